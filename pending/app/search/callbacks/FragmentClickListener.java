package app.search.callbacks;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.IxleVan.basemodules.billPayment.fragments.BillAccountsFragment;
import com.IxleVan.basemodules.busticket.fragment.BusTicketSuccess;
import com.IxleVan.basemodules.dealerportal.fragment.AcceptStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragmentV2;
import com.IxleVan.basemodules.dealerportal.fragment.GenericErrorFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;
import com.IxleVan.basemodules.esim.views.RicaESimFragment;
import com.IxleVan.basemodules.happyHour.HappyHourConfirmScreen;
import com.IxleVan.basemodules.market.fragment.ListingCartFragment;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowTransferSuccessFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentStatisticFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.fragments.DealerEarningsTableFragment;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInOtpFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectQueryFragment;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.google.android.material.search.SearchView;

import textfield.ClearTextController;

/**
 * Dispatches each click by `kind`, and `target` must match the cast used for that kind. Each
 * handler gets the clicked view. Any kind outside 0 to 22, negatives included, falls to the date
 * picker branch.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener( Object target, int kind ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick( View view ) {
        switch( kind ) {
            case 0:
                ((SearchView) target).k();
                break;
            case 1:

                // When the controller has no edit text, nothing runs, not even the state refresh.
                ClearTextController controller = (ClearTextController) target;
                EditText editText = controller.editText;
                if( editText != null ) {
                    Editable text = editText.getText();
                    // A null Editable skips the clear, but the state is still refreshed below.
                    if( text != null ) {
                        text.clear();

                    }
                    // This runs after the clear, so the refreshed state sees the emptied field.
                    controller.refreshState();
                }
                break;

            case 2:
                BillAccountsFragment.onTryAgainClicked( (BillAccountsFragment) target, view );
                break;
            case 3:
                BusTicketSuccess.onViewReceiptClicked( (BusTicketSuccess) target, view );
                break;
            case 4:
                AcceptStockFragment.onAcceptStockClick( (AcceptStockFragment) target, view );
                break;
            case 5:
                DealerPortalFragmentV2.openActiveOrders( (DealerPortalFragmentV2) target, view );
                break;
            case 6:
                GenericErrorFragment.onDashboardButtonClick( (GenericErrorFragment) target, view );
                break;
            case 7:
                PlaceOrderAddressFragment.onCityLayoutClicked( (PlaceOrderAddressFragment) target, view );
                break;
            case 8:
                ElectricitySuccessFragment.onBackClick( (ElectricitySuccessFragment) target, view );
                break;
            case 9:
                RicaESimFragment.onSubmitClick( (RicaESimFragment) target, view );
                break;
            case 10:
                HappyHourConfirmScreen.onPurchaseClick( (HappyHourConfirmScreen) target, view );
                break;
            case 11:
                ListingCartFragment.clearItemAmountFocus( (ListingCartFragment) target, view );
                break;
            case 12:
                ProductCustomiseFragment.openCartListing( (ProductCustomiseFragment) target, view );
                break;
            case 13:
                PayNowTransferSuccessFragment.handleOkClick( (PayNowTransferSuccessFragment) target, view );
                break;
            case 14:
                AgentStatisticFragment.onStatisticClick( (AgentStatisticFragment) target, view );
                break;
            case 15:
                DealerEarningsTableFragment.retryDealerProfitShare( (DealerEarningsTableFragment) target, view );
                break;
            case 16:
                PortInConfirmFragment.onConfirmClick( (PortInConfirmFragment) target, view );
                break;
            case 17:
                PortInOtpFragment.onResendButtonClick( (PortInOtpFragment) target, view );
                break;
            case 18:
                PortInRicaFragment.onIdTypeClick( (PortInRicaFragment) target, view );
                break;
            case 19:
                DisplayProfileFragment.onContactEditClicked( (DisplayProfileFragment) target, view );
                break;
            case 20:
                QConnectQueryFragment.onSubmitButtonClick( (QConnectQueryFragment) target, view );
                break;
            case 21:
                ActivityTransferSubWallet.confirmTransfer( (ActivityTransferSubWallet) target, view );
                break;
            case 22:
                CashOutFragment.openBankPartner( (CashOutFragment) target, view );
                break;
            // The default also catches unknown kinds, so a new handler needs an explicit case
            // before it.
            default:
                com.google.android.material.datepicker.q_2 picker = (com.google.android.material.datepicker.q_2) target;
                // The enabled state is set before the toggle, and `g` receives `G` after it has
                // toggled.
                picker.I.setEnabled( picker.c().d0() );
                picker.G.toggle();
                // `u` alternates between 0 and 1, and any value other than 1 becomes 1.
                picker.u = picker.u == 1 ? 0 : 1;
                picker.g( picker.G );
                picker.f();
                break;
        }
    }
}
