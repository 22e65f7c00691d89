/*
 * Fetches the dashboard feature list through a Retrofit service and publishes the outcome on four
 * LiveData holders: the sorted icons response, the popup image fields copied into an
 * ImagePopUpLinks, a server error message and a network failure message. Each fetch first replaces
 * all four holders with new instances, so callers must read them through the getters after calling
 * fetchAppDashboardFeatures. A successful response is also posted to the shared holder from
 * GeneralLiveDataRepository.
 */
package com.IxleVan.basemodules.dashboard.getDashboardFeatures;

import logging.AppLogger;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.dashboard.model.DashboardFeatureResponse;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dashboard.model.ImagePopUpLinks;
import com.IxleVan.basemodules.login.userlogin.LoginWebService;
import com.IxleVan.basemodules.retrofit.ApiGateway;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDashboardFeaturesRepository {

  private String tag = getClass().getName();

  /**
   * Obtained once per repository instance and reused by every fetch.
   */
  private LoginWebService apiRequest = ApiGateway.getAppWebService();
  private MutableLiveData<DashboardIconsResponse> dashboardFeaturesResponseMutableLiveData =
      new MutableLiveData<>();
  private MutableLiveData<ImagePopUpLinks> popUpLinksMutableLiveData =
      new MutableLiveData<>();
  private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
  private MutableLiveData<String> networkFailureLiveData = new MutableLiveData<>();

  /**
   * Reads the error body as JSON and posts its errorMessage field. If the body cannot be read or
   * parsed, it posts the HTTP status message instead. When errorBody is null, as Retrofit returns
   * for a successful response, nothing is posted.
   */
  private void constructErrorMessage(Response<DashboardIconsResponse> response) {
    try {
      if (response.errorBody() != null) {
        JSONObject jObjError = new JSONObject(response.errorBody().string());
        AppLogger.d(tag, "Error " + jObjError.getString("errorMessage"));
        errorLiveData.postValue(jObjError.getString("errorMessage"));
      }
    } catch (JSONException | IOException e) {
      AppLogger.d(tag, "Exception " + e);
      errorLiveData.postValue(response.message());
    }

  }

  /**
   * Swaps in fresh holders rather than clearing their values, so a value from an earlier fetch is
   * not replayed to a new observer. Observers of the previous instances receive nothing further.
   */
  public void clearDown() {
    dashboardFeaturesResponseMutableLiveData = new MutableLiveData<>();
    errorLiveData = new MutableLiveData<>();
    networkFailureLiveData = new MutableLiveData<>();
    popUpLinksMutableLiveData = new MutableLiveData<>();
  }

  public MutableLiveData<DashboardIconsResponse> getAppDashboardFeaturesLiveData() {
    return dashboardFeaturesResponseMutableLiveData;
  }

  public void fetchAppDashboardFeatures() {
    // Runs before enqueueing, so the callback below posts into the new holders.
    clearDown();

    apiRequest.fetchDashboardFeatures().enqueue(new Callback<DashboardIconsResponse>() {
      @Override
      public void onFailure(Call<DashboardIconsResponse> call, Throwable t) {
        // Every transport failure, whatever the Throwable, maps to this one fixed message.
        networkFailureLiveData.postValue(
            "Please make sure you have internet connection to download the app features.");
      }

      @Override
      public void onResponse(Call<DashboardIconsResponse> call,
          Response<DashboardIconsResponse> response) {
        if (response.code() == 404) {
          constructErrorMessage(response);
          return;
        }

        // Only a status of exactly 200 with a body counts as success. Codes such as 201, 204 or
        // 500 fall to the else branch.
        if (response.code() == 200 && response.body() != null) {
          DashboardIconsResponse dashboardIconsResponse = response.body();
          ImagePopUpLinks imagePopUpLinks = new ImagePopUpLinks();

          imagePopUpLinks.setPopupImageEnabled(dashboardIconsResponse.getPopupImageEnabled());
          imagePopUpLinks.setPopupImageUri(dashboardIconsResponse.getPopupImageUri());
          imagePopUpLinks.setPopupImageLink(dashboardIconsResponse.getPopupImageLink());

          List<DashboardFeatureResponse> sortedIcons =
              new SortDashboardIcons().sortDashboardIcons(dashboardIconsResponse);

          // An empty sorted list means there were no icons, so the original list is kept.
          if (!sortedIcons.isEmpty()) {
            dashboardIconsResponse.setIcons(sortedIcons);
          }

          dashboardFeaturesResponseMutableLiveData.postValue(dashboardIconsResponse);
          popUpLinksMutableLiveData.postValue(imagePopUpLinks);

          // response.body() returns the same instance that was just given the sorted icons.
          GeneralLiveDataRepository.getLiveDataRepo()
              .getDashboardIconsResponseMutableLiveData()
              .postValue(response.body());
        } else {
          constructErrorMessage(response);
        }
      }
    });
  }

  public MutableLiveData<String> getErrorLiveData() {
    return errorLiveData;
  }

  public MutableLiveData<String> getNetworkErrorLiveData() {
    return networkFailureLiveData;
  }

  public MutableLiveData<ImagePopUpLinks> getPopUpLinksMutableLiveData() {
    return popUpLinksMutableLiveData;
  }
}
