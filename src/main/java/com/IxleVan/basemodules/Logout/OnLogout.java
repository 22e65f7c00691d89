package com.IxleVan.basemodules.Logout;

/**
 * Listener for a logout attempt: success, or failure with the server's code and detail.
 */
public interface OnLogout {
    void success();
    void onLogginOutFailure(String responseCode,String responseDetail);
}
