/*
 * Drives the SIM status check screen. checkSimSerialNumber replaces the status layout with a
 * loading state and passes the request to the model. The model is built with this presenter and
 * reports back through one of three callbacks. Each callback first restores the status layout and
 * hides loading. It then picks a view method from the error or response code and, except in the
 * empty and unknown-code cases, records an analytics event.
 */
package com.IxleVan.basemodules.qhunt.presenter;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntModel;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntPresenter;
import com.IxleVan.basemodules.qhunt.interfaces.IQHuntView;
import com.IxleVan.basemodules.qhunt.models.QHuntImplModel;
import com.IxleVan.basemodules.qhunt.models.QHuntRequest;
import com.IxleVan.basemodules.qhunt.models.QHuntResponse;

public class QHuntPresenter extends com.IxleVan.basemodules.qhunt.interfaces.IQHuntPresenter {

	private static final String TAG = QHuntPresenter.class.getName();
	private IQHuntModel model;
	private IQHuntView view;


	public QHuntPresenter(IQHuntView view) {
		super(view);
		this.view=view;
		// The model receives this presenter, so its results come back through onEmptySimStatus,
		// onSimStatusError or onSimStatusReceived.
		this.model=new QHuntImplModel(this);
	}

	public void checkSimSerialNumber(QHuntRequest request) {
	  view.dismissSimStatusLayout();
	  view.showLoadingUI();
		model.validateSimSerialNumber(request);
	}

	@Override
	public void onEmptySimStatus() {
		view.showSimStatusLayout();
		view.dismissLoadingUI();
		view.handleEmptyResponse(true);
	}

	@Override
	public void onSimStatusError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
		view.showSimStatusLayout();
		view.dismissLoadingUI();
		// Error codes are matched as integers. Every branch, including the default, passes a null
		// label and the error to setAnalytics.
		switch(error.getErrorCode())
		{
			case 503:
			{
				view.handleDeactivatedService(error);
				view.setAnalytics(null,error);
			}break;
			case 400:
			{
				view.handleInvalidRequest(error);
				//Failure
				view.setAnalytics(null,error);

			}break;
			case 500:
			{
				view.handleServerError(error);
				//Failure
				view.setAnalytics(null,error);

			}break;
			default:
			{
				view.handleOtherErrors(error);
				//Failure
				view.setAnalytics(null,error);

			}break;
		}
	}

	@Override
	public void onSimStatusReceived(QHuntResponse response) {
	  view.showSimStatusLayout();
	  view.dismissLoadingUI();

		// Response codes are matched as strings. Any code other than "200", "202" or "403" falls
		// to the default, which records no analytics.
		switch(response.getResponseCode())
		{
			case "200":{

				// The display variant depends on the banner text and the image flag, and
				// banner-plus-image is checked first. For example, an empty banner with
				// displayImage true reaches displayNoBonusWithImage. getBannerContent must not
				// return null here, because isEmpty is called on its result.
				if (!response.getBannerContent().isEmpty()&&response.getDisplayImage()){
          view.displayNoBonusWithImageAndBanner(response);
        }else if (!response.getBannerContent().isEmpty()){
          view.displayNoBonusWithBanner(response);
        }else if (response.getDisplayImage()){
          view.displayNoBonusWithImage(response);
        }else{
          view.displayNoBonus(response);
        }
				//QHunt result so
				view.setAnalytics(getContext().getString(R.string.analytics_vascode_qhunt),null);
			}break;

			case "202":{
				if (!response.getBannerContent().isEmpty()&&response.getDisplayImage()){
          view.displayDoubleCommissionWithImageAndBanner(response);
        }else if (!response.getBannerContent().isEmpty()){
          view.displayDoubleCommissionWithBanner(response);
        }else if (response.getDisplayImage()){
          view.displayDoubleCommissionWithImage(response);
        }else{
          view.displayDoubleCommission(response);
        }
				//qhunt result so
				view.setAnalytics(getContext().getString(R.string.analytics_vascode_double_commission),null);
			}
			break;

			case "403":
			{
			  if (!response.getBannerContent().isEmpty()){
          view.displayNotAQMartSimWithBanner(response);
        }else{
          view.displayNotAQMartSim(response);
        }
				//qhunt result so
				view.setAnalytics(getContext().getString(R.string.analytics_vascode_not_a_qmart),null);

			}break;

			default: {
				view.handleEmptyResponse(true);
			}
			break;
		}
	}
}
