@file:JvmName("ButtonState")

package extensions

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat

/**
 * Enables or disables the button and gives it the background that goes with that state.
 */
fun setButtonState(button: View, enabled: Boolean, context: Context, backgroundRes: Int) {
    button.isEnabled = enabled
    button.background = ContextCompat.getDrawable(context, backgroundRes)
}

@JvmName("setButtonStateOf")
fun View.setButtonState(enabled: Boolean, context: Context, backgroundRes: Int) {
    setButtonState(this, enabled, context, backgroundRes)
}
