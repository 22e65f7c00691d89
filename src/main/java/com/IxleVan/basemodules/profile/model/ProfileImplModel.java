/*
 * Loads and saves the agent profile over the network and routes the result to presenter callbacks.
 * Each method gives ApiRequests two listeners: a success listener that sorts the reply by its
 * runtime type, and a Volley error listener that parses any error body into an Error. An error
 * code of 510 triggers the inherited broadcastAndFlagQSTExpiry instead of a presenter callback. A
 * successful fetch also stores the completion flag in Prefs, and a successful fetch or update
 * replaces the cached profileResponse.
 */
package com.IxleVan.basemodules.profile.model;

import logging.AppLogger;

import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.profile.interfaces.IProfilePresenter;
import com.IxleVan.basemodules.profile.interfaces.ProfileModel;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProfileImplModel extends ProfileModel {

    /**
     * Tag passed to AppLogger by both error listeners.
     */
    public static final String TAG = "ProfileImplModel";
    /**
     * Holds the last ProfileResponse from a successful fetch or update; each success overwrites
     * it, and errors leave it unchanged.
     */
    private ProfileResponse profileResponse;
    private IProfilePresenter presenter;
    private Prefs pref;


    /**
     * The presenter is passed to the base class and also kept here for the callbacks. Prefs is
     * built from the base class's getContext(), using whatever that returns at construction time.
     */
    public ProfileImplModel (IProfilePresenter presenter){
        super(presenter);
        this.presenter = presenter;
        pref = new Prefs(getContext());
    }

    @Override
    public void fetchProfileDetails() {

        // The listener is given ProfileResponse.class as its target type, yet onResponse receives
        // an Object and also checks for an Error reply, so both shapes must be handled.
        ApiRequests.fetchProfileDetails(getContext(), new CustomRequestListener(ProfileResponse.class){
                    @Override
                    public void onResponse(Object response) {
                        if(response != null) {
                            if(response instanceof ProfileResponse) {
                                profileResponse = (ProfileResponse)response;
                                // The flag is stored before the presenter is notified, so code
                                // reacting to onProfileDetailsReceived already sees the new value
                                // in Prefs.
                                pref.setIsProfileComplete(profileResponse.getIsComplete());
                                presenter.onProfileDetailsReceived(profileResponse);
                            }
                            else if(response instanceof com.IxleVan.basemodules.market.qmart.client.modelV2.Error) {
                                presenter.onFetchProfileDetailsAPIError((com.IxleVan.basemodules.market.qmart.client.modelV2.Error)response);
                            }
                            else {
                                // A non-null reply of any other type is reported the same way as a
                                // null one.
                                presenter.onEmptyProfileDetailsReceived();
                            }
                        }
                        else {
                            presenter.onEmptyProfileDetailsReceived();
                        }

                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error){
                        error.printStackTrace();
                        AppLogger.d(TAG,"fetchShopCategory error"+error.getMessage());
                        // Only a response carrying a body can be parsed. Without one, for example
                        // when there is no connection, the presenter gets the no-network Error.
                        if(error.networkResponse!=null && error.networkResponse.data!=null) {

                            com.IxleVan.basemodules.market.qmart.client.modelV2.Error error1 = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
                            // If the body cannot be turned into an Error, it is reported the same
                            // as an empty reply.
                            if (error1 != null) {
                                // 510: the session token has expired
                                if(error1.getErrorCode() == 510) {
                                    // The presenter gets no callback in this case, since the
                                    // session-expiry broadcast handles it.
                                    broadcastAndFlagQSTExpiry();
                                }
                                else {
                                    presenter.onFetchProfileDetailsAPIError(error1);
                                }
                            }
                            else {
                                presenter.onEmptyProfileDetailsReceived();
                            }

                        }
                        else{
                            presenter.onFetchProfileDetailsAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                        }
                    }


                });

    }

    @Override
    public void updateProfileDetails(ProfileUpdateRequest profileUpdateRequest) {

        // Unlike fetchProfileDetails, a successful update does not write the completion flag to
        // Prefs.
        ApiRequests.updateProfileDetails(getContext(), profileUpdateRequest,  new CustomRequestListener(ProfileResponse.class){
                    @Override
                    public void onResponse(Object response) {
                        if(response != null) {

                                // A non-null reply that is neither a ProfileResponse nor an Error
                                // reaches no presenter callback here.
                                if(response instanceof ProfileResponse) {
                                    profileResponse = (ProfileResponse)response;
                                    presenter.onProfileDetailsUpdated(profileResponse);
                                }
                                else if(response instanceof com.IxleVan.basemodules.market.qmart.client.modelV2.Error) {
                                    presenter.onUpdateProfileDetailsAPIError((com.IxleVan.basemodules.market.qmart.client.modelV2.Error)response);
                            }

                        }
                        else {
                            presenter.onEmptyProfileDetailsUpdate();
                        }

                    }
                },
                new Response.ErrorListener() {


                    @Override
                    public void onErrorResponse(VolleyError error){
                        error.printStackTrace();
                        AppLogger.d(TAG,"fetchShopCategory error"+error.getMessage());
                        // Follows the same branches as the fetch error listener, but reports
                        // through the update callbacks.
                        if(error.networkResponse!=null && error.networkResponse.data!=null) {

                            com.IxleVan.basemodules.market.qmart.client.modelV2.Error error1 = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
                            if (error1 != null) {
                                // 510: the session token has expired
                                if(error1.getErrorCode() == 510) {
                                    broadcastAndFlagQSTExpiry();
                                }
                                else {
                                    presenter.onUpdateProfileDetailsAPIError(error1);
                                }
                            }
                            else {
                                presenter.onEmptyProfileDetailsUpdate();
                            }

                        }
                        else{
                            // Reached when the error has no response body.
                            presenter.onUpdateProfileDetailsAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                        }
                    }


                });

    }


}
