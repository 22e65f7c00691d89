/*
 * Factory that builds GetRetailersViewModel from the Activity given at construction; the two
 * overloads taking CreationExtras pass this factory to ExceptionLogger helpers.
 */
package com.IxleVan.basemodules.qvoucher.getVoucherRetailers;

import app.callbacks.ExceptionLogger;

import kotlin.reflect.KClass;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GetRetailersViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public GetRetailersViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    public ViewModel create(KClass modelKClass, CreationExtras extras) {
        return ExceptionLogger.createFromKClass(this, modelKClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ExceptionLogger.createFromClass(this, modelClass, extras);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested class is not checked, so any modelClass yields a GetRetailersViewModel and
        // a cast to another type fails only where the result is used.
        return ((T) new GetRetailersViewModel(activity));
    }

}
