package com.IxleVan.basemodules.support.getCategories;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.support.model.CustomersupportcategoriesresponseInner;

import java.util.List;

/**
 * Has no no-argument constructor, so ViewModelProvider needs GetSupportCategoriesViewModelFactory
 * to create it. All work is delegated to the repository.
 */
public class GetSupportCategoriesViewModel extends ViewModel {
    private final GetSupportCategoriesRepository categoriesRepository;

    /**
     * Constructor for the GetSupportCategoriesViewModel.
     * Initializes the repository used for fetching support categories.
     *
     * @param activity The activity context used to initialize the repository.
     */
    public GetSupportCategoriesViewModel(Activity activity) {
        categoriesRepository = new GetSupportCategoriesRepository(activity);
    }

    /**
     * Fetches the list of support categories from the repository.
     * Calls the repository method to initiate the data fetch process.
     */
    public void fetchSupportCategoriesList() {
        // Each fetch replaces the repository's LiveData instances, so take the getters below after
        // calling this.
        categoriesRepository.fetchSupportCategoriesList();
    }

    /**
     * Returns a MutableLiveData object containing the list of support categories.
     * The observer can subscribe to this LiveData to get updates when the list changes.
     *
     * @return The LiveData holding the support categories list.
     */
    public MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportCategoriesList() {
        // Returns whatever instance the repository holds now, which changes on every fetch.
        return categoriesRepository.getSupportCategoriesList();
    }

    /**
     * Returns a MutableLiveData object containing a message indicating that there are no available support categories.
     * The observer can subscribe to this LiveData to handle the case when no categories are available.
     *
     * @return The LiveData holding the message for no available support categories.
     */
    public MutableLiveData<String> getNoCategoriesAvailable() {
        return categoriesRepository.noCategoriesAvailable();
    }

    /**
     * Returns a MutableLiveData object containing error messages related to support categories.
     * The observer can subscribe to this LiveData to handle errors when fetching the support categories.
     *
     * @return The LiveData holding the error message for support categories.
     */
    public MutableLiveData<String> getErrorLiveDataForSupportCategories() {
        return categoriesRepository.getErrorLiveData();
    }

    /**
     * Returns a MutableLiveData object containing network error messages related to support categories.
     * The observer can subscribe to this LiveData to handle network-related issues when fetching the support categories.
     *
     * @return The LiveData holding the network error message for support categories.
     */
    public MutableLiveData<String> getNetworkErrorForSupportCategoriesLiveData() {
        return categoriesRepository.getNetworkErrorLiveData();
    }
}
