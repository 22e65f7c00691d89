/*
 * Supplies the four pages of the electricity purchase flow to a ViewPager, at positions 0 to 3:
 * province, city, municipality and pay, each with a matching tab title. Every page receives the
 * same FragmentSwitcher and ProvinceInterface, so all pages share one selection state held by the
 * host. When a TransactionItem was given, each page is built through the factory overload that
 * also takes it.
 */
package com.IxleVan.basemodules.electricity.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.electricity.fragment.CityFragment;
import com.IxleVan.basemodules.electricity.fragment.MunicipalityFragment;
import com.IxleVan.basemodules.electricity.fragment.ProvinceFragment;
import com.IxleVan.basemodules.electricity.interfaces.ProvinceInterface;
import com.IxleVan.basemodules.vps.fragments.ElectricityFragment;
import com.IxleVan.basemodules.vps.models.TransactionItem;

public class TabAdapter
        extends FragmentPagerAdapter {
    /**
     * Shared selection state handed to every page; the pages read and write the chosen province,
     * city and provider through it.
     */
    private ProvinceInterface provinceInterface;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Null when the second constructor was used; getItem then picks the factories that take no
     * transaction.
     */
    private TransactionItem transactionItem;

    public TabAdapter(FragmentManager fm, FragmentSwitcher fragmentSwitcher, TransactionItem transactionItem, ProvinceInterface provinceInterface) {
        super(fm);
        this.provinceInterface = provinceInterface;
        this.fragmentSwitcher = fragmentSwitcher;
        this.transactionItem = transactionItem;
    }

    public TabAdapter(FragmentManager fm, ProvinceInterface provinceInterface, FragmentSwitcher fragmentSwitcher) {
        super(fm);
        this.provinceInterface = provinceInterface;
        this.fragmentSwitcher = fragmentSwitcher;
        this.transactionItem = null;
    }

    /**
     * Builds a new fragment on every call rather than looking one up. The pager keeps the result
     * for each position, but any other caller gets a separate instance. Positions above 3 return
     * null, and getCount keeps the pager from requesting them.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if(this.transactionItem != null) {
                    return ProvinceFragment.getInstance(this.fragmentSwitcher, provinceInterface, transactionItem);
                }else {
                    return ProvinceFragment.getInstance(this.fragmentSwitcher, provinceInterface);
                }
            case 1:
                if(this.transactionItem != null) {
                    return CityFragment.getInstance(this.fragmentSwitcher, provinceInterface,transactionItem);
                }else {
                    return CityFragment.getInstance(this.fragmentSwitcher, provinceInterface);
                }
            case 2:
                if(this.transactionItem != null) {
                    return MunicipalityFragment.getInstance(fragmentSwitcher, provinceInterface, this.transactionItem);
                }else {
                    return MunicipalityFragment.getInstance(fragmentSwitcher, provinceInterface);
                }
            case 3:
                if(this.transactionItem != null){
                    return ElectricityFragment.getInstance(this.fragmentSwitcher, this.transactionItem, provinceInterface);
                }else{
                    return ElectricityFragment.getInstance(this.fragmentSwitcher, provinceInterface);
                }
            default:
                return null;
        }
    }

    @Override

    public int getCount() {
        // Must match the cases in getItem and getPageTitle; raising it without adding a case makes
        // getItem return null for the new position.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Province";
            case 1:
                return "City";
            case 2:
                return "Municipality";
            case 3:
                return "Pay";
        }
        // Positions outside 0 to 3 fall back to the first tab's title.
        return "Province";

    }
}
