/*
 * Thin ViewModel that owns one GetDashboardFeaturesRepository for its lifetime and forwards every
 * call to it. Each fetch swaps the repository's LiveData instances, so the getters should be
 * called after fetchAppDashboardFeatures to observe that fetch's results.
 */
package com.IxleVan.basemodules.dashboard.getDashboardFeatures;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dashboard.model.ImagePopUpLinks;

public class GetDashboardFeaturesViewModel extends ViewModel {

  private final GetDashboardFeaturesRepository dashboardFeaturesRepository =
      new GetDashboardFeaturesRepository();

  public void clearDown() {
    dashboardFeaturesRepository.clearDown();
  }

  public void fetchAppDashboardFeatures() {
    dashboardFeaturesRepository.fetchAppDashboardFeatures();
  }

  public MutableLiveData<DashboardIconsResponse> getAppDashboardFeaturesLiveData() {
    return dashboardFeaturesRepository.getAppDashboardFeaturesLiveData();
  }

  /**
   * Carries the server's errorMessage text, or the HTTP status message when the error body cannot
   * be parsed.
   */
  public MutableLiveData<String> getErrorForDashboardFeaturesLiveData() {
    return dashboardFeaturesRepository.getErrorLiveData();
  }

  public MutableLiveData<String> getNetworkErrorForDashboardFeaturesLiveData() {
    return dashboardFeaturesRepository.getNetworkErrorLiveData();
  }

  public MutableLiveData<ImagePopUpLinks> getPopUpLinksMutableLiveData() {
    return dashboardFeaturesRepository.getPopUpLinksMutableLiveData();
  }
}
