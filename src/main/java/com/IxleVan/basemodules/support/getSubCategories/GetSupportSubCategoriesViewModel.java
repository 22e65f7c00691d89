package com.IxleVan.basemodules.support.getSubCategories;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.support.model.CustomersupportcategoriesresponseInner;

import java.util.List;

/**
 * ViewModel for managing and providing access to support subcategories data.
 * Utilizes `GetSupportSubCategoriesRepository` to fetch and manage subcategories data.
 */
public class GetSupportSubCategoriesViewModel extends ViewModel {
    /**
     * Has no no-argument constructor, so ViewModelProvider needs
     * GetSupportSubCategoriesViewModelFactory to create it.
     */
    private final GetSupportSubCategoriesRepository subCategoriesRepository;

    /**
     * Constructor for GetSupportSubCategoriesViewModel.
     * Initializes the repository with the provided activity context.
     *
     * @param activity The activity context used by the repository.
     */
    public GetSupportSubCategoriesViewModel(Activity activity) {
        subCategoriesRepository = new GetSupportSubCategoriesRepository(activity);
    }

    /**
     * Fetches the list of support subcategories for a given category ID.
     * Calls the repository method to initiate the fetch operation.
     *
     * @param id The ID of the category to fetch subcategories for.
     */
    public void fetchSupportSubCategoriesList(String id) {
        // Each fetch replaces the repository's LiveData instances, so take the getters below after
        // calling this. A new id restarts from empty holders.
        subCategoriesRepository.fetchSupportSubCategoriesList(id);
    }

    /**
     * Returns the LiveData object containing the list of support subcategories.
     *
     * @return The LiveData object holding the list of subcategories.
     */
    public MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportSubCategoriesList() {
        // Returns whatever instance the repository holds now, which changes on every fetch.
        return subCategoriesRepository.getSupportSubCategoriesList();
    }

    /**
     * Returns the LiveData object containing the message about no available subcategories.
     *
     * @return The LiveData object containing the message about no subcategories available.
     */
    public MutableLiveData<String> getNoSubCategoriesAvailable() {
        return subCategoriesRepository.noSubCategoriesAvailable();
    }

    /**
     * Returns the LiveData object containing the error message for subcategories.
     *
     * @return The LiveData object containing the error message for subcategories.
     */
    public MutableLiveData<String> getErrorLiveDataForSupportSubCategories() {
        return subCategoriesRepository.getSubCategoriesErrorLiveData();
    }

    /**
     * Returns the LiveData object containing the network error message for subcategories.
     *
     * @return The LiveData object containing the network error message for subcategories.
     */
    public MutableLiveData<String> getNetworkErrorForSupportSubCategoriesLiveData() {
        return subCategoriesRepository.getSubCategoriesNetworkErrorLiveData();
    }
}
