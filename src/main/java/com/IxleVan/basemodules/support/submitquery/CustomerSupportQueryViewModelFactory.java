package com.IxleVan.basemodules.support.submitquery;

import app.callbacks.ExceptionLogger;

import kotlin.reflect.KClass;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies the Activity that CustomerSupportQueryViewModel needs, since that view model has no
 * no-argument constructor.
 */
public class CustomerSupportQueryViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public CustomerSupportQueryViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    public ViewModel create(KClass modelClass, CreationExtras extras) {
        return ExceptionLogger.createFromKClass(this, modelClass, extras);
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ExceptionLogger.createFromClass(this, modelClass, extras);
    }

    /**
     * Creates a new instance of the given {@code Class}.
     *
     * @param <T>         The type parameter for the ViewModel.
     * @param modelClass  a {@code Class} whose instance is requested
     *
     */
    @Override
    public <T extends ViewModel> T create(Class <T> modelClass) {
        // Ignores modelClass and always builds CustomerSupportQueryViewModel. The unchecked cast
        // is only correct when that class is the one requested.
        return (T) new CustomerSupportQueryViewModel(activity);
    }
}
