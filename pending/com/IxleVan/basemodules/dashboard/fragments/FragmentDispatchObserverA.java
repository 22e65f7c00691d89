/*
 * Lets a single Observer class serve several fragments. Each instance pairs a target with an
 * integer that picks one static handler. On each emission, onChanged casts the target and the
 * value to that handler's parameter types and calls it once. The index and target are final, so an
 * instance keeps routing to the same handler for its whole life.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaPurchaseAirtime200Response;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverA implements Observer {
   /**
    * Indices 0 to 6 select named branches. Any other value, such as 7, 42 or -1, falls to the
    * default XtendaRechargeSimFragment purchase handler.
    */
   public final int dispatchIndex;
   /**
    * Must be an instance of the class the chosen branch casts to, for example a LoginFragment for
    * index 3. A mismatch is not caught here; it throws ClassCastException on the first emitted
    * value.
    */
   public final BaseFragment target;

   public FragmentDispatchObserverA(BaseFragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            // Only this branch casts the value to DashboardIconsResponse. Indices 1 to 6 all
            // expect a String.
            DashboardFragment.onDashboardIconsResponse((DashboardFragment) this.target, (DashboardIconsResponse) value);
            return;
         case 1:
            CheckVoucherFragment.onErrorMessage((CheckVoucherFragment) this.target, (String) value);
            return;
         case 2:
            HmDiallerTransactionHistoryFragment.onErrorMessage((HmDiallerTransactionHistoryFragment) this.target, (String) value);
            return;
         case 3:
            LoginFragment.onErrorMessage((LoginFragment) this.target, (String) value);
            return;
         case 4:
            QBonusFragment.onErrorMessage((QBonusFragment) this.target, (String) value);
            return;
         case 5:
            QVoucherFragment.onErrorMessage((QVoucherFragment) this.target, (String) value);
            return;
         case 6:
            ContactSupportFragment.onErrorMessage((ContactSupportFragment) this.target, (String) value);
            return;
         default:
            XtendaRechargeSimFragment.onPurchaseAirtimeResponse((XtendaRechargeSimFragment) this.target, (XtendaPurchaseAirtime200Response) value);
            return;
      }
   }
}
