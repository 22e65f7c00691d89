package com.IxleVan.basemodules.support.getCategories;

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
 * One LiveData per outcome of the categories request. Each response or failure is routed to one of
 * them.
 */
public class GetSupportCategoriesRepository {
    private WebService apiRequest;
    private MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportCategoriesMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<String> noAvailableSupportCategoriesList = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> networkErrorLiveData = new MutableLiveData<>();

    /**
     * Constructor for the GetSupportCategoriesRepository class.
     * @param activity The activity from which the constructor is invoked.
     */
    public GetSupportCategoriesRepository(Activity activity) {
        apiRequest = ApiGateway.getAuthenticationWebService(activity);
    }

    /**
     * Clear data from the repository.
     */
    public void clearDown() {
        // Each field gets a new instance rather than a cleared value, so a holder taken from a
        // getter before this call does not see later results.
        getSupportCategoriesMutableLiveData = new MutableLiveData<>();
        noAvailableSupportCategoriesList = new MutableLiveData<>();
        errorLiveData = new MutableLiveData<>();
        networkErrorLiveData = new MutableLiveData<>();
    }

    /**Fetches the list of support categories and updates the appropriate LiveData.
     * It performs an asynchronous API call to get the list of support categories.
     * On successful response, it updates the corresponding LiveData with the list of support categories.
     * If the response code is 404, it updates the "no available categories" LiveData with the error message.
     * If the response is not successful or the body is empty, it updates the error LiveData.
     * If a network failure occurs, it logs the error and updates the network error LiveData.*/
    public void fetchSupportCategoriesList() {
        // The reset happens before the call is queued, so results of this request go to fresh
        // holders. Read the getters after this method returns.
        clearDown();
        Call<List<CustomersupportcategoriesresponseInner>> call = apiRequest.fetchListOfSupportCategories();
        call.enqueue(new Callback<List<CustomersupportcategoriesresponseInner>>() {
            @Override
            public void onResponse(@NonNull Call<List<CustomersupportcategoriesresponseInner>> call, @NonNull Response<List<CustomersupportcategoriesresponseInner>> response) {
                int statusCode = response.code();
                // 404 means no categories and is reported with the HTTP reason phrase, not as an
                // error. A 200 with at least one item goes to the list. Everything else goes to
                // getErrorMessage.
                if (statusCode == 404) {
                    response.code();
                    noAvailableSupportCategoriesList.postValue(response.message());
                }

                else if (response.code() == 200 && !response.body().isEmpty()) {
                    Objects.toString(response.body());
                    getSupportCategoriesMutableLiveData.postValue(response.body());
                }
                else {
                    response.toString();
                    // Reached for every non-200, non-404 code and for a 200 whose list is empty.
                    getErrorMessage(response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CustomersupportcategoriesresponseInner>> call, @NonNull Throwable t) {
                // Retrofit calls this when no usable HTTP response was obtained. The same fixed
                // text is reported whatever the cause.
                AppLogger.logError("GetSupportCatRepo ", t.getMessage());
                networkErrorLiveData.postValue("No network");
            }
        });
    }

    /**Handles the error response by extracting the error message and updating the error LiveData.
     * It attempts to parse the error body as a JSON object to extract the error message.
     * If parsing fails, it logs the error and uses the response message as a fallback.*/
    private void getErrorMessage(Response<List<CustomersupportcategoriesresponseInner>> response) {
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
            // A non-JSON body, a missing "errorMessage" key or a read failure all fall back to the
            // HTTP reason phrase.
            AppLogger.logError("GetSupportCatRepo ", e.getMessage());
            String message = response.message();
            errorLiveData.postValue(message);
        }
    }

    /**Returns the LiveData that holds the list of support categories.
     * @return The LiveData holding the list of support categories.*/
    public MutableLiveData<List<CustomersupportcategoriesresponseInner>> getSupportCategoriesList() {
        return getSupportCategoriesMutableLiveData;
    }

    /**Returns the LiveData that holds the message indicating whether there are no available support categories.
     * @return The LiveData holding the "no available support categories" message.*/
    public MutableLiveData<String> noCategoriesAvailable() {
        return noAvailableSupportCategoriesList;
    }

    /**
     * Retrieves the LiveData object that holds the latest error message related to fetching support categories.
     *
     * @return The LiveData object containing the error message. It is updated whenever the request to fetch support categories returns an error response.
     */
    public MutableLiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /**
     * Retrieves the LiveData object that holds network error messages related to fetching support categories.
     *
     * @return The LiveData object containing the network error message. This LiveData is updated when there is a network error during the request to fetch support categories.
     */
    public MutableLiveData<String> getNetworkErrorLiveData() {
        return networkErrorLiveData;
    }
}
