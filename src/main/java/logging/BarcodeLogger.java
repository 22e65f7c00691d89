package logging;

import android.widget.TextView;

/**
 * Logs caught exceptions at error level (the exception's message after the caller's prefix), and
 * puts labelled values and formatted strings on screen.
 */
public final class BarcodeLogger {

    private BarcodeLogger() {
    }

    public static void logException(Throwable e, String prefix, String tag) {
        AppLogger.e(tag, prefix + e.getMessage());
    }

    public static void logError(Throwable e, String prefix, String tag) {
        logException(e, prefix, tag);
    }

    /** Shows the month name (with its trailing space) followed by the year, e.g. "March 2021". */
    public static void setMonthYear(String month, String year, TextView textView) {
        textView.setText(month + year);
    }

    /** Shows the prefix directly followed by the value, e.g. "R " and "12.50" show "R 12.50". */
    public static void setPrefixedText(String prefix, String value, TextView textView) {
        textView.setText(prefix + value);
    }

    public static void setPriceText(String prefix, String price, TextView textView) {
        setPrefixedText(prefix, price, textView);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
