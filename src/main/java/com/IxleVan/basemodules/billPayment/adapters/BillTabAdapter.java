/*
 * Supplies the three pages of the bill payment pager, in this order: Account, Supplier and Pay.
 * Each page gets the same FragmentSwitcher and BillAccountInterface, so all three share one
 * selection state. When a transaction item is given, every page fragment is created with it, which
 * lets the account and supplier lists preselect from that transaction.
 */
package com.IxleVan.basemodules.billPayment.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.billPayment.Interface.BillAccountInterface;
import com.IxleVan.basemodules.billPayment.fragments.BillAccountsFragment;
import com.IxleVan.basemodules.billPayment.fragments.BillSuppliersFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentFragment;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;

public class BillTabAdapter extends FragmentPagerAdapter {

    private FragmentSwitcher fragmentSwitcher;
    private BillAccountInterface listener;
    private TransactionItemforBillPayment transactionItem;


    /**
     * Without a transaction item, each page is created through its plain getInstance overload.
     */
    public BillTabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher, BillAccountInterface listener) {
        super(fm);
        this.fragmentSwitcher = fragmentSwitcher;
        this.listener = listener;
        this.transactionItem = null;
    }

    public BillTabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher, TransactionItemforBillPayment transactionItem, BillAccountInterface listener) {
        super(fm);
        this.fragmentSwitcher = fragmentSwitcher;
        this.listener = listener;
        this.transactionItem = transactionItem;
    }

    @Override
    public int getCount() {
        // The page count is fixed at three and matches the indexes passed to moveToTab by the
        // account and supplier adapters.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:

                // The transaction item, when present, is forwarded to every page so that each one
                // can preselect from it.
                if (transactionItem != null) {
                    return BillAccountsFragment.getInstance(fragmentSwitcher, transactionItem, listener);
                }

                return BillAccountsFragment.getInstance(fragmentSwitcher, listener);


            case 1:
                if (transactionItem != null) {
                    return BillSuppliersFragment.getInstance(fragmentSwitcher, transactionItem, listener);
                }
                return BillSuppliersFragment.getInstance(fragmentSwitcher, listener);
            case 2:
                if (transactionItem != null) {
                    return BillPaymentFragment.getInstance(fragmentSwitcher, transactionItem, listener);
                }
                return BillPaymentFragment.getInstance(fragmentSwitcher, listener);

        }
        // Any position outside 0 to 2 yields no fragment.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Account";
            case 1:
                return "Supplier";
            case 2:
                return "Pay";
        }
        // Any position outside 0 to 2 falls back to the "Account" title.
        return "Account";
    }
}
