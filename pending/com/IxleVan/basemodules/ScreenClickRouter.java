/*
 * Dispatches clicks for 26 named classes plus a catch-all through one listener type. Each instance
 * pairs a target with a code, and every click runs the static onViewClicked of the class that code
 * selects, passing the target cast to that case's type and the clicked view. The switch reads
 * this.routeCode and this.target directly instead of copying them into locals as ClickRouter does,
 * which changes nothing because both fields are final. ClickRouter ignores unknown codes, but here
 * the default case also serves code 26, so every code reaches some handler.
 */
package com.IxleVan.basemodules;

import android.view.View;

import com.IxleVan.basemodules.busticket.fragment.BusTicketSuccess;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;
import com.IxleVan.basemodules.esim.views.RicaESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourConfirmScreen;
import com.IxleVan.basemodules.hp.views.AddRecipientStepOne;
import com.IxleVan.basemodules.hp.views.AddRecipientStepTwo;
import com.IxleVan.basemodules.hp.views.CreateTransactionVerifyCustomer;
import com.IxleVan.basemodules.market.fragment.ListingCartFragment;
import com.IxleVan.basemodules.market.fragment.PaymentFragment;
import com.IxleVan.basemodules.market.fragment.StoreCategoryFragment;
import com.IxleVan.basemodules.moola.fragment.TransactionHistoryFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.qconnect.views.UpdateAliasFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentReviewFragment;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Works like ClickRouter but has its own code table, 0 to 26, and calls each target's
 * onViewClicked. A code means nothing outside the router it was built with.
 */
public final class ScreenClickRouter implements View.OnClickListener {
	/**
	 * Codes 0 to 25 each map to one explicit case. Any other value, including 26 and negative
	 * numbers, goes to the CashOutFragment handler.
	 */
	public final int routeCode;
	/**
	 * Its required type changes from case to case. For code 11 it must be an AddRecipientStepOne
	 * and for code 12 an AddRecipientStepTwo, even though the two sit side by side in the table.
	 */
	public final Object target;

	/**
	 * The argument order matches ClickRouter. For example, new ScreenClickRouter(cart, 14), with
	 * cart a ListingCartFragment, makes each click call ListingCartFragment.onViewClicked(cart,
	 * view).
	 */
	public ScreenClickRouter(Object target, int routeCode) {
		this.routeCode = routeCode;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// The same screen can appear in both routers under different codes, such as
		// CreateTransactionVerifyCustomer at 13 here and 10 there. Pick the code from the router
		// that is actually attached.
		switch (this.routeCode) {
			case 0:
				// DashboardActivityV2 has no import, so it resolves to the class of that name in
				// this package.
				DashboardActivityV2.onViewClicked((DashboardActivityV2) this.target, view);
				return;
			case 1:
				BusTicketSuccess.onViewClicked((BusTicketSuccess) this.target, view);
				return;
			case 2:
				ReserveBusSeat.onViewClicked((ReserveBusSeat) this.target, view);
				return;
			case 3:
				DashboardFragment.onViewClicked((DashboardFragment) this.target, view);
				return;
			case 4:
				AcceptStockFragment.onViewClicked((AcceptStockFragment) this.target, view);
				return;
			case 5:
				DealerPortalFragmentV2.onViewClicked((DealerPortalFragmentV2) this.target, view);
				return;
			case 6:
				PlaceOrderAddressFragment.onViewClicked((PlaceOrderAddressFragment) this.target, view);
				return;
			case 7:
				// This case expects a BottomSheetDialogFragment target, not an
				// ElectricityMeterNoFragment.
				ElectricityMeterNoFragment.onViewClicked((BottomSheetDialogFragment) this.target, view);
				return;
			case 8:
				ElectricitySuccessFragment.onViewClicked((ElectricitySuccessFragment) this.target, view);
				return;
			case 9:
				RicaESimFragment.onViewClicked((RicaESimFragment) this.target, view);
				return;
			case 10:
				HappyHourConfirmScreen.onViewClicked((HappyHourConfirmScreen) this.target, view);
				return;
			case 11:
				AddRecipientStepOne.onViewClicked((AddRecipientStepOne) this.target, view);
				return;
			case 12:
				AddRecipientStepTwo.onViewClicked((AddRecipientStepTwo) this.target, view);
				return;
			case 13:
				CreateTransactionVerifyCustomer.onViewClicked((CreateTransactionVerifyCustomer) this.target, view);
				return;
			case 14:
				ListingCartFragment.onViewClicked((ListingCartFragment) this.target, view);
				return;
			case 15:
				PaymentFragment.onViewClicked((PaymentFragment) this.target, view);
				return;
			case 16:
				StoreCategoryFragment.onViewClicked((StoreCategoryFragment) this.target, view);
				return;
			case 17:
				// TransactionHistoryFragment comes from the moola package. So code 17 here and
				// code 12 in ClickRouter both reach moola classes, but through different handlers
				// and target types.
				TransactionHistoryFragment.onViewClicked((TransactionHistoryFragment) this.target, view);
				return;
			case 18:
				AgentStatisticFragment.onViewClicked((AgentStatisticFragment) this.target, view);
				return;
			case 19:
				DealerEarningsTableFragment.onViewClicked((DealerEarningsTableFragment) this.target, view);
				return;
			case 20:
				PortInConfirmFragment.onViewClicked((PortInConfirmFragment) this.target, view);
				return;
			case 21:
				PortInRicaFragment.onViewClicked((PortInRicaFragment) this.target, view);
				return;
			case 22:
				UpdateAliasFragment.onViewClicked((UpdateAliasFragment) this.target, view);
				return;
			case 23:
				QVoucherFragment.onViewClicked((QVoucherFragment) this.target, view);
				return;
			case 24:
				BillPaymentReviewFragment.onViewClicked((BillPaymentReviewFragment) this.target, view);
				return;
			case 25:
				// Code 25 is the last explicit case. A class added after it needs a new case with
				// its own number, since every value that is not listed already lands on the
				// CashOutFragment handler.
				ActivityTransferSubWallet.onViewClicked((ActivityTransferSubWallet) this.target, view);
				return;
			// Code 26 and every unknown code end here. Because of the cast to CashOutFragment, a
			// stray code throws a ClassCastException instead of doing nothing.
			default:
				// A router meant for CashOutFragment can be built with code 26 or any other
				// unlisted value and still arrive here. A null target passes this cast and reaches
				// onViewClicked as null.
				CashOutFragment.onViewClicked((CashOutFragment) this.target, view);
				return;
		}
	}
}
