/*
 * Forwards each emitted value to a response handler on one of eight fragment classes, picked by
 * the int code given at construction. Like FragmentCallbackObserver, it casts both the stored
 * fragment and the value. Here code 3 carries a Rechargetransactionresponse, 4 a
 * NetworkModelResponse and 5 a SerialResponseModel, while codes 0, 1, 2, 6 and the fallback carry
 * a String.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qbonus.models.Rechargetransactionresponse;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.seriallookup.fetchSerial.model.SerialResponseModel;
import com.IxleVan.basemodules.seriallookup.views.SerialLookupResultFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaNetworkTransactionHistoryFragment;

public final class FragmentResponseObserver2 implements Observer {
    /**
     * Codes 0 to 6 each select one branch; every other value falls through to
     * XtendaNetworkTransactionHistoryFragment.
     */
    public final int type;
    public final BaseFragment fragment;

    public FragmentResponseObserver2(BaseFragment fragment,
                                     int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // These codes do not line up with FragmentCallbackObserver's. For example,
        // QVoucherTransactionHistoryFragment is 3 there and 4 here, and ContactSupportFragment is
        // 4 there and 6 here, so each observer needs its own code.
        int i = this.type;
        if (i == 0) {
            LocalDataBundleTransactionHistoryFragment.onResponseMessage(
                    (LocalDataBundleTransactionHistoryFragment) this.fragment,
                    (String) obj);
        } else if (i == 1) {
            HmDialerVoucherFragment.onResponseMessage((HmDialerVoucherFragment) this.fragment,
                    (String) obj);
        } else if (i == 2) {
            HmDiallerTransactionHistoryFragment.onResponseMessage(
                    (HmDiallerTransactionHistoryFragment) this.fragment,
                    (String) obj);
        } else if (i == 3) {
            // If the code and the value's class do not match, a ClassCastException is thrown only
            // when a value is delivered.
            QBonusFragment.onRechargeResponse((QBonusFragment) this.fragment,
                    (Rechargetransactionresponse) obj);
        } else if (i == 4) {
            QVoucherTransactionHistoryFragment.onNetworkStateChanged(
                    (QVoucherTransactionHistoryFragment) this.fragment,
                    (NetworkModelResponse) obj);
        } else if (i == 5) {
            SerialLookupResultFragment.onSerialResponse(
                    (SerialLookupResultFragment) this.fragment,
                    (SerialResponseModel) obj);
        } else if (i == 6) {
            ContactSupportFragment.onResponseMessage(
                    (ContactSupportFragment) this.fragment, (String) obj);
        } else {
            XtendaNetworkTransactionHistoryFragment.onResponseMessage(
                    (XtendaNetworkTransactionHistoryFragment) this.fragment,
                    (String) obj);
        }
    }
}
