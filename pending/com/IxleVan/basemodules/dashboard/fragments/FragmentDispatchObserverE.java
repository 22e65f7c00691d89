/*
 * Sends each LiveData emission to one fixed receiver picked by a constructor index. Indices 0 to 7
 * call static fragment handlers with the value cast to String or List. The default branch casts
 * the target to XtendaQualifiesSimPagedListAdapter and calls its submitList directly with a
 * PagedList, instead of going through a static handler.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.login.LoginFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherTransactionHistoryFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.xtendaBonus.qualifyingsims.XtendaQualifiesSimPagedListAdapter;

import java.util.List;

// Forwards a LiveData value to the handler selected by dispatchIndex.
public final class FragmentDispatchObserverE implements Observer {
   /**
    * Values 0 to 7 pick fragment handlers. Anything else, such as 8 or -3, is treated as the
    * adapter branch.
    */
   public final int dispatchIndex;
   /**
    * Declared as Object rather than BaseFragment because the default branch stores an adapter
    * here. The constructor accepts any object, so type agreement with the index is only checked by
    * the casts in onChanged.
    */
   public final Object target;

   public FragmentDispatchObserverE(Object target, int dispatchIndex) {
      this.dispatchIndex = dispatchIndex;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.dispatchIndex) {
         case 0:
            DashboardFragment.onLoadingMessage((DashboardFragment) this.target, (String) value);
            return;
         case 1:
            CheckVoucherFragment.onStatusMessage((CheckVoucherFragment) this.target, (String) value);
            return;
         case 2:
            HmDialerVoucherFragment.onSuccessMessage((HmDialerVoucherFragment) this.target, (String) value);
            return;
         case 3:
            LoginFragment.onInfoMessage((LoginFragment) this.target, (String) value);
            return;
         case 4:
            QBonusFragment.onSuccessMessage((QBonusFragment) this.target, (String) value);
            return;
         case 5:
            // The raw List is forwarded unchecked, so its element types are not verified at this
            // point.
            QVoucherFragment.onVoucherList((QVoucherFragment) this.target, (List) value);
            return;
         case 6:
            QVoucherTransactionHistoryFragment.onSuccessMessage((QVoucherTransactionHistoryFragment) this.target, (String) value);
            return;
         case 7:
            ContactSupportFragment.onInfoMessage((ContactSupportFragment) this.target, (String) value);
            return;
         // For any unlisted index the value must be a PagedList and the target the qualifying-SIM
         // adapter, or the casts throw ClassCastException.
         default:
            ((XtendaQualifiesSimPagedListAdapter) this.target).submitList((PagedList) value);
            return;
      }
   }
}
