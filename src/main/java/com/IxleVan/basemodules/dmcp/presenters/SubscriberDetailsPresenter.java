/*
 * Presenter for a subscriber lookup. loadSubscriberDetails shows the loading UI and asks a
 * SubscriberImplModel, built with this presenter, to fetch details for the msisdn using the bearer
 * token. Each of the three callbacks (empty, error, details received) dismisses the loading UI
 * before it hands the outcome to the view, so every reported outcome clears the loading state.
 */
package com.IxleVan.basemodules.dmcp.presenters;

import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberDetailsModel;
import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberDetailsPresenter;
import com.IxleVan.basemodules.dmcp.interfaces.ISubscriberView;
import com.IxleVan.basemodules.dmcp.models.SubscriberDetails;
import com.IxleVan.basemodules.dmcp.models.SubscriberImplModel;

public class SubscriberDetailsPresenter extends ISubscriberDetailsPresenter
{
   private ISubscriberView iSubscriberView;
   private ISubscriberDetailsModel iSubscriberDetailsModel;

   public SubscriberDetailsPresenter(ISubscriberView iSubscriberView)
   {
      super(iSubscriberView);
      this.iSubscriberView = iSubscriberView;
      // The model is created once per presenter and receives this presenter as its callback
      // target.
      iSubscriberDetailsModel = new SubscriberImplModel(this);
   }
   
   public void loadSubscriberDetails(String msisdn, String bearerToken)
   {
      iSubscriberView.showLoadingUI();
      iSubscriberDetailsModel.fetchSubscriberDetails(msisdn, bearerToken);
   }

   @Override
   public void onEmptySubscriberDetails()
   {
      iSubscriberView.dismissLoadingUI();
      // False is passed to the view's empty-response handler, the same flag the payment presenter
      // passes.
      iSubscriberView.handleEmptyResponse(false);
   }

   @Override
   public void onSubscriberDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error)
   {
      iSubscriberView.dismissLoadingUI();
      iSubscriberView.handleSubscriberDetailsError(error);
   }

   @Override
   public void onSubscriberDetailsReceived(SubscriberDetails subscriberDetails)
   {
      iSubscriberView.dismissLoadingUI();
      iSubscriberView.showSubscriberDetails(subscriberDetails);
   }


   private static final String TAG = SubscriberDetailsPresenter.class.getName();
}
