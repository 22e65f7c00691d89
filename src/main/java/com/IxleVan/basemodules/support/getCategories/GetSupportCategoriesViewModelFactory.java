package com.IxleVan.basemodules.support.getCategories;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory for creating instances of GetSupportCategoriesViewModel.
 * This factory is used by the ViewModelProvider to instantiate the ViewModel with required dependencies.
 */
public class GetSupportCategoriesViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    /**
     * The activity is kept for the factory's lifetime and handed to every ViewModel it creates.
     * create ignores modelClass and always builds GetSupportCategoriesViewModel.
     */
    public GetSupportCategoriesViewModelFactory(Activity activity) {
        this.activity = activity;
    }

    // Constructor for GetSupportCategoriesViewModelFactory, accepting an Activity instance.

    /**
     * Creates an instance of GetSupportCategoriesViewModel.
     * This method is called by ViewModelProvider to create the ViewModel with the specified dependencies.
     *
     * @param modelClass The class of the ViewModel to create.
     * @return An initialized instance of GetSupportCategoriesViewModel.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Create a new instance of GetSupportCategoriesViewModel with the provided Activity.
        return (T) (new GetSupportCategoriesViewModel(activity));
    }
}
