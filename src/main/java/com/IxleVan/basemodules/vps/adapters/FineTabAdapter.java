/*
 * Supplies the three pages of the fine payment flow, Province, Municipality and Pay, to a pager.
 * Each page comes from its fragment's getInstance factory with the shared switcher and province
 * callback. The transaction item is passed too when one was given, so the pages can start from
 * that transaction.
 */
package com.IxleVan.basemodules.vps.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.vps.FinePayment.FinePaymentFragment;
import com.IxleVan.basemodules.vps.FinePayment.MunicipalityFragment;
import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;
import com.IxleVan.basemodules.vps.Interface.TrafficProvinceInterface;
import com.IxleVan.basemodules.vps.models.TransactionItemforFP;

public class FineTabAdapter extends FragmentPagerAdapter {

    private TrafficProvinceInterface provinceInterface;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Null when the three-argument constructor is used; getItem then calls the factories without
     * an item.
     */
    private TransactionItemforFP transactionItem;


    public FineTabAdapter(FragmentManager fm, TrafficProvinceInterface provinceInterface, FragmentSwitcher fragmentSwitcher) {
        super(fm);

        this.provinceInterface = provinceInterface;
        this.fragmentSwitcher = fragmentSwitcher;
        transactionItem = null;

    }

    public FineTabAdapter(FragmentManager fm, TrafficProvinceInterface provinceInterface, FragmentSwitcher fragmentSwitcher, TransactionItemforFP item) {
        super(fm);

        this.provinceInterface = provinceInterface;
        this.fragmentSwitcher = fragmentSwitcher;
        transactionItem = item;

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Positions outside 0 to 2 fall back to the first title, although getCount limits the
        // pager to three pages.
        switch (position) {

            case 0:
                return "Province";
            case 1:
                return "Municipality";
            case 2:
                return "Pay";
            default:
                return "Province";

        }
    }

    @Override
    public Fragment getItem(int position) {


        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet.
        switch (position) {


            case 0:
                if (transactionItem != null) {
                    return ProvinceFragment.getInstance(fragmentSwitcher, provinceInterface, transactionItem);
                } else {
                    return ProvinceFragment.getInstance(fragmentSwitcher, provinceInterface);
                }

            case 1:
                if (transactionItem != null) {
                    return MunicipalityFragment.getInstance(fragmentSwitcher, provinceInterface, transactionItem);
                } else {
                    return MunicipalityFragment.getInstance(fragmentSwitcher, provinceInterface);
                }
            case 2:
                if (transactionItem != null) {
                    return FinePaymentFragment.getInstance(fragmentSwitcher, provinceInterface, transactionItem);
                } else {
                    return FinePaymentFragment.getInstance(fragmentSwitcher, provinceInterface);
                }

            // Only positions 0 to 2 have a page; any other index yields null.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

}
