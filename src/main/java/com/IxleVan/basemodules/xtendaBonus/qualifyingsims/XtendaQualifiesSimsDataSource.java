/*
 * Loads the qualifying SIM list page by page for the Paging library, using the page URLs the
 * server returns as page keys. loadInitial asks the repository for the first page, passing the
 * value from QualifiesSimsData.getNetwork(). loadBefore and loadAfter then fetch whichever URL the
 * earlier response gave as the key. Every outcome is posted to LiveData objects handed in from
 * outside: progress state, network failure text, server error text and an end-of-list marker. Each
 * data source the factory builds shares these same objects.
 */
package com.IxleVan.basemodules.xtendaBonus.qualifyingsims;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaQualifyingSimsResponse;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaqualifyingsimsresponseData;

import errors.ErrorLogger;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class XtendaQualifiesSimsDataSource extends PageKeyedDataSource<String, XtendaqualifyingsimsresponseData> {

    private XtendaQualifiesSimsRepository repository;
    private final MutableLiveData<NetworkModelResponse> progress;

    private MutableLiveData<String> errorResponseMutableLiveData;
    private MutableLiveData<String> networkFailure;
    private MutableLiveData<String> endOfList;

    public XtendaQualifiesSimsDataSource(Context context, MutableLiveData<NetworkModelResponse> progress, MutableLiveData<String> errorResponseMutableLiveData, MutableLiveData<String> networkFailure, MutableLiveData<String> endOfList) {
        this.progress = progress;
        this.errorResponseMutableLiveData = errorResponseMutableLiveData;
        this.networkFailure = networkFailure;
        // Each data source builds its own repository from the given context.
        repository = new XtendaQualifiesSimsRepository(context);
        this.endOfList = endOfList;
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, LoadInitialCallback<String, XtendaqualifyingsimsresponseData> callback) {

        repository.getQualifiesSims(QualifiesSimsData.getNetwork(), new Callback<XtendaQualifyingSimsResponse>() {
            @Override
            public void onFailure(Call<XtendaQualifyingSimsResponse> call, Throwable t) {
                // This text differs from the "No network" that later pages post, so observers can
                // tell a failed first load apart. The callback is not called here, so Paging
                // receives no page.
                networkFailure.postValue("No network from initial");
                progress.postValue(NetworkModelResponse.FAILURE);
            }

            @Override
            public void onResponse(Call<XtendaQualifyingSimsResponse> call, Response<XtendaQualifyingSimsResponse> response) {
                int code = response.code();

                // Only HTTP 200 with a body counts as success. Any other code, including a 2xx
                // such as 204 whose body is null, goes to getErrorMessage.
                if (code == 200 && response.body() != null) {
                    response.body().toString();

                    //parse the body, for list: // response.body().data
                    List<XtendaqualifyingsimsresponseData> data = response.body().getData();
                    String prevUrlString = response.body().getPreviousPageUrl();  //for going to the previous page
                    String nextUrlString = response.body().getNextPageUrl();   //for next page

                    // Both URLs become the keys Paging passes to loadBefore and loadAfter. A null
                    // key tells Paging there is no page in that direction, so it stops asking.
                    callback.onResult(data, prevUrlString, nextUrlString);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }
        });
    }


    @Override
    public void loadBefore(LoadParams<String> params, LoadCallback<String, XtendaqualifyingsimsresponseData> callback) {
        //always called when scrolling up
        String prevUrl = params.key; //keep the old previous page url

        // postValue is asynchronous: if LOADING and the later LOADED are both posted before the
        // main thread runs, observers see only the last value.
        progress.postValue(NetworkModelResponse.LOADING);
        //call the api with this url to load the previous page
        repository.fetchPaginatedQualifiesSims(prevUrl, new Callback<XtendaQualifyingSimsResponse>() {
            @Override
            public void onFailure(Call<XtendaQualifyingSimsResponse> call, Throwable t) {
                networkFailure.postValue("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }

            @Override
            public void onResponse(Call<XtendaQualifyingSimsResponse> call,
                    Response<XtendaQualifyingSimsResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    response.body().toString();

                    //parse the body, for list: // response.body().data
                    List<XtendaqualifyingsimsresponseData> data = response.body().getData();
                    String prevUrlString = response.body().getPreviousPageUrl();
                    // Only the previous URL is handed back, as the key for the next loadBefore
                    // call; null stops loading upward.
                    callback.onResult(data, prevUrlString);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }
        });
    }

    @Override
    public void loadAfter(LoadParams<String> params, LoadCallback<String, XtendaqualifyingsimsresponseData> callback) {
        //load when scrolling down
        String nextUrl = params.key; //keep the old next page url

        progress.postValue(NetworkModelResponse.LOADING);
        //call the api with this url to load the next page
        repository.fetchPaginatedQualifiesSims(nextUrl, new Callback<XtendaQualifyingSimsResponse>() {
            @Override
            public void onFailure(Call<XtendaQualifyingSimsResponse> call, Throwable t) {
                networkFailure.postValue("No network");
                progress.postValue(NetworkModelResponse.FAILURE);
            }

            @Override
            public void onResponse(Call<XtendaQualifyingSimsResponse> call,
                    Response<XtendaQualifyingSimsResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200 && response.body() != null) {
                    response.body().toString();

                    //parse the body, for list:
                    List<XtendaqualifyingsimsresponseData> data = response.body().getData();
                    String nextUrlString = response.body().getNextPageUrl();
                    // A null next URL marks the last page. Only this method posts to endOfList, so
                    // a first page without a next URL sets no marker.
                    if (nextUrlString == null) {
                        endOfList.postValue("End of list");
                    }

                    // The page is still delivered with the null key, so its items appear and
                    // Paging calls loadAfter no more.
                    callback.onResult(data, nextUrlString);
                    progress.postValue(NetworkModelResponse.LOADED);
                } else {
                    getErrorMessage(response);
                    progress.postValue(NetworkModelResponse.FAILURE);
                }
            }
        });
    }

    /**
     * Turns a failed response into text on errorResponseMutableLiveData. Retrofit fills errorBody
     * only for unsuccessful codes. So a 200 with no body, or a 204, lands in this first branch and
     * posts the reason phrase from message().
     */
    private void getErrorMessage(Response<XtendaQualifyingSimsResponse> response) {
        if (response.errorBody() == null) {
            errorResponseMutableLiveData.postValue(response.message());
            return;
        }
        try {
            // string() reads and consumes the error body. A body such as {"errorMessage":"Invalid
            // token"} posts "Invalid token".
            JSONObject jObjError = new JSONObject(response.errorBody().string());
            String errorMessage = jObjError.getString("errorMessage");
            errorResponseMutableLiveData.postValue(jObjError.getString("errorMessage"));
        } catch (JSONException | IOException exception) {
            ErrorLogger.log(exception, new StringBuilder(), "XtendaQualifiesSim ");
            errorResponseMutableLiveData.postValue(response.message());
        }
    }
}
