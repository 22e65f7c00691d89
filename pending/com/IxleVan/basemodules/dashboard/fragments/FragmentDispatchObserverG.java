/*
 * Turns LiveData emissions into calls on static fragment handlers. Each instance stores a target
 * fragment and a fixed branch index. onChanged casts the target and the emitted value to the
 * selected handler's parameter types, then calls it. Indices 0, 1, 2, 3 and 5 carry response
 * models. Indices 4, 6 and the default carry Strings, so the observed LiveData must emit the type
 * its branch casts to.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.model.ImagePopUpLinks;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.helloFoundation.model.RedeemVoucherResponse;
import com.IxleVan.basemodules.hp.settleTransaction.transaction.HpTransactionHistoryFragment;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.qvoucher.models.QVoucherPurchaseResponse;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaPerformanceFragment;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverG implements Observer {
   /**
    * Values 0 to 6 name specific branches. Any other value, such as 7 or -1, runs
    * XtendaPerformanceFragment's error handler.
    */
   public final int dispatchIndex;
   /**
    * Must match the class the selected branch expects. The constructor does not check this; the
    * cast in onChanged throws ClassCastException on a mismatch.
    */
   public final BaseFragment target;

   public FragmentDispatchObserverG(BaseFragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onImagePopUpLinks((DashboardFragment) this.target, (ImagePopUpLinks) value);
            return;
         case 1:
            CheckVoucherFragment.onRedeemVoucherResponse((CheckVoucherFragment) this.target, (RedeemVoucherResponse) value);
            return;
         case 2:
            HpTransactionHistoryFragment.onNetworkModelResponse((HpTransactionHistoryFragment) this.target, (NetworkModelResponse) value);
            return;
         case 3:
            // Index 3 delivers a LoginResponse model, while LoginFragment's message strings come
            // through the other dispatch observers.
            LoginFragment.onLoginResponse((LoginFragment) this.target, (LoginResponse) value);
            return;
         case 4:
            QBonusFragment.onInfoMessage((QBonusFragment) this.target, (String) value);
            return;
         case 5:
            QVoucherFragment.onPurchaseResponse((QVoucherFragment) this.target, (QVoucherPurchaseResponse) value);
            return;
         case 6:
            ContactSupportFragment.onNoticeMessage((ContactSupportFragment) this.target, (String) value);
            return;
         default:
            // Reached for every index outside 0 to 6, so the value must be a String and the target
            // an XtendaPerformanceFragment.
            XtendaPerformanceFragment.onErrorMessage((XtendaPerformanceFragment) this.target, (String) value);
            return;
      }
   }
}
