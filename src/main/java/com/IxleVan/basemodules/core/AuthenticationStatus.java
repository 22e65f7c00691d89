package com.IxleVan.basemodules.core;

//Class to keep track of the authentication status
public final class AuthenticationStatus {

    public static final String BROADCAST_LOGOUT = "broadcast_log_user_out";

    // values that are used to keep track of the user login status
    public static int AUTH_LOGGED_IN = 1811;
    /**
     * Only compared for equality with loginStatus; the numbers carry no other meaning here.
     */
    public static int AUTH_LOGGED_OUT = 1812;


    public static AuthenticationStatus _self = null;
    /**
     * Every instance starts logged out until markUserAsLoggedIn is called.
     */
    private int loginStatus = AUTH_LOGGED_OUT;


    public static AuthenticationStatus getInstance() {
        if( _self == null ) {
            _self = new AuthenticationStatus();
        }
        return _self;
    }

    private AuthenticationStatus() {
    }



    public boolean isUserLoggedIn() {
        // Any value other than AUTH_LOGGED_IN counts as logged out.
        return loginStatus == AUTH_LOGGED_IN;
    }

    public void markUserAsLoggedIn() {
        loginStatus = AUTH_LOGGED_IN;
    }

    public void markUserAsLoggedOut() {
        loginStatus = AUTH_LOGGED_OUT;
    }



}
