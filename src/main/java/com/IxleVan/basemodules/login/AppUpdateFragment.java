/*
 * Shows an update prompt comparing the installed version name with the latest version reported by
 * AppStatus. The update status from AppStatus picks the mode: 1 offers Dismiss plus an update
 * button, 2 shows only an update button and blocks leaving, and any other value offers Dismiss
 * only. initialiseViews must run after the view fields are bound, and it sets
 * isUserAllowedToGoBack. That flag then gates every exit through openDashboardFragment, whether
 * from the back callback or from dismissAlert. Button actions send analytics events labelled with
 * the agent id read from Prefs.
 */
package com.IxleVan.basemodules.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;

public class AppUpdateFragment extends BaseFragment {

    /**
     * Stays empty until initialiseViews reads it, and getAnalyticsEvent uses it as the event
     * label.
     */
    private String qAgentId = "";

    Button buttonAppUpdate;

    Button buttonUpdateToVersion;

    TextView textViewCurrentVersionNumber;

    TextView textViewLatestVersionNumber;

    /**
     * False until initialiseViews runs, so any exit attempted before then shows the toast instead
     * of leaving.
     */
    private boolean isUserAllowedToGoBack = false;

    @NonNull
    public static AppUpdateFragment newInstance(@NonNull FragmentSwitcher fragmentSwitcher) {
        // Built through the subclass builder so its view binding and click wiring apply; the
        // switcher is set on the instance, not passed as an argument.
        AppUpdateFragment fragment = AppUpdateFragment_.builder().build();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    public void initialiseViews() {
        if (getActivity() == null) {
            return;
        }
        // In navigate-back mode only the fragment count is decremented, and all setup is skipped,
        // including the texts, the flag and the back callback.
        if (Helper.isInNavigateBackMode()){
            Helper.decrementFragmentCount();
            return;
        }

        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.GA_UpdateAppScreen);
        Prefs prefs = new Prefs(getActivity());
        qAgentId = prefs.getQAgentId();
        getCurrentVersion();

        AppStatus.getInstance().getLatestAppVersion();
        textViewLatestVersionNumber.setText(AppStatus.getInstance().getLatestAppVersion());

        // For example, status 1 with latest version "2.3" gives a main button reading "Dismiss"
        // and a visible second button reading "Update to version 2.3".
        switch (AppStatus.getInstance().getUpdateStatus()) {
            case 1:
                isUserAllowedToGoBack = true;
                buttonAppUpdate.setText("Dismiss");
                buttonUpdateToVersion.setText("Update to version " +
                        AppStatus.getInstance().getLatestAppVersion());
                buttonUpdateToVersion.setVisibility(View.VISIBLE);
                buttonUpdateToVersion.setOnClickListener(
                        v -> {
                            getAnalyticsEvent("Alert Only - Open Play Store");
                            openPlayStore();
                        });
                break;
            case 2:
                isUserAllowedToGoBack = false;
                // In forced mode the main button becomes the update button, and
                // updateButtonClicked sends status 2 to the store.
                buttonAppUpdate.setText(
                        "Update to version " + AppStatus.getInstance().getLatestAppVersion());
                buttonUpdateToVersion.setVisibility(View.GONE);
                break;
            default:
                buttonAppUpdate.setText("Dismiss");
                buttonUpdateToVersion.setVisibility(View.GONE);
                isUserAllowedToGoBack = true;
        }

        // Registers the back callback after the flag is set; the callback reads the flag when back
        // is pressed, not when registered.
        onBackPressed();

    }

    /**
     * The type AppStatus.getListener returns; dismissAlert calls it before leaving.
     */
    public interface OnUpdateFragmentDismissed {
        void onUpdateNotificationDismissed();
    }


    /**
     * The status is read again at click time. Values other than 1 and 2 dismiss the screen.
     */
    public void updateButtonClicked() {
        if (AppStatus.getInstance().getUpdateStatus() == 1) {
            getAnalyticsEvent("Alert Only - Dismiss Alert");
            dismissAlert();
        } else if (AppStatus.getInstance().getUpdateStatus() == 2) {
            getAnalyticsEvent("Force Update - Open Play Store");
            openPlayStore();
        } else {
            dismissAlert();
        }
    }


    /**
     * The listener is optional. It is notified before the dashboard opens, which is allowed
     * because every status other than 2 sets isUserAllowedToGoBack.
     */
    private void dismissAlert() {
        if (AppStatus.getInstance().getListener() != null) {
            AppStatus.getInstance().getListener().onUpdateNotificationDismissed();
        }
        openDashboardFragment();
    }

    private void onBackPressed() {
        if (getActivity() == null) {
            return;
        }
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        openDashboardFragment();
                    }
                };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void openDashboardFragment() {
        if (isUserAllowedToGoBack) {
            Intent myIntent = new Intent(getActivity(), DashboardActivityV2.class);
            // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard in the task and removes
            // activities above it; this activity then finishes.
            myIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(myIntent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Reached in forced mode, where the screen stays open and only the toast is shown.
            Toast.makeText(getActivity(), "Please update to latest version", Toast.LENGTH_LONG).show();
        }
    }

    private void openPlayStore() {
        final String appPackageName = getActivity().getPackageName();

        try {
            // The store URL ends with this app's package name, so a package "com.IxleVan" yields
            // "...details?id=com.IxleVan".
            startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            anfe.getMessage();
        }
    }

    public void getCurrentVersion() {
        PackageInfo pInfo = null;
        try {
            // Flags 0 requests basic package info, whose versionName is displayed as the installed
            // version.
            pInfo =
                    getActivity()
                            .getPackageManager()
                            .getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            textViewCurrentVersionNumber.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }

    private void getAnalyticsEvent(String action) {
        // No event is sent without an activity or for an empty action.
        if (getActivity()==null || action.equalsIgnoreCase(""))
            return;
        // The category is the screen-name string followed by "UI/UX", and the label is the agent
        // id.
        Helper.getTracker(getActivity().getApplication())
                .send(
                        new HitBuilders.EventBuilder()
                                .setCategory(
                                        getResources().getString(R.string.GA_UpdateAppScreen)
                                                + "UI/UX")
                                .setAction(action)
                                .setLabel(qAgentId)
                                .build());
    }
}
