/*
 * Static string-building and button helpers plus a Sentry scope callback. The append helpers write
 * their arguments onto a caller's StringBuilder in order; appendAll and appendWithSuffix return
 * the builder's whole contents, while appendFour returns nothing. setButtonState sets the enabled
 * state and the background drawable together.
 */
package model.util;

import android.content.Context;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import io.sentry.IScope;
import io.sentry.ScopeCallback;

import org.threeten.bp.temporal.TemporalField;

public final class ModelUtils implements ScopeCallback {
    public static String concatWithField(String str, TemporalField field) {
        return new StringBuilder(str).append(field).toString();
    }

    /**
     * The Integer goes through append(Object), so null prints as "null" rather than being unboxed.
     */
    public static String appendAll(StringBuilder sb, Integer num, String str) {
        sb.append(num);
        sb.append(str);
        return sb.toString();
    }

    public static void setButtonState(Button button, boolean enabled, Context context, int drawableRes) {
        button.setEnabled(enabled);
        button.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }

    public static void appendFour(Integer num, String str, String str2, String str3, StringBuilder sb) {
        sb.append(num);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * Clears the scope, user included, when the agent logs out.
     */
    @Override
    public void run(IScope scope) {
        scope.clear();
    }

    /**
     * Returns the builder's whole contents; a null value appears as "null".
     */
    public static String appendWithSuffix(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
