package com.IxleVan.basemodules.support.getSubCategories;

import logging.AppLogger;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.support.model.CustomersupportcategoriesresponseInner;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository class for fetching support subcategories.
 * Provides methods to fetch subcategories by category ID and handle network and error responses.
 */
public class GetSupportSubCategoriesRepository {
    /**
     * One LiveData per outcome of the subcategories request. Each response or failure is routed to
     * one of them.
     */
    private WebService apiRequest;
    private MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportSubCategoriesMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> noAvailableSupportSubCategoriesList = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();
    private Call<List<CustomersupportcategoriesresponseInner>> currentCall;

    /**
     * Constructor for GetSupportSubCategoriesRepository.
     * Initializes the authentication web service.
     *
     * @param activity The activity context to get the authentication web service.
     */
    public GetSupportSubCategoriesRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Clears all LiveData objects.
     * Resets all LiveData objects to their initial state.
     */
    public void clearDown() {
        // New instances replace the old ones rather than clearing them, so a holder taken from a
        // getter before this call does not see later results.
        getSupportSubCategoriesMutableLiveData = new MutableLiveData<>();
        noAvailableSupportSubCategoriesList = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkErrorLiveData = new MutableLiveData<>();
    }

    /**
     * Fetches the list of support subcategories for a given category ID.
     * Makes an API call to fetch the subcategories and handles the response accordingly.
     *
     * @param id The ID of the category to fetch subcategories for.
     */
    public void fetchSupportSubCategoriesList(String id) {
        // The reset happens before the call is queued, so results for this id go to fresh holders.
        // Read the getters after this method returns.
        if (currentCall != null) {
            currentCall.cancel();
        }
        clearDown();
        Call<List<CustomersupportcategoriesresponseInner>> call = apiRequest.fetchListOfSubCategories(id);
        currentCall = call;
        call.enqueue(new Callback<List<CustomersupportcategoriesresponseInner>>() {
            @Override
            public void onResponse(@NonNull Call<List<CustomersupportcategoriesresponseInner>> call, @NonNull Response<List<CustomersupportcategoriesresponseInner>> response) {
                if (call.isCanceled()) {
                    return;
                }
                int statusCode = response.code();
                // 404 means the category has no subcategories and is reported with the HTTP reason
                // phrase. A 200 with at least one item goes to the list. Anything else goes to the
                // error handler.
                if (statusCode == 404) {
                    response.code();
                    noAvailableSupportSubCategoriesList.postValue(response.message());
                }

                else if (response.code() == 200 && !response.body().isEmpty()) {
                    Objects.toString(response.body());
                    getSupportSubCategoriesMutableLiveData.postValue(response.body());
                }
                else {
                    response.toString();
                    // Reached for every non-200, non-404 code and for a 200 whose list is empty.
                    getSubCategoriesErrorMessage(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CustomersupportcategoriesresponseInner>> call, @NonNull Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Retrofit calls this when no usable HTTP response was obtained. The same fixed
                // text is reported whatever the cause.
                AppLogger.logError("GetSupportSubCatRepo ", t.getMessage());
                networkErrorLiveData.postValue("No network");
            }
        });
    }

    /**
     * Extracts the error message from the response and updates the error LiveData.
     * Parses the error body if available, otherwise uses the default error message.
     *
     * @param response The response containing the error information.
     */
    private void getSubCategoriesErrorMessage(Response<List<CustomersupportcategoriesresponseInner>> response) {
        try {
            // A successful response with an empty list carries no error body
            if (response.errorBody() == null) {
                errorLiveData.postValue(response.message());
                return;
            }
            // The error body is expected as JSON with an "errorMessage" key. The body stream can
            // be read only once.
            JSONObject errorJson = new JSONObject(response.errorBody().string());
            String error = errorJson.getString("errorMessage");
            errorLiveData.postValue(error);

        } catch (JSONException | IOException e) {
            // A non-JSON body, a missing key or a read failure all fall back to the HTTP reason
            // phrase.
            AppLogger.logError("GetSupportSubCatRepo ", e.getMessage());
            String message = response.message();
            errorLiveData.postValue(message);
        }
    }

    /**
     * Returns the LiveData object containing the list of support subcategories.
     *
     * @return The LiveData object containing the list of subcategories.
     */
    public MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportSubCategoriesList() {
        return getSupportSubCategoriesMutableLiveData;
    }

    /**
     * Returns the LiveData object containing the message about no available subcategories.
     *
     * @return The LiveData object containing the message about no subcategories available.
     */
    public MutableLiveData<String> noSubCategoriesAvailable() {
        return noAvailableSupportSubCategoriesList;
    }

    /**
     * Returns the LiveData object containing the error message for subcategories.
     *
     * @return The LiveData object containing the error message for subcategories.
     */
    public MutableLiveData<String> getSubCategoriesErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Returns the LiveData object containing the network error message for subcategories.
     *
     * @return The LiveData object containing the network error message for subcategories.
     */
    public MutableLiveData<String> getSubCategoriesNetworkErrorLiveData() {
        return networkErrorLiveData;
    }
}
