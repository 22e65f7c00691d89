/*
 * Fragment for the wallet dashboard. It inflates the dashboard layout and shows the balance in the
 * style chosen by getBalanceViewType. It then binds the action tiles to this fragment as click
 * listener. Each click opens a destination fragment, through fragmentSwitcher or this fragment's
 * own openFragment, and sends an analytics event labelled by the tile. The QAssist and voucher
 * tiles appear only when the cached dashboard icons response enables them. One shared instance is
 * reused by getInstance, which rebinds its switcher on every call.
 */
package com.IxleVan.basemodules.wallet.Base;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.helloFoundation.CheckVoucherFragment;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qassist.fragments.QAssistAvailabilityFragment;
import com.IxleVan.basemodules.statement.fragment.StatementMainFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.ActivityLinkSubWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.ActivityTransferSubWallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Activitytransfer;
import com.IxleVan.basemodules.wallet.Base.transaction.QWalletTransactionFragment;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.IxleVan.basemodules.wallet.CashOut.CashOutFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import analytics.AnalyticsTracker;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityWalletDashboard extends BaseFragment implements View.OnClickListener, onDialogDismiss, FragmentSwitcher {
    /**
     * Single shared instance handed out by getInstance; its fields outlive any one view, and init
     * rebinds the view fields each time a view is created.
     */
    private static ActivityWalletDashboard _self = null;
    private Dialog customDilaog = null;
    private ImageView img_wallet_Cashout;
    private ImageView img_wallet_CashIn;
    private ImageView img_wallet_Transfer;
    private ImageView imageViewStatements;
    private ConstraintLayout constraintLayoutQAssist;
    private ConstraintLayout constraintLayoutHelloFoundation;
    private ImageView img_transferbetweensubwallet;
    private ImageView iconBillWallet;
    private ImageView img_balance;

    /**
     * Creates the instance on first use only. Later calls return that same object but overwrite
     * fragmentSwitcher, so the most recent caller's switcher receives every navigation from the
     * dashboard.
     */
    public static ActivityWalletDashboard getInstance(FragmentSwitcher fragmentSwitcher) {

        if (_self == null) {
            _self = new ActivityWalletDashboard();
        }
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;

    }

    /**
     * Binds the tiles and registers this fragment as their listener. If the fragment has no
     * activity, the whole body is skipped and the view fields keep their previous values, so
     * onClick matches none of the new views.
     */
    private void init(View view) {

        if (getActivity() != null) {

            UIHelper.setScreenName(getActivity(), getResources().getString(R.string.wallet_dashboard_screen));
            img_wallet_CashIn = view.findViewById(R.id.imageButtonCashIn);
            img_wallet_Cashout = view.findViewById(R.id.imageButtonCushOut);
            img_wallet_Transfer = view.findViewById(R.id.imageButtonTransfer);
            img_balance = view.findViewById(R.id.imageButtonBalance);
            img_transferbetweensubwallet = view.findViewById(R.id.imageButtonTransferSubToSub);
            iconBillWallet = view.findViewById(R.id.icon_bill_wallet);
            imageViewStatements = view.findViewById(R.id.imageViewStatements);

            img_balance.setOnClickListener(this);
            img_wallet_CashIn.setOnClickListener(this);
            iconBillWallet.setOnClickListener(this);
            img_wallet_Cashout.setOnClickListener(this);
            img_wallet_Transfer.setOnClickListener(this);
            img_transferbetweensubwallet.setOnClickListener(this);
            imageViewStatements.setOnClickListener(this);

            customDilaog = new Dialog(getActivity(), R.style.TransparentDialog);
            customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            constraintLayoutQAssist = view.findViewById(R.id.constraintLayoutQAssist);
            constraintLayoutHelloFoundation = view.findViewById(R.id.constraintLayoutHelloFoundation);
            // Reads the repository's current value once, without observing it. If no response has
            // been loaded yet, both feature tiles keep the layout's default visibility and get no
            // click listener.
            DashboardIconsResponse dashboardIconsResponse = GeneralLiveDataRepository.getLiveDataRepo().getDashboardIconsResponseMutableLiveData().getValue();
            if (dashboardIconsResponse != null) {
                if (dashboardIconsResponse.getQWalletVoucherFeatureEnabled()) {
                    constraintLayoutHelloFoundation.setVisibility(View.VISIBLE);
                } else {
                    constraintLayoutHelloFoundation.setVisibility(View.GONE);
                }
                if (dashboardIconsResponse.getQAssistFeatureEnabledForQWallet()) {
                    constraintLayoutQAssist.setVisibility(View.VISIBLE);
                } else {
                    constraintLayoutQAssist.setVisibility(View.GONE);
                }
                // Listeners for the two feature tiles are set only inside this null check, so a
                // hidden tile is still listening but cannot be tapped.
                constraintLayoutQAssist.setOnClickListener(this);
                constraintLayoutHelloFoundation.setOnClickListener(this);
            }
        }
    }

    /**
     * Marks the app as logging out and finishes the host activity; it needs the fragment to still
     * be attached, because getActivity() is dereferenced directly.
     */
    @Override
    public void afterDialogDismiss() {

        AppData.logoutStatus = true;
        getActivity().finish();
    }

    /**
     * Looks up the single QAssistTaken row with id 1 and maps it to the balance view type passed
     * to BalanceUIHelper.
     */
    @Override
    public int getBalanceViewType() {
        // Show the QAssist balance view only when a QAssist amount has been taken
        QAssistTaken model = new Where<QAssistTaken>(
                new From<>(new Select(new IProperty[0]), QAssistTaken.class),
                new SQLOperator[]{QAssistTaken_Table.id.eq(1L)}
        ).querySingle();
        // No stored row means nothing has been taken, so the plain view type 2 is used.
        if (null == model) {
            return 2;
        } else {
            // Only a strictly positive amount selects type 4. For example, 150.5 gives 4, while
            // 0.0 or a negative value falls through to 2.
            if (model.getQassistTaken() > 0.0f) {
                return 4;
            } else {
                return 2;
            }
        }
    }

    /**
     * Matches the clicked view by identity against the bound fields, then always sends one
     * analytics event. A view matching no branch still sends an event, with an empty action label.
     */
    @Override
    public void onClick(View v) {

        String label = "";
        if (v == img_wallet_CashIn) {
            // Each branch clears locationStatus before navigating, so destination screens start
            // with that flag off.
            AppData.locationStatus = false;
            // Cash-in and statements go through this fragment's inherited openFragment, not
            // directly through fragmentSwitcher like the other tiles.
            openFragment(ActivityCashInDetails.getInstance(this.fragmentSwitcher));
            label = "CashIn Button Click";
        } else if (v == img_wallet_Cashout) {
            AppData.locationStatus = false;
            CashOutFragment fragment = CashOutFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
            label = "CashOut Button Click";
        } else if (v == img_wallet_Transfer) {
            AppData.locationStatus = false;
            fragmentSwitcher.openFragment(Activitytransfer.newInstance(fragmentSwitcher));
            label = "Wallet Transfer Button Click";
        } else if (v == img_balance) {
            AppData.locationStatus = false;
            QWalletTransactionFragment fragment = QWalletTransactionFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
            label = "Balance Button Click";
        } else if (v == img_transferbetweensubwallet) {
            AppData.locationStatus = false;
            fragmentSwitcher.openFragment(ActivityTransferSubWallet.newInstance(fragmentSwitcher));
            label = "Sub Wallet Transfer Button Click";
        } else if (v == iconBillWallet) {
            AppData.locationStatus = false;
            fragmentSwitcher.openFragment(ActivityLinkSubWallet.newInstance(fragmentSwitcher));
            label = "Link Sub Wallet Button Click";
        } else if (v == constraintLayoutQAssist) {
            AppData.locationStatus = false;
            fragmentSwitcher.openFragment(QAssistAvailabilityFragment.newInstance(fragmentSwitcher));
            label = "QAssist Layout Click";
        } else if (v == constraintLayoutHelloFoundation) {
            AppData.locationStatus = false;
            fragmentSwitcher.openFragment(CheckVoucherFragment.newInstance(fragmentSwitcher));
            label = "Redeem Voucher Layout Click";
        } else if (v == imageViewStatements) {
            // Unlike the other branches, this label comes from a string resource, so the event
            // action follows the app's localisation.
            label = v.getContext().getResources().getString(R.string.statements);
            AppData.locationStatus = false;
            openFragment(StatementMainFragment.getInstance(fragmentSwitcher));
        }

        // Category is the app name plus " - UI/UX"; the action is the branch label, e.g. "CashOut
        // Button Click".
        String category = getResources().getString(R.string.app_name) + " - " + "UI/UX";
        Tracker t = Helper.getTracker(getActivity().getApplication());

        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(label);

        // Prefs is built from the host activity and passed along with the tracker, so sending
        // needs the fragment to be attached.
        AnalyticsTracker.sendEvent(new Prefs(getActivity()), eventBuilder, t);

    }

    /**
     * Creates the dashboard view. The balance is drawn before init binds the tiles, and both use
     * the freshly inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // While navigating back, the fragment inflates nothing and returns null, decrementing the
        // shared fragment counter so the back sequence can continue past this screen.
        if(Helper.isInNavigateBackMode()){
            AppLogger.log(this.getClass().getName(),"Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        View view = inflater.inflate(R.layout.activity_wallet_dashboard, container, false);
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false);
        init(view);
        return view;

    }

    /**
     * Restores the wallet title on the action bar when the fragment leaves. The cast requires the
     * host to be an AppCompatActivity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.q_wallet));
        }
    }

    /**
     * Reports the wallet screen view each time the fragment becomes visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).sendScreenView(R.string.analytics_screen_wallet);

        // Clears the airtime-to-transaction flag on return, so it affects at most one pass through
        // this screen.
        if (AppData.fromAirtimeToTransaction_settings)
            AppData.fromAirtimeToTransaction_settings = false;
    }
}
