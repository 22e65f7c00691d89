/*
 * Binds a LiveData Observer to a single target and one static handler chosen by an index set at
 * construction. onChanged casts the target to the handler's class and the value to its expected
 * type, then calls the handler. Unlike the other dispatch observers, the target is held as an
 * androidx Fragment, so the constructor accepts any Fragment subclass. Branch values are a String
 * (0, 2 to 5), BeneficiarySignUpErrorResponse (1), List (6), XtendaPerformanceResponse (7) or
 * NetworkModelResponse (default).
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.donation.fragment.DonationOnBoardingFragment;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpErrorResponse;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.rica.activity.FragmentRica;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaPerformanceFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPerformanceResponse;

import java.util.List;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverF implements Observer {
   /**
    * Indices 0 to 7 pick named branches. Every other value, negatives included, goes to
    * XtendaRechargeSimFragment.onNetworkModelResponse.
    */
   public final int dispatchIndex;
   /**
    * Typed as Fragment, so a FragmentRica target for index 5 can be stored here. The matching cast
    * happens only when a value arrives.
    */
   public final Fragment target;

   public FragmentDispatchObserverF(Fragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onStatusMessage((DashboardFragment) this.target, (String) value);
            return;
         case 1:
            // This is the error counterpart of FragmentDispatchObserverD's index 1. The same
            // fragment needs two observer instances, one per LiveData.
            DonationOnBoardingFragment.onBeneficiarySignUpErrorResponse((DonationOnBoardingFragment) this.target, (BeneficiarySignUpErrorResponse) value);
            return;
         case 2:
            CheckVoucherFragment.onInfoMessage((CheckVoucherFragment) this.target, (String) value);
            return;
         case 3:
            QBonusFragment.onStatusMessage((QBonusFragment) this.target, (String) value);
            return;
         case 4:
            QVoucherFragment.onStatusMessage((QVoucherFragment) this.target, (String) value);
            return;
         case 5:
            FragmentRica.onErrorMessage((FragmentRica) this.target, (String) value);
            return;
         case 6:
            // The raw List is cast without checking its element type.
            ContactSupportFragment.onSupportOptionsList((ContactSupportFragment) this.target, (List) value);
            return;
         case 7:
            XtendaPerformanceFragment.onPerformanceResponse((XtendaPerformanceFragment) this.target, (XtendaPerformanceResponse) value);
            return;
         default:
            // Any unlisted index, for example 8 or -1, arrives here, so the target must be an
            // XtendaRechargeSimFragment.
            XtendaRechargeSimFragment.onNetworkModelResponse((XtendaRechargeSimFragment) this.target, (NetworkModelResponse) value);
            return;
      }
   }
}
