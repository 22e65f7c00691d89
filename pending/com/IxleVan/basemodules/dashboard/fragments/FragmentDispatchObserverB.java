/*
 * Routes values from one LiveData to a static fragment handler fixed at construction. The branch
 * picked by the index casts both target and value before calling the handler. The observed
 * LiveData's value type must therefore match that branch: String for indices 0 to 3 and the
 * default, a List for 4, and XtendaActiveNetworkResponse for 5.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;

import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaGetActiveNetworksClass;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;

import java.util.List;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverB implements Observer {
   /**
    * Fixed per instance. Any value outside 0 to 5 takes the default branch to
    * XtendaRechargeSimFragment's error handler.
    */
   public final int dispatchIndex;
   /**
    * Held for as long as the observer lives and cast per branch, so index 5 needs an
    * XtendaGetActiveNetworksClass instance.
    */
   public final BaseFragment target;

   public FragmentDispatchObserverB(BaseFragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onErrorMessage((DashboardFragment) this.target, (String) value);
            return;
         case 1:
            HmDiallerTransactionHistoryFragment.onSuccessMessage((HmDiallerTransactionHistoryFragment) this.target, (String) value);
            return;
         case 2:
            LoginFragment.onSuccessMessage((LoginFragment) this.target, (String) value);
            return;
         case 3:
            QVoucherFragment.onSuccessMessage((QVoucherFragment) this.target, (String) value);
            return;
         case 4:
            // The List is cast as a raw type, so the types of its elements are not checked by this
            // cast.
            ContactSupportFragment.onContactsList((ContactSupportFragment) this.target, (List) value);
            return;
         case 5:
            XtendaGetActiveNetworksClass.onActiveNetworkResponse((XtendaGetActiveNetworksClass) this.target, (XtendaActiveNetworkResponse) value);
            return;
         default:
            XtendaRechargeSimFragment.onErrorMessage((XtendaRechargeSimFragment) this.target, (String) value);
            return;
      }
   }
}
