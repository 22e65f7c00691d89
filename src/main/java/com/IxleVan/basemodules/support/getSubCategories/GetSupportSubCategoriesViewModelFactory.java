package com.IxleVan.basemodules.support.getSubCategories;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory class for creating instances of GetSupportSubCategoriesViewModel.
 * Implements the `ViewModelProvider.Factory` interface to provide view model instances.
 */
public class GetSupportSubCategoriesViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    /**
     * Constructor for GetSupportSubCategoriesViewModelFactory.
     * Initializes the factory with the provided activity context.
     *
     * @param activity The activity context used by the view model.
     */
    public GetSupportSubCategoriesViewModelFactory(Activity activity) {
        // The activity is kept for the factory's lifetime and passed to every ViewModel it
        // creates.
        this.activity = activity;
    }

    /**
     * Creates and returns a new instance of GetSupportSubCategoriesViewModel.
     *
     * @param modelClass The class of the ViewModel to create.
     * @param <T>        The type of ViewModel to create.
     * @return A new instance of GetSupportSubCategoriesViewModel.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked. This factory always builds GetSupportSubCategoriesViewModel,
        // so request only that type.
        return (T) (new GetSupportSubCategoriesViewModel(activity));
    }
}
