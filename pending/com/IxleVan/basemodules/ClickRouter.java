/*
 * Turns one View.OnClickListener type into a dispatcher over 23 classes. Each instance is built
 * with one target object and one integer code, and both stay fixed for its lifetime. On every
 * click the code selects a static handleClick method of the matching class, which receives the
 * target cast to the type that case names, plus the clicked view. The router keeps no state beyond
 * its two fields and instances share nothing, so the only order needed is that the target exists
 * when the router is built.
 */
package com.IxleVan.basemodules;

import android.view.View;

import com.IxleVan.basemodules.Airtime.fragments.DirectUniqueDealPurchase;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaReportScreen;
import com.IxleVan.basemodules.busticket.fragment.AvailableDepartureBus;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.dealerportal.fragment.GenerateDealerQR;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.esim.views.ConfirmESimFragment;
import com.IxleVan.basemodules.esim.views.PurchaseESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourReportScreen;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.fragment.ProductFragment;
import com.IxleVan.basemodules.moola.fragment.MoolaFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.DetailedEarningsAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerPerformanceFragment;
import com.IxleVan.basemodules.qassist.fragments.QAssistHistoryFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.IxleVan.basemodules.rica.activity.DialogUploadPhotoCreateAgent;
import com.IxleVan.basemodules.stockOrderAutomation.fragments.RequestSimsFragment;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.DialogOtpSubwallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.AdapterTransferSubwallet;
import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Routes clicks from many screens through one listener class. routeCode picks the handler, and
 * target must be the type that case casts to. A mismatch shows up as a ClassCastException only
 * when the view is clicked, not when the router is built.
 */
public final class ClickRouter implements View.OnClickListener {
	/**
	 * Selects the case in onClick. Only 0 to 22 reach a handler, so a router built with a negative
	 * code or one above 22 never does anything on click.
	 */
	public final int routeCode;
	/**
	 * Held as Object so one router type can serve every class in the table. It is passed unchanged
	 * as the first argument of the chosen handler, and a null target passes every cast and reaches
	 * that handler as null.
	 */
	public final Object target;

	/**
	 * The target comes first and the code second. For example, new ClickRouter(moolaFragment, 12)
	 * sends each later click to MoolaFragment.handleClick(moolaFragment, view).
	 */
	public ClickRouter(Object target, int routeCode) {
		this.routeCode = routeCode;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int routeCode = this.routeCode;
		Object target = this.target;
		// Codes belong to this router alone. Code 6 here calls
		// PlaceOrderAddressFragment.handleClick, while code 6 in ScreenClickRouter calls its
		// onViewClicked. Every case returns, so nothing falls through.
		switch (routeCode) {
			case 0:
				// AdapterCommon has no import, so it resolves to the class of that name in this
				// package.
				AdapterCommon.handleClick((AdapterCommon) target, view);
				return;
			case 1:
				DirectUniqueDealPurchase.handleClick((DirectUniqueDealPurchase) target, view);
				return;
			case 2:
				AirtimeBonanzaReportScreen.handleClick((AirtimeBonanzaReportScreen) target, view);
				return;
			case 3:
				AvailableDepartureBus.handleClick((AvailableDepartureBus) target, view);
				return;
			case 4:
				BusTicketDashboard.handleClick((BusTicketDashboard) target, view);
				return;
			case 5:
				GenerateDealerQR.handleClick((GenerateDealerQR) target, view);
				return;
			case 6:
				PlaceOrderAddressFragment.handleClick((PlaceOrderAddressFragment) target, view);
				return;
			case 7:
				ConfirmESimFragment.handleClick((ConfirmESimFragment) target, view);
				return;
			case 8:
				// This case expects a BottomSheetDialogFragment target, not a
				// PurchaseESimFragment.
				PurchaseESimFragment.handleClick((BottomSheetDialogFragment) target, view);
				return;
			case 9:
				HappyHourReportScreen.handleClick((HappyHourReportScreen) target, view);
				return;
			case 10:
				CreateTransactionVerifyCustomer.handleClick((CreateTransactionVerifyCustomer) target, view);
				return;
			case 11:
				ProductFragment.handleClick((ProductFragment) target, view);
				return;
			case 12:
				MoolaFragment.handleClick((MoolaFragment) target, view);
				return;
			case 13:
				PayNowDashboardFragment.handleClick((PayNowDashboardFragment) target, view);
				return;
			case 14:
				// The target here is the nested view holder type, not the adapter itself, so a
				// router for code 14 must be built with a DetailedEarningsAdapter.MyViewHolder
				// instance.
				DetailedEarningsAdapter.MyViewHolder.handleClick((DetailedEarningsAdapter.MyViewHolder) target, view);
				return;
			case 15:
				DealerPerformanceFragment.handleClick((DealerPerformanceFragment) target, view);
				return;
			case 16:
				QAssistHistoryFragment.handleClick((QAssistHistoryFragment) target, view);
				return;
			case 17:
				QConnectLinkingFragment.handleClick((QConnectLinkingFragment) target, view);
				return;
			case 18:
				DialogUploadPhotoCreateAgent.handleClick((DialogUploadPhotoCreateAgent) target, view);
				return;
			case 19:
				RequestSimsFragment.handleClick((RequestSimsFragment) target, view);
				return;
			case 20:
				DialogOtpSubwallet.handleClick((DialogOtpSubwallet) target, view);
				return;
			case 21:
				// Code 21 takes AdapterTransferSubwallet itself as the target, unlike code 14,
				// which takes a holder nested in an adapter.
				AdapterTransferSubwallet.handleClick((AdapterTransferSubwallet) target, view);
				return;
			case 22:
				// Code 22 is the highest code this router handles. Adding a class means adding a
				// new case number here and building routers with that number.
				HpCashOutFragment.handleClick((HpCashOutFragment) target, view);
				return;
			// Any code outside 0 to 22 does nothing.
			default:
				return;
		}
	}
}
