package text;

import android.text.Html;
import android.text.Spanned;

/**
 * Renders HTML text (API 24 and up) with the legacy mode, as the one-argument Html.fromHtml did.
 */
public final class HtmlCompat {

    private HtmlCompat() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
