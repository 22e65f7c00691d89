/*
 * Turns a dashboard module number into navigation. The constructor picks a label for the module
 * and asks the FragmentSwitcher to open that module's screen when the module's setting, preference
 * or required permissions allow it; otherwise it shows a toast or does nothing. Every branch,
 * including the default, sets the label, so each construction ends by copying it into category and
 * scheduling an analytics event. That event is posted to the main looper and sent two seconds
 * later through runCaptureAnalytics and sendCaptureAnalytics as a Firebase SELECT_CONTENT event.
 * All work starts inside the constructor, and callers make no further calls.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.IxleVan.basemodules.Airtime.fragments.SelectAirtimeFragment;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.bonanza.AirtimeBonanzaValidateSim;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dealerportal.fragment.DealerPortalFragment;
import com.IxleVan.basemodules.dealerportal.fragment.order.OrderDealDirectFragment;
import com.IxleVan.basemodules.donation.fragment.DonationOptionFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.model.SupplierLoading;
import com.IxleVan.basemodules.esim.views.ESimDashboardFragment;
import com.IxleVan.basemodules.happyHour.HappyHourValidateSim;
import com.IxleVan.basemodules.hmDialerVoucher.fragment.HmDialerVoucherFragment;
import com.IxleVan.basemodules.market.fragment.MarketDashboardFragment;
import com.IxleVan.basemodules.megatel_campaign.MTLookupFragment;
import com.IxleVan.basemodules.moola.fragment.MoolaFragment;
import com.IxleVan.basemodules.paynow.fragment.PayNowDashboardFragment;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.AgentEarningFragment;
import com.IxleVan.basemodules.portin.fragments.PortInToFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.qassist.fragments.QAssistAvailabilityFragment;
import com.IxleVan.basemodules.qbonus.fragment.QBonusFragment;
import com.IxleVan.basemodules.qconnect.views.QConnectMainScreen;
import com.IxleVan.basemodules.qrscanner.views.QRScannerFragment;
import com.IxleVan.basemodules.qvip.BecomeVIPFragment;
import com.IxleVan.basemodules.qvoucher.fragment.QVoucherFragment;
import com.IxleVan.basemodules.qwifi.fragment.QWifiLinkedDeviceFragment;
import com.IxleVan.basemodules.rica.activity.SimCardCodeScanFragment;
import com.IxleVan.basemodules.seriallookup.views.SerialLookupFragment;
import com.IxleVan.basemodules.support.fragment.ContactSupportFragment;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;
import com.IxleVan.basemodules.vps.VPSSettings;
import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.IxleVan.basemodules.xtendaBonus.fragment.XtendaGetActiveNetworksClass;
import com.google.firebase.analytics.FirebaseAnalytics;

public class DashboardNavigationView {

    /**
     * Agent id read from prefs once, in the constructor; this value is sent as the event's item id
     * even if prefs change during the two-second delay.
     */
    private String qAgentId;
    private String label="";
    /**
     * Set to the same text as label just before the event is scheduled, so the event's content
     * type and item name always match.
     */
    private String category;
    private Prefs prefs;

    /**
     * module selects the screen, and context supplies strings, toasts, prefs and settings.
     * activity is used only for the permission checks in modules 18, 25 and 33.
     */
    public DashboardNavigationView(FragmentSwitcher fragmentSwitcher, Context context, int module, Activity activity) {
        prefs = new Prefs(context);
        qAgentId = prefs.getQAgentId();
        // Numbers without a case (0, 19, 20, 23, 24 or anything above 34) fall to the default
        // branch, which opens nothing and labels the event "Login".
        switch (module) {
            case 2:
                label = context.getResources().getString(R.string.module_airtime_sell);
                fragmentSwitcher.openFragment(SelectAirtimeFragment.getInstance(fragmentSwitcher));
                break;
            case 3:
                label = context.getResources().getString(R.string.module_electricity_sell);
                // Electricity opens only when VPSSettings enables it. The selected screen is set
                // on the SupplierLoading instance first, then the fragment is created and opened.
                if (VPSSettings.getInstance(context).isElectricityEnabled()) {
                    SupplierLoading.getInstance().setSelectedScreen("ICON_ELECTRICITY");
                    fragmentSwitcher.openFragment(ElectricityMeterNoFragment.newInstance(fragmentSwitcher, null));
                } else {
                    AppData.showToast("This functionality is currently disabled.", context);
                }
                break;
            case 4:
                label = context.getResources().getString(R.string.module_special_offers);
                // Back-navigation mode is switched off before the market dashboard opens.
                Helper.setInNavigateBackMode(false);
                fragmentSwitcher.openFragment(MarketDashboardFragment.newInstance(fragmentSwitcher));
                break;
            case 5:
                label = context.getResources().getString(R.string.module_qbonus);
                fragmentSwitcher.openFragment(QBonusFragment.getInstance(fragmentSwitcher));
                break;
            case 6:
                label = context.getResources().getString(R.string.module_qassist);
                fragmentSwitcher.openFragment(QAssistAvailabilityFragment.newInstance(fragmentSwitcher));
                break;
            case 7:
                label = context.getResources().getString(R.string.module_utility_bill_payment);
                // Same pattern as electricity: when utility payments are disabled, a toast is
                // shown and nothing opens, yet the label is still logged.
                if (VPSSettings.getInstance(context).isUtilityEnabled()) {
                    fragmentSwitcher.openFragment(UtilityDashboardFragment.getInstance(fragmentSwitcher));
                } else {
                    AppData.showToast("This functionality is currently disabled.", context);
                }
                break;
            case 8:
                label = context.getResources().getString(R.string.module_qvoucher);
                fragmentSwitcher.openFragment(QVoucherFragment.newInstance(fragmentSwitcher));
                break;
            case 9:
                label = context.getResources().getString(R.string.module_wallet);
                fragmentSwitcher.openFragment(ActivityWalletDashboard.getInstance(fragmentSwitcher));
                break;
            case 10:
                label = context.getResources().getString(R.string.module_performance_management);
                fragmentSwitcher.openFragment(AgentEarningFragment.getInstance(fragmentSwitcher));
                break;
            case 11:
                label = context.getResources().getString(R.string.module_moola);
                fragmentSwitcher.openFragment(MoolaFragment.getInstance(fragmentSwitcher));
                break;
            case 12:
                label = context.getResources().getString(R.string.module_support);
                fragmentSwitcher.openFragment(ContactSupportFragment.getInstance(fragmentSwitcher));
                break;
            case 13:
                label = context.getResources().getString(R.string.module_serial_lookup);
                fragmentSwitcher.openFragment(SerialLookupFragment.newInstance(fragmentSwitcher));
                break;
            case 14:
                label = context.getResources().getString(R.string.module_hm_dialer_toolkit);
                fragmentSwitcher.openFragment(HmDialerVoucherFragment.getInstance(fragmentSwitcher));
                break;
            case 15:
                label = context.getResources().getString(R.string.module_xtenda);
                fragmentSwitcher.openFragment(XtendaGetActiveNetworksClass.getInstance(fragmentSwitcher));
                break;
            case 16:
                label = context.getResources().getString(R.string.module_profile);
                // Prefs decide between two screens: DisplayProfileFragment when the profile is
                // marked complete, ProfileFragment otherwise.
                if (prefs.getIsProfileComplete()) {
                    fragmentSwitcher.openFragment(DisplayProfileFragment.newInstance(fragmentSwitcher));
                } else {
                    fragmentSwitcher.openFragment(ProfileFragment.getInstance(fragmentSwitcher));
                }
                break;
            case 17:
                label = context.getResources().getString(R.string.module_donation);
                fragmentSwitcher.openFragment(DonationOptionFragment.newInstance(fragmentSwitcher));
                break;
            case 18:
                label = context.getResources().getString(R.string.module_qr_scanner);
                // Both GPS and camera permission checks must pass. If either fails, nothing opens
                // and no message is shown here, though the analytics event is still scheduled.
                if (Helper.hasGpsPermission(activity) && Helper.hasCameraPermission(activity)) {
                    fragmentSwitcher.openFragment(QRScannerFragment.newInstance(fragmentSwitcher));
                }
                break;

            case 1:
                label = context.getResources().getString(R.string.module_rica);
                // Boolean.TRUE.equals treats a null preference the same as false, so a missing
                // RICA flag leads to the no-permission toast instead of an unboxing failure.
                if (Boolean.TRUE.equals(prefs.getricaSub())) {
                    // The static AppData flags are raised before the scan screen is created and
                    // opened.
                    AppData.ricaClickedStat = true;
                    AppData.locationStatus = true;
                    fragmentSwitcher.openFragment(SimCardCodeScanFragment.newInstance(fragmentSwitcher));
                } else {
                    AppData.showShortToast(context.getResources().getString(R.string.msg_doesnt_have_permission_for_rica_module),context);
                }
                break;
            case 21:
                label = "Port-In";
                // Port-In, Happy Hour (29) and qVIP (32) follow the same rule: a prefs flag gates
                // the screen, and a string-resource toast is shown when the flag is off.
                if (prefs.getIsPortInEnabled()) {
                    fragmentSwitcher.openFragment(PortInToFragment.newInstance(fragmentSwitcher));
                } else {
                    AppData.showShortToast(context.getResources().getString(R.string.disable_portIn_message), context);
                }
                break;
            case 22:
                label = "PayNow";
                fragmentSwitcher.openFragment(PayNowDashboardFragment.newInstance(fragmentSwitcher));
                break;
            case 25:
                label = "My Dealer Portal";
                // The dealer portal and Place Order (33) need only the GPS permission check; when
                // it fails, the branch opens nothing and shows nothing.
                if (Helper.hasGpsPermission(activity)) {
                    fragmentSwitcher.openFragment(DealerPortalFragment.newInstance(fragmentSwitcher));
                }
                break;
            case 26:
                label = "ESim";
                fragmentSwitcher.openFragment(ESimDashboardFragment.newInstance(fragmentSwitcher));
                break;
            case 27:
                label = "QWIFI";
                fragmentSwitcher.openFragment(QWifiLinkedDeviceFragment.newInstance(fragmentSwitcher));
                break;
            case 28:
                label = "Sepcial MT Campaign";
                fragmentSwitcher.openFragment(MTLookupFragment.newInstance(fragmentSwitcher));
                break;
            case 29:
                label = "Happy Hour";
                if (prefs.getIsHappyHourActive()){
                    fragmentSwitcher.openFragment(HappyHourValidateSim.newInstance(fragmentSwitcher));
                } else {
                    AppData.showShortToast(context.getResources().getString(R.string.str_happy_hour_not_active_yet),context);
                }
                break;
            case 30:
                label = "Cash In";
                fragmentSwitcher.openFragment(ActivityCashInDetails.getInstance(fragmentSwitcher));
                break;
            case 31:
                label = "Airtime Bonanza";
                fragmentSwitcher.openFragment(AirtimeBonanzaValidateSim.newInstance(fragmentSwitcher));
                break;
            case 32:
                label = "qVIP";
                if (prefs.getIsQVIPActive()){
                    fragmentSwitcher.openFragment(BecomeVIPFragment.newInstance(fragmentSwitcher));
                } else {
                    AppData.showShortToast(context.getResources().getString(R.string.str_qvip_not_active_yet),context);
                }
                break;
            case 33:
                label = "Place Order";
                if (Helper.hasGpsPermission(activity)){
                    fragmentSwitcher.openFragment(OrderDealDirectFragment.newInstance(fragmentSwitcher));
                }
                break;
            case 34:
                label = "QConnect";
                fragmentSwitcher.openFragment(QConnectMainScreen.newInstance(fragmentSwitcher));
                break;
            default:
                // No navigation happens here; "Login" is what the analytics event reports.
                label = "Login";
                break;
        }
        // category mirrors the final label for every module, including blocked and default ones.
        category = label;
        captureAnalyticsData(context);
    }

    /**
     * Static bridge that the delayed lambda calls; it forwards to the instance's private sender.
     */
    public static void runCaptureAnalytics(DashboardNavigationView dashboardNavigationView, Context context) {
        dashboardNavigationView.sendCaptureAnalytics(context);
    }

    private void captureAnalyticsData(Context context) {
        // A Handler on the main looper makes the send run on the UI thread, whichever thread built
        // this object.
        Handler handler = new Handler(Looper.getMainLooper());
        // The lambda keeps this object and the context reachable until it runs 2000 ms later, so
        // the event is sent after the fragment switch has already been requested.
        handler.postDelayed(() -> runCaptureAnalytics(this, context), 2000);
    }

    private void sendCaptureAnalytics(Context context) {
        // The Firebase instance is obtained at send time from the context captured at
        // construction.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        // Item id is the agent id; item name and content type both carry the label, because
        // category equals label.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, qAgentId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, label);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, category);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
