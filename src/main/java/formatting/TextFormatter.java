package formatting;

import android.widget.TextView;

/**
 * Puts formatted values on screen after a prefix, and joins two texts with a separator.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** Shows the prefix followed by the arguments formatted with the default locale. */
    public static void setFormattedText(String format, Object[] args, StringBuilder prefix, TextView textView) {
        textView.setText(prefix.append(String.format(format, args)).toString());
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
