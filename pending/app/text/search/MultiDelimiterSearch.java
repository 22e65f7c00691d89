/*
 * Given text and a start index, finds the first position where any delimiter string in a list
 * occurs, and returns that position with the delimiter's length, or null. A list with exactly one
 * delimiter is handed to StringSearch.indexOf. Otherwise each position is scanned in turn and
 * every delimiter is tried in list order. String text is compared through
 * StringMatching.regionMatches and other CharSequences through StringSearch.regionMatchesImpl. The
 * labeled block lets a hit jump straight to the final conversion.
 */
package app.text.search;

import java.util.Iterator;
import java.util.List;

import iterables.IterableHelpers;
import kotlin.jvm.functions.Function2;
import ranges.IndexProgression;
import ranges.IndexRange;
import tuples.ValuePair;

public final class MultiDelimiterSearch implements Function2 {
    public final List delimiters;

    public MultiDelimiterSearch(List list) {
        this.delimiters = list;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CharSequence $this$DelimitedRangesSequence = (CharSequence) p0;
        int startIndex = (Integer) p1;
        List delimiters = this.delimiters;
        ValuePair match;
        // Every path through this block leaves match either set or null before the conversion
        // below reads it.
        search: {
            // A single delimiter is searched for directly.
            if (delimiters.size() == 1) {
                // The size check guarantees exactly one element here.
                String delimiter = (String) IterableHelpers.single(delimiters);
                int index = StringSearch.indexOf($this$DelimitedRangesSequence, delimiter, startIndex, false, 4);
                if (index >= 0) {
                    match = new ValuePair<>(index, delimiter);
                } else {
                    match = null;
                }
            } else {
                // A negative start is clamped to 0 and written back, so the range and the scan
                // cursor both begin there; -3, for example, becomes 0.
                IndexProgression indices = new IndexRange(startIndex = startIndex < 0 ? 0 : startIndex,
                        $this$DelimitedRangesSequence.length(), 1);
                boolean isString = $this$DelimitedRangesSequence instanceof String;
                int step = indices.step;
                int last = indices.last;
                if (isString) {
                    // The scan runs only when the range is non-empty in its step's direction; with
                    // step 1 that means start is not past last.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            // A fresh iterator per position means the first listed delimiter that
                            // matches wins, not the longest: with ["ab", "abc"] at position 0 of
                            // "abcd" the result length is 2.
                            Iterator iterator = delimiters.iterator();
                            Object found;
                            String delimiter;
                            String text;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                                delimiter = (String) found;
                                text = (String) $this$DelimitedRangesSequence;
                            } while (!StringMatching.regionMatches(0, startIndex, delimiter.length(), delimiter, text, false));
                            // found is null here only when no delimiter matched at this position.
                            String matched = (String) found;
                            if (matched != null) {
                                match = new ValuePair<>(startIndex, matched);
                                break search;
                            }
                            // Checking last before stepping ends the scan after the final
                            // position. An empty delimiter list reaches this point at every
                            // position and so yields null.
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        Iterator iterator = delimiters.iterator();
                        Object found;
                        String delimiter;
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                            delimiter = (String) found;
                        } while (!StringSearch.regionMatchesImpl(delimiter, 0, $this$DelimitedRangesSequence, startIndex,
                                delimiter.length(), false));
                        String matched = (String) found;
                        if (matched != null) {
                            match = new ValuePair<>(startIndex, matched);
                            break search;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex += step;
                    }
                    match = null;
                } else {
                    match = null;
                }
            }
        }
        // The delimiter is reduced to its length so callers get the same (index, length) shape as
        // DelimiterIndexFinder; ", " found at 5 gives (5, 2).
        if (match != null) {
            Object first = match.first;
            Integer length = ((String) match.second).length();
            return new ValuePair<>(first, length);
        }
        return null;
    }
}
