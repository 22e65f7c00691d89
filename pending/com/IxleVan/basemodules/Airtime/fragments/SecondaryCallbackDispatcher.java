/*
 * Packs nineteen branches into one Function1 class. Each instance holds a receiver and a case
 * number, and invoke uses the case to cast the receiver and the incoming value and then run the
 * matching branch. Cases 0 to 17 pass an error String or a response model to a static handler on a
 * fragment and return that handler's result. Every other case value reaches the default branch.
 * That branch prunes Set-valued attributes down to today's formatted date and keeps a tally under
 * DateFormatter.COUNT_KEY.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import kotlin.jvm.functions.Function1;

import com.IxleVan.basemodules.creditcard.views.CashInCancelFragment;
import com.IxleVan.basemodules.dealerportal.fragment.AllocatedStockFragment;
import com.IxleVan.basemodules.dealerportal.fragment.GenerateDealerQR;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDetailFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderAddressFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.PlaceOrderOtp;
import com.IxleVan.basemodules.dealerportal.models.GenerateQrCodeResponse;
import com.IxleVan.basemodules.happyHour.HappyHourAllTransactionScreen;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.MyEarningsScreen;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.TotalEarningsResponse;
import com.IxleVan.basemodules.portin.PortInVerifySimResponse;
import com.IxleVan.basemodules.portin.fragments.PortInConfirmFragment;
import com.IxleVan.basemodules.portin.fragments.PortInOtpFragment;
import com.IxleVan.basemodules.portin.fragments.PortInRicaFragment;
import com.IxleVan.basemodules.portin.fragments.RequestPortInFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectLinkingFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectProductsFragment;
import com.IxleVan.basemodules.vps.cocacola.FindColaOutlet;

import attributes.AttributeKeys;
import attributes.MutableAttributes;

import dates.DateFormatter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Both fields are final and invoke keeps no other state, so an instance runs the same branch on
 * the same receiver for its whole lifetime.
 */
public final class SecondaryCallbackDispatcher implements Function1 {
    public final int caseId;
    /**
     * Typed as Object and cast afresh on every call, so a receiver of the wrong type for its case
     * fails with ClassCastException inside invoke.
     */
    public final Object receiver;

    public SecondaryCallbackDispatcher(Object object, int caseId) {
        this.caseId = caseId;
        this.receiver = object;
    }

    @Override
    public final Object invoke(Object object) {
        int caseId = this.caseId;
        Object obj = this.receiver;
        // Each numbered case casts the argument to String or to one response model, and a mismatch
        // throws ClassCastException. A null argument passes these casts and reaches the handler as
        // null.
        switch (caseId) {
            case 0:
                return DirectUniqueDealPurchase.showSpecialDealsCashOutError((DirectUniqueDealPurchase) obj, (String) object);
            case 1:
                return CashInCancelFragment.handleErrorMessage((CashInCancelFragment) obj, (String) object);
            case 2:
                return AllocatedStockFragment.onErrorReceived((AllocatedStockFragment) obj, (String) object);
            case 3:
                return GenerateDealerQR.onQrCodeGenerated((GenerateDealerQR) obj, (GenerateQrCodeResponse) object);
            case 4:
                return OrderDealDetailFragment.showStockErrorDialog((OrderDealDetailFragment) obj, (String) object);
            case 5:
                return PlaceOrderAddressFragment.showCityFailure((PlaceOrderAddressFragment) obj, (String) object);
            case 6:
                return PlaceOrderOtp.onVerifyOtpError((PlaceOrderOtp) obj, (String) object);
            case 7:
                return HappyHourAllTransactionScreen.showCashOutDialog((HappyHourAllTransactionScreen) obj, (String) object);
            case 8:
                return HappyHourValidateSim.onCheckSimResponse((HappyHourValidateSim) obj, (ValidateHHSimResponse) object);
            case 9:
                return PayNowDashboardFragment.onStatsNetworkFailure((PayNowDashboardFragment) obj, (String) object);
            case 10:
                return MyEarningsScreen.onEarningsLoaded((MyEarningsScreen) obj, (TotalEarningsResponse) object);
            case 11:
                return PortInConfirmFragment.onNetworkFailure((PortInConfirmFragment) obj, (String) object);
            case 12:
                return PortInOtpFragment.onVerifyOtpResponse((PortInOtpFragment) obj, (PortInVerifySimResponse) object);
            case 13:
                return PortInRicaFragment.onSuburbError((PortInRicaFragment) obj, (String) object);
            case 14:
                return RequestPortInFragment.onNetworkFailure((RequestPortInFragment) obj, (String) object);
            case 15:
                return QConnectLinkingFragment.onLinkingErrorDialog((QConnectLinkingFragment) obj, (String) object);
            case 16:
                return QConnectProductsFragment.showNetworkFailure((QConnectProductsFragment) obj, (String) object);
            case 17:
                return FindColaOutlet.showFindOutletError((FindColaOutlet) obj, (String) object);
            // Reached for any caseId other than 0 to 17, including negative ones. Here the
            // receiver must be a DateFormatter and the argument a MutableAttributes.
            default:
                // Keeps only the set entries that contain the current date and stores how many remain
                DateFormatter dateFormatter = (DateFormatter) obj;
                MutableAttributes mutableAttributes = (MutableAttributes) object;
                // The count key is written only after the loop, so it holds the final tally rather
                // than a running one.
                AttributeKeys.AttributeKey attributeKey = DateFormatter.COUNT_KEY;
                long count = 0L;
                // Visits every attribute entry, but only entries whose value is a Set are changed.
                // A count stored by this method is a Long, so that entry is skipped.
                for (Map.Entry<AttributeKeys.AttributeKey<?>, Object> entry : mutableAttributes.asMap().entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        AttributeKeys.AttributeKey key = (AttributeKeys.AttributeKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        // The current time is formatted again for each Set-valued entry. The match
                        // is a String equality test, so a set matches only if it holds exactly
                        // that formatted text.
                        String formattedDate = dateFormatter.formatDate(System.currentTimeMillis());
                        if (set.contains(formattedDate)) {
                            String[] elements = {formattedDate};
                            // The initial capacity is (1 * 4) / 3, which integer division makes 1
                            // because the array holds one element.
                            HashSet hashSet = new HashSet((elements.length * 4) / 3);
                            for (String str : elements) {
                                // A null element would throw NullPointerException and a repeated
                                // one IllegalArgumentException, before anything is stored.
                                Objects.requireNonNull(str);
                                if (!hashSet.add(str)) {
                                    throw new IllegalArgumentException("duplicate element: " + str);
                                }
                            }
                            // Replaces the entry's set with an unmodifiable set holding only
                            // today's date, dropping every other date it held. For example, a set
                            // of yesterday's and today's dates becomes today's alone. Each kept
                            // key adds one to the count.
                            mutableAttributes.set(key, Collections.unmodifiableSet(hashSet));
                            count++;
                        } else {
                            // A set without today's date loses its key entirely instead of being
                            // left empty.
                            mutableAttributes.remove(key);
                        }
                    }
                }
                // With no kept sets, the count key is removed instead of being stored as 0. For
                // example, if two of three sets hold today's date, the key is set to 2L.
                if (count == 0) {
                    mutableAttributes.remove(attributeKey);
                } else {
                    mutableAttributes.set(attributeKey, Long.valueOf(count));
                }
                // Returns null, unlike the numbered cases, which return their handler's value.
                return null;
        }
    }
}
