/*
 * Adapts an integer mode into an InputFilter that forwards every filter call unchanged to one of
 * two static letter filters.
 */
package com.IxleVan.basemodules.registration;

import android.text.InputFilter;
import android.text.Spanned;

import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;

public final class InputFilterDispatcher implements InputFilter {
    public final int mode;

    public InputFilterDispatcher(final int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        switch (mode) {
            // Mode 0 selects the RegistrationActivity filter and every other value the
            // FragmentCreateAgent one. The delegate's return value goes straight back to the
            // framework as the replacement text.
            case 0: return RegistrationActivity.filterLettersOnlyAlternate(source, start, end, dest, dstart, dend);
            default: return FragmentCreateAgent.filterLettersOnlyStrict(source, start, end, dest, dstart, dend);
        }
    }
}
