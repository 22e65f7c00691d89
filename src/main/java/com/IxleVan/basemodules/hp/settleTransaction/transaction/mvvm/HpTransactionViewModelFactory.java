/*
 * Lets a ViewModelProvider build HpTransactionViewModel with the WebService it needs, because that
 * view model has no no-argument constructor. Any class not assignable from it makes create throw
 * IllegalArgumentException.
 */
package com.IxleVan.basemodules.hp.settleTransaction.transaction.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.retrofit.WebService;

public class HpTransactionViewModelFactory implements ViewModelProvider.Factory {

	private final WebService api;

	public HpTransactionViewModelFactory(WebService api) {
		this.api = api;
	}

	@NonNull
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		if (modelClass.isAssignableFrom(HpTransactionViewModel.class))
			return (T) new HpTransactionViewModel(api);
		throw new IllegalArgumentException("View Model Not Found");
	}
}
