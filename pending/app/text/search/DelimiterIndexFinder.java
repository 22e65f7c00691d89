/*
 * Function2 that, given text and a start index, finds the next occurrence of any of its delimiter
 * characters.
 */
package app.text.search;

import kotlin.jvm.functions.Function2;

import tuples.ValuePair;

public final class DelimiterIndexFinder implements Function2 {
    public final char[] delimiters;

    public DelimiterIndexFinder(char[] c) {
        this.delimiters = c;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CharSequence $this$DelimitedRangesSequence = (CharSequence) p0;
        int startIndex = (Integer) p1;
        int index = StringSearch.indexOfAny($this$DelimitedRangesSequence, this.delimiters, startIndex, false);
        // A hit is one character long, so the result is (index, 1); a negative index yields null.
        return index < 0 ? null : new ValuePair<>(index, 1);
    }
}
