/*
 * Connects LiveData emissions to fragment callbacks. Each instance fixes one target fragment and
 * one branch index. onChanged switches on that index, casts the value to the branch's expected
 * type and hands both to a static handler. Index 0 expects a LinkedUnlinkResponse, 1 a
 * BeneficiarySignUpResponse and 5 a powerRechargeTransactionHistorySuccess. Indices 2, 3, 4, 6 and
 * the default take a String.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse;
import com.IxleVan.basemodules.donation.fragment.DonationOnBoardingFragment;
import com.IxleVan.basemodules.donation.model.BeneficiarySignUpResponse;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccess;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverD implements Observer {
   /**
    * Indices 0 to 6 map to specific handlers. Any other value, for example 7 or 100, goes to
    * ContactSupportFragment's status handler.
    */
   public final int dispatchIndex;
   /**
    * Typed as BaseFragment, so any subclass can be stored. Only the class expected by the selected
    * branch survives the cast in onChanged.
    */
   public final BaseFragment target;

   public FragmentDispatchObserverD(BaseFragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onLinkedUnlinkResponse((DashboardFragment) this.target, (LinkedUnlinkResponse) value);
            return;
         case 1:
            DonationOnBoardingFragment.onBeneficiarySignUpResponse((DonationOnBoardingFragment) this.target, (BeneficiarySignUpResponse) value);
            return;
         case 2:
            CheckVoucherFragment.onSuccessMessage((CheckVoucherFragment) this.target, (String) value);
            return;
         case 3:
            HmDialerVoucherFragment.onErrorMessage((HmDialerVoucherFragment) this.target, (String) value);
            return;
         case 4:
            // For index 4 the String goes to LoginFragment's status handler, which differs from
            // the error and success handlers that FragmentDispatchObserverA and B reach for
            // LoginFragment.
            LoginFragment.onStatusMessage((LoginFragment) this.target, (String) value);
            return;
         case 5:
            QBonusFragment.onTransactionHistorySuccess((QBonusFragment) this.target, (powerRechargeTransactionHistorySuccess) value);
            return;
         case 6:
            QVoucherTransactionHistoryFragment.onErrorMessage((QVoucherTransactionHistoryFragment) this.target, (String) value);
            return;
         default:
            // The default branch also covers negative indices, so a mistyped index still calls
            // this handler and fails only on the cast if the target is not a
            // ContactSupportFragment.
            ContactSupportFragment.onStatusMessage((ContactSupportFragment) this.target, (String) value);
            return;
      }
   }
}
