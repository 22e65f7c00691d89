/*
 * Holds one process-wide instance that owns two MutableLiveData holders, one for the login
 * response and one for the dashboard icons response, so one screen can post a value and others can
 * observe it. getLiveDataRepo returns that shared instance. clearDown and
 * clearMutableLiveDataResponse replace both holders with new empty ones. Observers still attached
 * to the old holders never see later values, so callers must fetch the holders from the getters
 * again after clearing.
 */
package com.IxleVan.basemodules.core;

import androidx.lifecycle.MutableLiveData;

import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.profile.model.LoginResponse;

/**
 * A common place for all live data that needs to be stored for later usage
 */
public class GeneralLiveDataRepository {

    private static GeneralLiveDataRepository generalLiveDataRepository = new GeneralLiveDataRepository();

    private MutableLiveData<LoginResponse> loginModelResponseMutableLiveData;
    private MutableLiveData<DashboardIconsResponse> dashboardIconsResponseMutableLiveData;

    private GeneralLiveDataRepository() {
        // While the static initializer runs this constructor, the static field is still null, so
        // the first instance gets both holders.
        if (generalLiveDataRepository != null) return;
        loginModelResponseMutableLiveData = new MutableLiveData<>();
        dashboardIconsResponseMutableLiveData = new MutableLiveData<>();
    }

    public static GeneralLiveDataRepository getLiveDataRepo() {
        if (generalLiveDataRepository == null)
            generalLiveDataRepository = new GeneralLiveDataRepository();
        return generalLiveDataRepository;
    }

    public void clearDown() {
        generalLiveDataRepository.clearMutableLiveDataResponse();
    }

    public void clearMutableLiveDataResponse() {
        loginModelResponseMutableLiveData = new MutableLiveData<>();
        dashboardIconsResponseMutableLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<DashboardIconsResponse> getDashboardIconsResponseMutableLiveData() {
        return dashboardIconsResponseMutableLiveData;
    }

    public MutableLiveData<LoginResponse> getLoginModelResponseMutableLiveData() {
        return loginModelResponseMutableLiveData;
    }
}
