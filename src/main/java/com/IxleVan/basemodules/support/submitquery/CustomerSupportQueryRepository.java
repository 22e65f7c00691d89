/*
 * Sends a support query to the server and reports the outcome through three LiveData channels. A
 * 201 reply posts the parsed body, any other HTTP status posts a readable message, and a call that
 * fails outright posts a fixed text. The call runs asynchronously through Retrofit's enqueue, and
 * postValue delivers each result to observers on the main thread.
 */
package com.IxleVan.basemodules.support.submitquery;

import logging.BarcodeLogger;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.retrofit.WebService;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryRequest;
import com.IxleVan.basemodules.support.model.CustomerSupportQueryResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerSupportQueryRepository {
    private WebService apiRequest;

    private MutableLiveData<CustomerSupportQueryResponse> queryResponseLiveData;

    private MutableLiveData<String> errorLiveData;
    private MutableLiveData<String> networkErrorLiveData;


    public CustomerSupportQueryRepository( final Activity mActivity) {
        this.apiRequest = ApiGateway.getAuthenticationWebService( mActivity );
        queryResponseLiveData = new MutableLiveData <> ();
        errorLiveData = new MutableLiveData <> ();
        networkErrorLiveData = new MutableLiveData <> ();
    }

    /**
     * The error body holds JSON whose "errorMessage" value is itself a JSON string. That inner
     * object is checked for Email, Cell, Name, then Surname, and the first key found picks the
     * message, so a reply naming both Email and Cell reports only Email. If either layer fails to
     * parse, or reading the body fails, the HTTP status message is posted instead.
     */
    private void extractErrorMessage(Response <CustomerSupportQueryResponse> response) {
        if (response.errorBody() == null) {
            errorLiveData.postValue(response.message());
            return;
        }
        try {
            // string() consumes the body stream, so it is read only once, here.
            String responseError = new JSONObject(response.errorBody().string()).getString("errorMessage");

            JSONObject jsonObject = new JSONObject(responseError);
            if (jsonObject.has("Email")) {
                errorLiveData.postValue("Please enter a valid Email");
            }else if (jsonObject.has("Cell")) {
                errorLiveData.postValue("Please enter a valid Cell Number");
            }else if (jsonObject.has("Name")) {
                errorLiveData.postValue("Please enter a valid Name");
            } else if (jsonObject.has("Surname")) {
                errorLiveData.postValue("Please enter a valid Surname");
            } else {
                // No known field key matched, so the inner JSON text is posted unchanged.
                errorLiveData.postValue(responseError);
            }

        } catch (JSONException | IOException e) {
            BarcodeLogger.logError(e,"","GetSupportSubCatRepo ");
            errorLiveData.postValue(response.message());
        }
    }

    /**
     * Replaces the LiveData objects rather than resetting them, so observers of the old instances
     * see nothing further and the getters must be read again. A callback still in flight reads the
     * field when it fires and posts to the new instance.
     */
    public void clearDown(){
        queryResponseLiveData = new MutableLiveData <> ();
        errorLiveData = new MutableLiveData <>();
        networkErrorLiveData = new MutableLiveData <>();
    }

    public MutableLiveData <String> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData <String> getNetworkErrorLiveData() {
        return networkErrorLiveData;
    }

    public MutableLiveData <CustomerSupportQueryResponse> getQueryResponseLiveData() {
        return queryResponseLiveData;
    }



    public void submitCustomerSupportQuery(CustomerSupportQueryRequest customerSupportQueryRequest) {
        Call <CustomerSupportQueryResponse> call = apiRequest.submitCustomerSupportQuery(customerSupportQueryRequest);
        call.enqueue(new Callback <CustomerSupportQueryResponse>() {
            @Override
            public void onResponse(Call <CustomerSupportQueryResponse> call, Response <CustomerSupportQueryResponse> response) {
                response.toString();
                // Only 201 counts as success; a 200 reply takes the error path.
                if (response.code() == HttpURLConnection.HTTP_CREATED)
                    queryResponseLiveData.postValue(response.body());
                else {
                    extractErrorMessage(response);

                }
            }

            @Override
            public void onFailure(Call <CustomerSupportQueryResponse> call, Throwable t) {
                networkErrorLiveData.postValue("No Network");
            }
        });
    }


}
