package com.IxleVan.basemodules.performances.otherEarnings;

import android.app.Activity;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import b1.a_2;

public class OtherEarningsViewModelFactory implements u0_2.b_2 {
    private Activity activity;

    public OtherEarningsViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public s0_2 create(Class aClass, a_2 creationExtras) {
        return v0_2.a(this, aClass, creationExtras);
    }

    @Override
    public <T extends s0_2> T create(Class<T> modelClass) {
        // Ignores modelClass and always builds OtherEarningsViewModel, so ask this factory for
        // that type only.
        return (T) new OtherEarningsViewModel(activity);
    }
}
