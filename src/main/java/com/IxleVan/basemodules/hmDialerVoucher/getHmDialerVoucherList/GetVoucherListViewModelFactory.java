package com.IxleVan.basemodules.hmDialerVoucher.getHmDialerVoucherList;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetVoucherListViewModelFactory implements ViewModelProvider.Factory {

    private final Activity activity;

    public GetVoucherListViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Always builds a GetVoucherListViewModel, so only request that class from this factory.
        return (T) new GetVoucherListViewModel(activity);
    }
}
