/*
 * Reacts to focus changes: case 0 hands the event to the remittance activity, while any other case
 * treats the target as an array of fields and closes the soft keyboard once none of them holds
 * focus.
 */
package com.IxleVan.basemodules.hp.views;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

public final class RemittanceFocusChangeListener implements View.OnFocusChangeListener {
    public final int caseId;
    public final Object target;

    public RemittanceFocusChangeListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.caseId) {
            case 0:
                AddRemittanceActivity.onFieldFocusChange((AddRemittanceActivity) this.target, view, hasFocus);
                return;
            default:
                // Hide the keyboard only when none of the fields has focus
                EditText[] editTextArr = (EditText[]) this.target;
                // The hasFocus flag is not consulted here; the loop checks every field itself, so
                // moving focus from one listed field to another, say the first to the second,
                // finds the second focused and keeps the keyboard open.
                int length = editTextArr.length;
                int i = 0;
                while (true) {
                    // Reached after all fields were scanned with none focused, or at once for an
                    // empty array.
                    if (i >= length) {
                        InputMethodManager inputMethodManager = ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            return;
                        }
                        return;
                    } else if (editTextArr[i].hasFocus()) {
                        return;
                    } else {
                        i++;
                    }
                }
        }
    }
}
