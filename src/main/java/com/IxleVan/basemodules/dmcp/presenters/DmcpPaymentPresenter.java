/*
 * Presenter for a wallet payment. performDmcpPayment shows the view's loading UI and hands the
 * request, wallet asset and bearer token to a DmcpPaymentImplModel built with this presenter. Each
 * of the three outcome callbacks (error, success, empty response) first dismisses the loading UI
 * and then passes the result to the matching view method.
 */
package com.IxleVan.basemodules.dmcp.presenters;

import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentModel;
import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentPresenter;
import com.IxleVan.basemodules.dmcp.interfaces.IDmcpPaymentView;
import com.IxleVan.basemodules.dmcp.models.DmcpPaymentImplModel;
import com.IxleVan.basemodules.dmcp.models.PaymentRequest;
import com.IxleVan.basemodules.dmcp.models.PaymentResponse;

public class DmcpPaymentPresenter extends IDmcpPaymentPresenter
{
   private IDmcpPaymentModel iDmcpPaymentModel;
   private IDmcpPaymentView iDmcpPaymentView;

   public DmcpPaymentPresenter(IDmcpPaymentView iDmcpPaymentView)
   {
      super(iDmcpPaymentView);
      this.iDmcpPaymentView = iDmcpPaymentView;
      // The model receives this presenter as its callback target, and one model instance serves
      // every payment this presenter starts.
      iDmcpPaymentModel = new DmcpPaymentImplModel(this);
   }

   @Override
   public void onDmcpPaymentError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error)
   {
      iDmcpPaymentView.dismissLoadingUI();
      iDmcpPaymentView.handleDmcpPaymentError(error);
   }

   @Override
   public void onDmcpPaymentSuccess(PaymentResponse response)
   {
      iDmcpPaymentView.dismissLoadingUI();
      iDmcpPaymentView.displayPaymentSuccess(response);
   }

   @Override
   public void onEmptyResponseReceived()
   {
      iDmcpPaymentView.dismissLoadingUI();
      iDmcpPaymentView.handleEmptyResponse(false);
   }

   public void performDmcpPayment(PaymentRequest paymentRequest, String walletAsset, String bearerToken)
   {
      // The loading UI goes up before the model call, and it is taken down only by one of the
      // three callbacks above.
      iDmcpPaymentView.showLoadingUI();
      iDmcpPaymentModel.makeDmcpPayment(paymentRequest, walletAsset, bearerToken);
   }

   private static final String TAG = DmcpPaymentPresenter.class.getName();
}
