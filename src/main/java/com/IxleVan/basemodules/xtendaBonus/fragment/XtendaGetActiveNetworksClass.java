/*
 * Serves as a loading step before the Xtenda recharge screen. While a progress dialog shows, it
 * asks the view model for the active networks, waits for the first of three outcomes and then
 * replaces itself with XtendaRechargeSimFragment. A successful response is passed on as is, while
 * a server error or a connection failure passes null, so the next screen must cope without the
 * list. The view model is scoped to the hosting activity through the factory, so it outlives this
 * fragment's view.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.xtendaBonus.activenetworks.GetXtendaActiveNetworkViewModel;
import com.IxleVan.basemodules.xtendaBonus.activenetworks.GetXtendaActiveNetworkViewModelFactory;
import com.IxleVan.basemodules.xtendaBonus.model.XtendaActiveNetworkResponse;

public class XtendaGetActiveNetworksClass extends BaseFragment implements IGeneralView {

    private static final String TAG = XtendaGetActiveNetworksClass.class.getName();

    private IxleVanProgressDialog ixleVanProgressDialog;
    private GetXtendaActiveNetworkViewModel activeNetworkViewModel;

    /**
     * Builds through the XtendaGetActiveNetworksClass_ builder, because that subclass is what
     * calls initialise; the switcher is kept in a field, not in the arguments bundle.
     */
    public static XtendaGetActiveNetworksClass getInstance(FragmentSwitcher fragmentSwitcher) {
        XtendaGetActiveNetworksClass fragment = XtendaGetActiveNetworksClass_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Runs once the view exists and returns early when detached. The dialog must be created before
     * showLoadingUI and dismissLoadingUI use it.
     */
    public void initialise() {
        if (getActivity() == null) {
            return;
        }
        BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.sell_xtendas));
        ixleVanProgressDialog = new IxleVanProgressDialog();

        showLoadingUI();
        FragmentActivity activity = getActivity();

        GetXtendaActiveNetworkViewModelFactory getXtendaActiveNetworkViewModelFactory = new GetXtendaActiveNetworkViewModelFactory(getActivity());

        activeNetworkViewModel = new ViewModelProvider(activity, getXtendaActiveNetworkViewModelFactory)
                .get(GetXtendaActiveNetworkViewModel.class);

        // Observers can attach after the request starts because postValue reaches the main thread
        // only after this method returns, and LiveData delivers the latest value to a new observer
        // anyway.
        activeNetworkViewModel.fetchListOfActiveNetworks();

        setUpActiveNetworksObservers();
    }


    /**
     * Removes its own observer first, so a later value on this holder cannot navigate a second
     * time.
     */
    private void onActiveNetworksReceived(XtendaActiveNetworkResponse xtendaActiveNetworkResponse) {
        activeNetworkViewModel.getActiveNetworksLiveData().removeObservers(getViewLifecycleOwner());
        openRechargeSimFragment(xtendaActiveNetworkResponse);

    }

    private void onActiveNetworkErrorReceived(String errorMessage) {
        activeNetworkViewModel.getActiveNetworkErrorLiveData().removeObservers(getViewLifecycleOwner());
        openRechargeSimFragment(null);
    }

    private void onNetworkFailureReceived(String noNetwork) {
        activeNetworkViewModel.getNetworkFailure().removeObservers(getViewLifecycleOwner());
        openRechargeSimFragment(null);
    }


    /**
     * Dismisses the dialog, then pops the top back-stack entry before opening the recharge screen,
     * so going back skips this loading step; with no activity, only the dialog is dismissed.
     */
    private void openRechargeSimFragment(XtendaActiveNetworkResponse xtendaActiveNetworkResponse) {
        dismissLoadingUI();
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            openFragment(XtendaRechargeSimFragment.getInstance(this, xtendaActiveNetworkResponse));
        }
    }

    /**
     * Reads row id 1 of QAssistTaken. It returns 3 when the qassistTaken count is above zero, and
     * 2 when the row is missing or the count is zero or negative; for example, a stored 5 gives 3.
     */
    @Override
    public int getBalanceViewType() {
        QAssistTaken tillBalance = (QAssistTaken) new Where<>(
                new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}).querySingle();
        if (tillBalance == null) {
            return 2;
        } else if (tillBalance.getQassistTaken() > 0) {
            return 3;
        } else {
            return 2;
        }
    }

    private void setUpActiveNetworksObservers() {
        activeNetworkViewModel.getActiveNetworksLiveData().observe(getViewLifecycleOwner(), this::onActiveNetworksReceived);

        activeNetworkViewModel.getActiveNetworkErrorLiveData().observe(getViewLifecycleOwner(), this::onActiveNetworkErrorReceived);

        activeNetworkViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), this::onNetworkFailureReceived);
    }

    @Override
    public void dismissLoadingUI() {
        // Requires initialise to have created the dialog.
        ixleVanProgressDialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean showError) {

    }

    @Override
    public void showLoadingUI() {
        // Skipped when detached, so no dialog is shown in that case.
        if (getActivity() == null) {
            return;
        }
        ixleVanProgressDialog.showProgress(getActivity());
    }

}
