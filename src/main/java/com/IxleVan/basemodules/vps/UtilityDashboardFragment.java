/*
 * Shows the utility payment dashboard as a grid of tiles, each opening a payment flow through the
 * shared FragmentSwitcher. init() finds the tiles, registers this fragment as their click handler,
 * and drops tiles for features switched off in VPSSettings, the dashboard icons response or Prefs.
 * onClick matches the clicked view against the stored tiles and records the choice in
 * SupplierLoading and analytics where it does so. It then opens the next fragment, or shows a
 * toast when the feature has been disabled. The FragmentSwitcher methods forward to the switcher
 * passed into getInstance.
 */
package com.IxleVan.basemodules.vps;

import logging.AppLogger;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.billPayment.fragments.BillPaymentTab;
import com.IxleVan.basemodules.busticket.fragment.BusTicketDashboard;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dmcp.fragments.DigitalMediaContentProviderTab;
import com.IxleVan.basemodules.electricity.model.SupplierLoading;
import com.IxleVan.basemodules.hp.settleTransaction.view.HpDashboardFragment;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.vps.cocacola.LinkedColaOutlet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import analytics.AnalyticsTracker;

public class UtilityDashboardFragment extends BaseFragment implements View.OnClickListener,
        onDialogDismiss, FragmentSwitcher {

    /**
     * Key paired with the three provider-type codes below: 1 for electricity, 2 for bill payment
     * and 3 for fine payment.
     */
    public static final String PROVIDER_TYPE = "provider_type";

    public final static int PROVIDER_TYPE_ELECTRICITY = 1;

    public final static int PROVIDER_TYPE_BILL_PAYMENT = 2;

    public final static int PROVIDER_TYPE_FINE_PAYMENT = 3;

    /**
     * A single shared instance, handed out by getInstance and kept across calls.
     */
    private static UtilityDashboardFragment _self = null;

    private LinearLayout linearLayoutBill;

    private LinearLayout linearLayoutFine;

    private LinearLayout linearLayoutDstv;

    private LinearLayout linearLayoutHelloPaisa;

    private LinearLayout linearLayoutQVoucher;

    private LinearLayout linearLayoutCocaCola;

    private LinearLayout linearLayoutBusTicket;

    private GridLayout mainGrid;

    /**
     * Created in init only when an activity is attached, with its title bar removed before any
     * content is set.
     */
    private Dialog customDilaog = null;

    private Prefs prefs;

    /**
     * Creates the instance on the first call and returns the same one afterwards. Each call
     * replaces its switcher, so clicks open fragments through the switcher from the latest call.
     */
    public static UtilityDashboardFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        if (_self == null)
            _self = new UtilityDashboardFragment();
        _self.fragmentSwitcher = fragmentSwitcher;
        return _self;
    }

    private void init(View view) {
        linearLayoutBill = view.findViewById(R.id.linearlayout_bill_payment);
        linearLayoutFine  = view.findViewById(R.id.linearlayout_fine_payment);
        linearLayoutDstv  = view.findViewById(R.id.linearlayout_dstv);
        linearLayoutHelloPaisa  = view.findViewById(R.id.linearlayout_hp);
        linearLayoutQVoucher  = view.findViewById(R.id.linearlayout_qvoucher);
        linearLayoutCocaCola  = view.findViewById(R.id.linearlayout_coca_cola);
        linearLayoutBusTicket  = view.findViewById(R.id.linearlayout_Bus_ticket);
        mainGrid = view.findViewById(R.id.mainGrid);
        // Every tile uses this fragment as its click listener; onClick tells them apart by
        // reference.
        linearLayoutBill.setOnClickListener(this);
        linearLayoutFine.setOnClickListener(this);
        linearLayoutDstv.setOnClickListener(this);
        linearLayoutHelloPaisa.setOnClickListener(this);
        linearLayoutQVoucher.setOnClickListener(this);
        linearLayoutCocaCola.setOnClickListener(this);
        linearLayoutBusTicket.setOnClickListener(this);

        if (getActivity() != null) {
            customDilaog = new Dialog(getActivity(), R.style.CustomDialogTheme);
            customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        prefs = new Prefs(getActivity());

        // Current value of the shared dashboard icons live data. It is null when nothing has been
        // posted yet, and in that case the QVoucher tile stays.
        DashboardIconsResponse response = GeneralLiveDataRepository.getLiveDataRepo()
                .getDashboardIconsResponseMutableLiveData().getValue();

        // Removing a view from the grid takes the tile out entirely; the bill and fine tiles go
        // when their VPSSettings flag is off.
        if(!VPSSettings.getInstance(view.getContext()).isBillPaymentEnabled()) {
            mainGrid.removeView(linearLayoutBill);
        }
        if(!VPSSettings.getInstance(view.getContext()).isFinePayment()) {
            mainGrid.removeView(linearLayoutFine);
        }
        if(response != null) {
            // The QVoucher tile is removed when the response reports QVoucher as enabled in
            // QWallet.
            if (response.getQVoucherEnabledInQWallet()) {
                mainGrid.removeView(linearLayoutQVoucher);
            }
        }
        // The bus ticket tile stays in the grid and is only switched between VISIBLE and GONE by
        // the Prefs flag.
        if (prefs.getIsBusTicketIxleVanEnable())
            linearLayoutBusTicket.setVisibility(View.VISIBLE);
        else
            linearLayoutBusTicket.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // In navigate-back mode no view is inflated: the shared fragment count drops by one and
        // null is returned.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_utility_dashboard, container, false);

        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.utility_payment);
        }

        // Runs after inflation, because init looks up tiles in the new view and uses the attached
        // activity for the dialog and Prefs.
        init(view);

        return view;
    }

    @Override
    public void afterDialogDismiss() {
        // Marks the app as logging out, then closes the hosting activity when one is attached.
        AppData.logoutStatus = true;
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Reset on every tile click, before the tile is identified.
        AppData.locationStatus = false;
        if (view == linearLayoutBill) {
            // Records the chosen tile in the shared SupplierLoading state before the enable check.
            SupplierLoading.getInstance().setSelectedScreen("ICON_BILL_PAYMENT");
            // The flag is read again at click time, so a feature disabled after the grid was built
            // shows a toast instead of opening.
            if(VPSSettings.getInstance(view.getContext()).isBillPaymentEnabled()) {
                Tracker mtracker = Helper.getTracker(view.getContext());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(view.getResources().getString(R.string.utility_payment) + " - UI/UX")
                        .setAction("Bill Payment Button Click");
                AnalyticsTracker.sendEvent(new Prefs(getActivity()),builder,mtracker);

                fragmentSwitcher.openFragment(BillPaymentTab.getInstance(fragmentSwitcher));
            } else {
                AppData.showToast("This functionality is currently disabled.", view.getContext());
            }

        }
        else if (view == linearLayoutFine) {
            SupplierLoading.getInstance().setSelectedScreen("ICON_FINE_PAYMENT");
            if(VPSSettings.getInstance(view.getContext()).isFinePayment()) {
                Tracker mtracker = Helper.getTracker(view.getContext());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(view.getResources().getString(R.string.utility_payment) + " - UI/UX")
                        .setAction("Fine Payment Button Click");
                AnalyticsTracker.sendEvent(new Prefs(getActivity()),builder,mtracker);

                fragmentSwitcher.openFragment(TrafficFineTab.getInstance(fragmentSwitcher));
            } else {
                AppData.showToast("This functionality is currently disabled.", view.getContext());
            }


        } else if (view == linearLayoutDstv) {
            // The digital media tile has no enable check, and its event action comes from a string
            // resource.
            SupplierLoading.getInstance().setSelectedScreen("ICON_DIGITAL_MEDIA_PAYMENT");
            Tracker mtracker = Helper.getTracker(view.getContext());
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(view.getResources().getString(R.string.utility_payment) + " - UI/UX")
                    .setAction(view.getResources().getString(R.string.txt_dmcp));
            AnalyticsTracker.sendEvent(new Prefs(getActivity()),builder,mtracker);
            fragmentSwitcher.openFragment(DigitalMediaContentProviderTab.getInstance(fragmentSwitcher));

        } else if(view == linearLayoutHelloPaisa) {
            // These three tiles send their event straight to the tracker, under the airtime fine
            // payment category, with the agent id from Prefs as custom dimension 1, instead of
            // going through AnalyticsTracker.
            Tracker ttracker = Helper.getTracker(view.getContext());
            ttracker.send(new HitBuilders.EventBuilder()
                    .setCategory(view.getResources().getString(R.string.airtime_fine_payment) + " - UI/UX")
                    .setAction("Dashboard Button Click")
                    .setLabel("Hello Paisa")
                    .setCustomDimension(1, new Prefs(getActivity()).getQAgentId())
                    .build());
            HpDashboardFragment fragment = HpDashboardFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
        }else if (view == linearLayoutQVoucher) {
            Tracker ttracker = Helper.getTracker(view.getContext());
            ttracker.send(new HitBuilders.EventBuilder()
                    .setCategory(view.getResources().getString(R.string.airtime_fine_payment) + " - UI/UX")
                    .setAction("Dashboard Button Click")
                    .setLabel(view.getResources().getString(R.string.ixlevan_voucher))
                    .setCustomDimension(1, new Prefs(getActivity()).getQAgentId())
                    .build());
            QVoucherFragment fragment = QVoucherFragment.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
        } else if (view == linearLayoutCocaCola) {
            Tracker ttracker = Helper.getTracker(view.getContext());
            ttracker.send(new HitBuilders.EventBuilder()
                    .setCategory(view.getResources().getString(R.string.airtime_fine_payment) + " - UI/UX")
                    .setAction("Dashboard Button Click")
                    .setLabel("Coca Cola")
                    .setCustomDimension(1, new Prefs(getActivity()).getQAgentId())
                    .build());
            LinkedColaOutlet fragment = LinkedColaOutlet.newInstance(fragmentSwitcher);
            fragmentSwitcher.openFragment(fragment);
        } else if (view == linearLayoutBusTicket) {
            // The bus ticket tile checks the Prefs flag again and sends no analytics event.
            if (prefs.getIsBusTicketIxleVanEnable()) {
                BusTicketDashboard fragment = BusTicketDashboard.newInstance(fragmentSwitcher);
                fragmentSwitcher.openFragment(fragment);
            }else{
                AppData.showToast("This functionality is currently disabled.", view.getContext());
            }
        }
    }

    /**
     * Each FragmentSwitcher method forwards to the switcher given to getInstance, so code that
     * treats this fragment as a switcher navigates through that same one.
     */
    @Override
    public void openFragment(Fragment fragment) {
        this.fragmentSwitcher.openFragment(fragment);
    }

    @Override
    public void replaceCurrentFragment(Fragment fragment) {
        this.fragmentSwitcher.replaceCurrentFragment(fragment);
    }

    @Override
    public void closeAllFragments() {
        this.fragmentSwitcher.closeAllFragments();
    }

    @Override
    public void logout() {
        this.fragmentSwitcher.logout();
    }

    @Override
    public void reloadFragment() {
        this.fragmentSwitcher.reloadFragment();
    }

    @Override
    public void onResume() {
        // Reports the dashboard screen each time the fragment resumes.
        super.onResume();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.screen_name_fine_payment_dashboard);
    }
}
