/*
 * Retrofit service for the login call and the dashboard icons call.
 */
package com.IxleVan.basemodules.login.userlogin;

import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.profile.model.LoginRequest;
import com.IxleVan.basemodules.profile.model.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LoginWebService {
    /**
     * An absolute URL here bypasses the client's base URL, while the dashboard path below resolves
     * against it.
     */
    @POST("https://api.retailer.example/api/v1/auth/login")
    Call<LoginResponse> userLogin(@Body LoginRequest loginRequest);

    @GET("dashboard/icons")
    Call<DashboardIconsResponse> fetchDashboardFeatures();
}
