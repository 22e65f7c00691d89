/*
 * Callback pair for a login outcome: the response on success, a message on failure.
 */
package com.IxleVan.basemodules.login.Interface;

import com.IxleVan.basemodules.profile.model.LoginResponse;

public interface LoginUser {

    void onLoginUserSuccess(LoginResponse loginResponse);

    void onLoginUserFailure(String detailMessage);
}
