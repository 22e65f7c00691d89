/*
 * Gives ViewModelProvider a GetXtendaTransactionHistoryViewModel built from the stored Activity;
 * create returns that one type whatever class is requested, cast to T.
 */
package com.IxleVan.basemodules.xtendaBonus.xtendaBonusTransactionHistory;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class GetXtendaBonusTransactionHistoryViewModelFactory implements ViewModelProvider.Factory {

    private Activity activity;
    public GetXtendaBonusTransactionHistoryViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new GetXtendaTransactionHistoryViewModel(activity);
    }
}
