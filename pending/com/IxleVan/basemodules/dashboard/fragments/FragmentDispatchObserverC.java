/*
 * Dispatches each observed value to one static handler, chosen by the index given at construction.
 * Before the call it casts the target and the value to that handler's parameter types. Index 1
 * expects a Paging PagedList, index 2 a Commearningsreponse, and every other index a String.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDiallerTransactionHistoryFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaGetActiveNetworksClass;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment;

// Forwards a LiveData value to the fragment handler selected by dispatchIndex.
public final class FragmentDispatchObserverC implements Observer {
   /**
    * Indices 0 to 4 select named branches. Any other value, for example 5 or -1, runs the
    * XtendaRechargeSimFragment success handler.
    */
   public final int dispatchIndex;
   /**
    * Must be an instance of the class the selected branch casts to. Otherwise the first onChanged
    * call throws ClassCastException.
    */
   public final BaseFragment target;

   public FragmentDispatchObserverC(BaseFragment fragment, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onSuccessMessage((DashboardFragment) this.target, (String) value);
            return;
         case 1:
            // The PagedList is cast raw, so its item type is not checked at this point.
            HmDiallerTransactionHistoryFragment.onTransactionsPagedList((HmDiallerTransactionHistoryFragment) this.target, (PagedList) value);
            return;
         case 2:
            AgentEarningFragment.onCommissionEarningsResponse((AgentEarningFragment) this.target, (Commearningsreponse) value);
            return;
         case 3:
            ContactSupportFragment.onSuccessMessage((ContactSupportFragment) this.target, (String) value);
            return;
         case 4:
            XtendaGetActiveNetworksClass.onErrorMessage((XtendaGetActiveNetworksClass) this.target, (String) value);
            return;
         default:
            XtendaRechargeSimFragment.onSuccessMessage((XtendaRechargeSimFragment) this.target, (String) value);
            return;
      }
   }
}
