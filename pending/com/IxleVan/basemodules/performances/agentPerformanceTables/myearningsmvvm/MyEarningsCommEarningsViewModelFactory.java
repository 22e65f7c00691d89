package com.IxleVan.basemodules.performances.agentPerformanceTables.myearningsmvvm;

import android.app.Activity;

import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import b1.a_2;

public class MyEarningsCommEarningsViewModelFactory implements u0_2.b_2 {

    private Activity activity;

    public MyEarningsCommEarningsViewModelFactory(Activity activity) {
        this.activity = activity;
    }


    @Override
    public s0_2 create(Class cls, a_2 extras) {
        return v0_2.a(this, cls, extras);
    }

    /**
     * modelClass is ignored and this always builds MyEarningsCommEarningsViewModel. Because the
     * cast is unchecked, asking for another class fails at the caller.
     */
    @Override
    public <T extends s0_2> T create(Class<T> modelClass) {
        return (T) new MyEarningsCommEarningsViewModel(activity);
    }
}
