/*
 * Input filter that passes all six arguments to one of two static filters, picked by the integer
 * fixed at construction, and returns that filter's result as the replacement text.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

import android.text.InputFilter;
import android.text.Spanned;

import com.IxleVan.basemodules.registration.RegistrationActivity;

public final class SwitchingInputFilter implements InputFilter {
    public final int filterType;

    public SwitchingInputFilter(int type) {
        this.filterType = type;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 0 selects the voucher screen's filter, anything else the registration one
        int type = this.filterType;
        return type != 0 ? RegistrationActivity.filterLettersOnly(source, start, end, dest, dstart, dend) : QVoucherFragment.filterNameSurname(source, start, end, dest, dstart, dend);
    }
}
