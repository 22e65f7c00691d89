/*
 * Screen shown when a payment fails. It shows the balance area and offers two ways out: back to
 * the previous screen or on to the utility dashboard. Its subclass wires the two click handlers
 * and then calls initialise.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

public class DmcpPaymentFailureFragment extends BaseFragment {

    /**
     * Creates the subclass directly rather than through its builder, so no arguments are set.
     */
    public static DmcpPaymentFailureFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        DmcpPaymentFailureFragment_ fragment = new DmcpPaymentFailureFragment_();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public int getBalanceViewType() {
        // Looks up the QAssistTaken row with id 1 and returns 3 for a positive count; it returns 2
        // when the row is missing or its count is zero or less.
        QAssistTaken assistTaken = (QAssistTaken) new Where<>(
                new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}).querySingle();

        if (assistTaken == null)
            return 2;

        if (assistTaken.getQassistTaken() > 0)
            return 3;
        else
            return 2;
    }

    public void initialise() {
        // Needs the fragment's view, so it runs only after the view has been created.
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
    }

    /**
     * Leaves by the activity's back handling, which returns to the screen below on the back stack;
     * it needs an attached activity.
     */
    public void navigateToPaymentScreen() {
        getActivity().onBackPressed();
    }

    /**
     * Uses the switcher stored by getInstance to open a new dashboard fragment.
     */
    public void navigateToQPayDashboard() {
        UtilityDashboardFragment destinationFragment = UtilityDashboardFragment.getInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(destinationFragment);
    }
}
