/*
 * Supplies the Sentry DSN and sets or clears the user attached to Sentry events.
 */
package com.IxleVan.basemodules.core;

import com.IxleVan.basemodules.profile.model.LoginResponse;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import model.util.ModelUtils;

public class SentryManager {

    /**
     * Returns a fixed DSN string held in this method; nothing is read from configuration.
     */
    public static String getSentryDSN() {
        String SENTRY_DSN_DEVELOP = "https://SENTRY_PUBLIC_KEY@sentry.io/SENTRY_PROJECT_ID?release=2.9.2&environment=live-release&server_name=https://api.shop.example/api/v1/";

        return SENTRY_DSN_DEVELOP;
    }

    public static void setOrganiser(LoginResponse loginResponse) {
        User user = new User();
        // Only the agent id from the login response is attached; a null response throws before
        // Sentry is touched.
        user.setId(loginResponse.getQagentid());
        Sentry.setUser(user);
    }

    public static void clearOrganiser() {
        ModelUtils userModelUtils = new ModelUtils();
        // The scope change itself is done by the ModelUtils instance passed as the configureScope
        // callback.
        Sentry.getCurrentHub().configureScope(userModelUtils);
    }
}
