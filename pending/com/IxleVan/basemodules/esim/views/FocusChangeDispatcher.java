/*
 * Forwards focus changes to the onViewCreated focus handler of the wrapped fragment: kind 0 goes
 * to RicaESimFragment and any other kind to FragmentRica. The fragment must be of the class its
 * kind casts to.
 */
package com.IxleVan.basemodules.esim.views;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.rica.activity.FragmentRica;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;

    public final Fragment fragment;

    public FocusChangeDispatcher(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                RicaESimFragment.onViewCreated$lambda2((RicaESimFragment) this.fragment, view, hasFocus);
                return;
            default:
                FragmentRica.onViewCreated$lambda1((FragmentRica) this.fragment, view, hasFocus);
                return;
        }
    }
}
