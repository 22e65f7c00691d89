package buttons;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Enables or disables a button and gives it the background that goes with that state.
 */
public final class ButtonStyler {

    private ButtonStyler() {
    }

    public static void setButtonState(View button, boolean enabled, Context context, int backgroundRes) {
        button.setEnabled(enabled);
        button.setBackground(ContextCompat.getDrawable(context, backgroundRes));
    }
}
