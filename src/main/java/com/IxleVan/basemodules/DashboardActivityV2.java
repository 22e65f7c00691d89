/*
 * Hosts the dashboard screen: a navigation drawer, a toolbar and a fragment container, where a
 * base DashboardFragment sits below a back stack of screens that fragments open, replace, reload
 * or close through the FragmentSwitcher methods. On creation it registers the in-app update
 * launcher, checks the store for an immediate update, reads the login state from the shared
 * live-data repository and, when a user is logged in, starts the session service and may show the
 * SIM verification dialog. Which toolbar menu items appear is decided from the action bar title,
 * which is compared against a list of screen titles each time the menu is rebuilt. The logout
 * menu, the session service's timeout callback and logout() all end in onSessionTimedOut, which
 * stops the session, clears local data and returns to the start screen. The drawer's feature
 * entries are built from the dashboard icons response on the first resume and again whenever a
 * local "UpdateNavigationDrawer" broadcast arrives.
 */
package com.IxleVan.basemodules;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.Delete;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxleVan.basemodules.Logout.AsyncLogout;
import com.IxleVan.basemodules.Logout.OnLogout;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QStoreTokenService;
import com.IxleVan.basemodules.core.apimodels.BalanceDetails;
import com.IxleVan.basemodules.core.apimodels.CurrencyConfiguration;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.fragments.DashboardFragment;
import com.IxleVan.basemodules.dashboard.model.DashboardFeatureResponse;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dashboard.viewholders.DashboardNavigationView;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.MarketDashboardFragment;
import com.IxleVan.basemodules.market.fragment.MyAccountFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.profile.fragment.ProfileFragment;
import com.IxleVan.basemodules.profile.helper.ProfileNavigation;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.restClient.IxleVanRestClientLocal;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.SessionService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the drawer's item listener and as the FragmentSwitcher that fragments call to move
 * between screens in this activity's single container.
 */
public class DashboardActivityV2 extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, FragmentSwitcher
{

    /**
     * Used as the log tag only when unbinding fails in onDestroy.
     */
    private static final String TAG = "DashboardActivityV2";
    /**
     * Cached icons response; onResume calls populateDrawerMenu only while this is null, and every
     * populateDrawerMenu call, including ones from the broadcast, reassigns it from the
     * repository.
     */
    private DashboardIconsResponse iconsResponse;
    /**
     * Assigned in onCreateOptionsMenu, so they stay null until the menu is first inflated with a
     * logged-in user.
     */
    private MenuItem menuRefresh, menuSupport, menuLogout, menuChangePin;
    /**
     * One Dialog instance is reused for the update prompt, the verification prompt and the logout
     * confirmation; it is created in onCreate with the app's alert dialog style.
     */
    private Dialog customDialog = null;
    /**
     * Read from prefs in onCreate and sent as custom dimension 1 with every analytics event from
     * captureGoogleAnalytics.
     */
    private String qAgentId = "";
    private IxleVanDialogs mIxleVanDialogs;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private AppBarLayout appbarlayout;
    private ActionBarDrawerToggle toggle;
    private LoginResponse loginResponse;
    /**
     * Starts from the launching intent's extra, then is overwritten by drawer selections (the
     * matched map key, or 16 for the profile item) and forwarded to the login screen or the drawer
     * navigation view.
     */
    private int iconPositionClicked;
    /**
     * Title of the visible screen as captured in onCreateOptionsMenu; onOptionsItemSelected falls
     * back to it when the action bar holds no title.
     */
    private String currentFragment;
    private Prefs prefs;
    /**
     * Shared static flag that onResume resets to false on every resume of this activity.
     */
    public static boolean stopCallToRetrieveBalance = false;
    /**
     * Holds a fragment between saveOpenFragmentIntent and getFragmentIntent; this activity stores
     * and returns it but does not open it itself.
     */
    private Fragment fragmentToOpen = null;
    /**
     * Maps a feature's position to its drawer title; populateDrawerMenu clears and refills it, and
     * onNavigationItemSelected searches its values by title to recover the position. Two features
     * with the same position keep only the one added last.
     */
    private Map<Integer, String> drawerFeaturesMap = new HashMap<>();

    /**
     * request update result
     */
    private ActivityResultLauncher<IntentSenderRequest> updateActivityResultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_v2);

        // The launcher must be registered before the activity reaches STARTED, and before
        // checkForAvailableUpdate, whose success listener hands it to the update flow. Any result
        // other than RESULT_OK shows a dialog whose action finishes the activity. mIxleVanDialogs
        // is assigned later in onCreate but exists by the time the result arrives.
        updateActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                                                                 result ->
                                                                 {
                                                                     if (result.getResultCode() != RESULT_OK)
                                                                     {
                                                                         mIxleVanDialogs.showRegiostrationLoginConfirmations(
                                                                         customDialog,
                                                                         "Update to the latest version to keep using IxleVan!",
                                                                         this::finish);
                                                                     }
                                                                 });

        //Request permission for notifications
        Helper.requestNotificationPermission(this);

        //check for update
        checkForAvailableUpdate();

        //get prefs object
        prefs = new Prefs(getBaseContext());
        // Read before any analytics call so that every event carries the agent id.
        qAgentId = prefs.getQAgentId();
        if (getIntent().getExtras() != null)
            iconPositionClicked = getIntent().getExtras()
                                             .getInt("iconPositionClicked", -1);

        // A null login response means no user is logged in; that null disables the options menu,
        // the session start and the verification dialog below.
        GeneralLiveDataRepository liveDataRepository = GeneralLiveDataRepository.getLiveDataRepo();
        loginResponse = liveDataRepository.getLoginModelResponseMutableLiveData()
                                                          .getValue();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        appbarlayout = findViewById(R.id.appbarlayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //initalise Dailog
        mIxleVanDialogs = new IxleVanDialogs();
        // The dialog is built here, before showVerificationDialogIfRequired, because that method
        // sets its no-title window feature, which has to happen before any content is placed in
        // the dialog.
        customDialog = new Dialog(this, R.style.AppCompatAlertDialogStyle);

        drawer = findViewById(R.id.drawer_layout);
        // The toolbar form of the toggle shows the drawer icon on the toolbar and makes a tap on
        // it open or close the drawer; onBackPressed and closeAllFragments build a new toggle to
        // restore this after the up arrow was shown.
        toggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // This needs prefs, loginResponse, mIxleVanDialogs and customDialog set above, so it must
        // stay after them. With no login response it neither starts the session nor shows the
        // dialog.
        showVerificationDialogIfRequired();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // Logged at error level on every push and pop so the back-stack count appears in
                // the logs.
                AppLogger.error(getClass().getName(),
                        "back stack changed, count is " + fragmentManager.getBackStackEntryCount());
                //if user is in navigation-back mode, forcefully execute the execute essentially forcing the app to go back to previous screen immediately.
                if (Helper.isInNavigateBackMode())
                {
                    AppLogger.info(getClass().getName(),"returning back...in navigation back mode");
                    // In navigate-back mode, queued transactions run right after this change
                    // (the manager refuses to run them while it reports the change).
                    getWindow().getDecorView().post(fragmentManager::executePendingTransactions);
                }
            }
        });
        // The base DashboardFragment is added without addToBackStack, so getBackStackEntryCount
        // counts only fragments opened later through openFragment. With no iconPositionClicked
        // extra the value is -1; with no extras at all the field keeps its default of 0. A rebuilt
        // activity gets its fragments back from the saved state, so it adds none.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction()
                           .add(R.id.fragment_container, DashboardFragment.newInstance(this, iconPositionClicked))
                           .commit();
    }

    /**
     * checks whether an update is available and starts the immediate update flow
     */
    private void checkForAvailableUpdate()
    {
        // The update info is fetched asynchronously and the listener runs later on the main
        // thread. The flow starts only when an update is available and the immediate type is
        // allowed; its result then reaches the launcher callback registered in onCreate. In every
        // other case, including when no update exists, the same "Force update failed" line is
        // logged.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
        builder.setAllowAssetPackDeletion(true);
        builder.build();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo ->
        {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)))
            {
                // The options given to the flow are rebuilt here as immediate, with asset pack
                // deletion allowed.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateActivityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                        .setAllowAssetPackDeletion(true)
                                        .build());
                return;
            }
            AppLogger.error("dashboardUpdate", "Force update failed");
        });
    }

    /**
     * resumes an update that was started but not finished
     */
    private void continueUpdateProcess()
    {
        // Called from every onResume. It restarts the immediate flow only when an update the app
        // had already started is still in progress, for example when the user leaves the update
        // screen and comes back; the result again goes to the launcher from onCreate.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        AppUpdateOptions.Builder builder = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE);
        builder.setAllowAssetPackDeletion(true);
        builder.build();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo ->
        {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS)
            {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateActivityResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                        .setAllowAssetPackDeletion(true)
                                        .build());
                return;
            }
            AppLogger.error("dashboardUpdate", "Force update failed");
        });
    }

    /**
     * A logged-in user always gets a session started, even when no dialog follows. The dialog
     * appears only when the stored PIN equals the last four digits of the stored MSISDN; for
     * example a PIN of "5678" with an MSISDN ending in "5678" shows it, and a null PIN does not.
     * Anything thrown while reading prefs or cutting the digits is logged, no dialog is shown, and
     * the session stays started.
     */
    private void showVerificationDialogIfRequired()
    {
        if (loginResponse == null)
            return;

        startSession();
        // Must be requested before the dialog gets content, otherwise the dialog framework rejects
        // the feature.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try
        {
            if (prefs.getPin() != null && prefs.getPin()
                                               .equals(getLast4Digit()))
            {
                showVerificationDialog(getResources().getString(R.string.verification_alert));
            }
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e, new StringBuilder("Exception "), "showVerification ");
        }
    }

    /**
     * The dialog's action button runs startVerificationCall.
     */
    private void showVerificationDialog(String message)
    {
        mIxleVanDialogs.showCustomDialog(customDialog, message, this::startVerificationCall);
    }

    /**
     * Returns the final four characters, so an MSISDN ending in "5678" gives "5678". A null MSISDN
     * or one shorter than four characters throws, and showVerificationDialogIfRequired catches and
     * logs it.
     */
    private String getLast4Digit()
    {
        String msisdn = prefs.getMSISDN();
        return msisdn.substring(msisdn.length() - 4);
    }

    /**
     * Only the presence of the "QMARKET" key matters, not its value; the back stack is emptied
     * first so the market dashboard opens directly above the base dashboard.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("QMARKET"))
        {
            closeAllFragments();
            openFragment(MarketDashboardFragment.newInstance(this));
        }
    }

    /**
     * Runs when the menu is first created and again after each supportInvalidateOptionsMenu from
     * openFragment. Returning false with no login response shows no menu at all. Refresh and
     * support begin hidden, logout and change PIN begin visible, and the title checks below then
     * adjust them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (loginResponse == null)
            return false;

        getMenuInflater().inflate(R.menu.menu, menu);
        menuRefresh = menu.findItem(R.id.action_refresh);
        menuRefresh.setVisible(false);
        menuSupport = menu.findItem(R.id.action_support);
        menuSupport.setVisible(false);
        menuLogout = menu.findItem(R.id.action_logout);
        menuLogout.setVisible(true);
        menuLogout.setTitle("Logout");
        menuChangePin = menu.findItem(R.id.action_changePin);
        menuChangePin.setVisible(true);

        // When the bar has no title, currentFragment keeps the value from the previous call.
        if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null)
            currentFragment = getSupportActionBar().getTitle().toString();

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

        // A non-empty screen title hides the bar's own title; an empty title, as on the base
        // dashboard, shows the title and the bar again.
        if (!currentFragment.equalsIgnoreCase(""))
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        else
        {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().show();
        }
        // The checks below are independent ifs run from top to bottom, so when a title matches
        // several of them the last matching block decides. Titles are compared either to string
        // resources through titleMatches or to literal texts, ignoring case.
        if (ErrorLogger.titleMatches(this, R.string.header_agentCategory, currentFragment))
        {
            menuRefresh.setVisible(true);
            menuSupport.setVisible(false);
        }
        if (ErrorLogger.titleMatches(this, R.string.text_mystock, currentFragment))
        {
            menuRefresh.setVisible(true);
        }
        if (ErrorLogger.titleMatches(this, R.string.loan_repayment, currentFragment) ||
                ErrorLogger.titleMatches(this, R.string.help_title, currentFragment) ||
                ErrorLogger.titleMatches(this, R.string.action_train_ticket, currentFragment) ||
                ErrorLogger.titleMatches(this, R.string.nfc, currentFragment) ||
                ErrorLogger.titleMatches(this, R.string.national_transaction, currentFragment) ||
                ErrorLogger.titleMatches(this, R.string.spruit_entre_prise, currentFragment))
        {
            menuLogout.setVisible(false);

            menuChangePin.setVisible(false);
        }
        if (currentFragment.equalsIgnoreCase("Choose a network provider")
                || currentFragment.equalsIgnoreCase("Choose a recharge amount")
                || currentFragment.equalsIgnoreCase("Local Airtime Purchase"))
        {
            menuLogout.setVisible(false);

            menuChangePin.setVisible(false);
        }

        if (currentFragment.equalsIgnoreCase("RECENT") ||
                currentFragment.equalsIgnoreCase("SUPPLIERS") ||
                ErrorLogger.titleMatches(this, R.string.deposit_slip, currentFragment))
        {
            menuRefresh.setVisible(true);
        }

        if (ErrorLogger.titleMatches(this, R.string.header_deposit_money, currentFragment))
        {
            menuRefresh.setVisible(true);
            menuSupport.setVisible(false);
        }
        if (ErrorLogger.titleMatches(this, R.string.add_beneficiary, currentFragment))
        {
            menuSupport.setVisible(false);
            // Scroll flags 0 pin the toolbar while adding a beneficiary; every other screen gets
            // SCROLL below.
            params.setScrollFlags(0);
            menuRefresh.setVisible(false);
        }
        if (currentFragment.equalsIgnoreCase("PayNow") ||
                currentFragment.equalsIgnoreCase("Summary") ||
                currentFragment.equalsIgnoreCase("Transfer History"))
        {
            menuSupport.setVisible(false);
            menuLogout.setVisible(false);
            menuChangePin.setVisible(false);
        }
        if (ErrorLogger.titleMatches(this, R.string.title_activity_claim_intrepid, currentFragment))
        {
            menuSupport.setVisible(false);
            menuRefresh.setVisible(false);
        }
        // Restores scrolling for every screen except add beneficiary, since the layout params
        // persist from the previous screen.
        if (!ErrorLogger.titleMatches(this, R.string.add_beneficiary, currentFragment))
        {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        if (ErrorLogger.titleMatches(this, R.string.reverse_transaction, currentFragment))
        {
            menuRefresh.setVisible(false);
        }
        if (currentFragment.equalsIgnoreCase("Electricity") || currentFragment.equalsIgnoreCase("Buy electricity"))
        {
            menuRefresh.setVisible(false);
            menuLogout.setVisible(false);
            menuChangePin.setVisible(false);
        }
        if (currentFragment.equalsIgnoreCase("Bus Tickets"))
        {
            menuRefresh.setVisible(false);
            menuLogout.setVisible(false);
            menuChangePin.setVisible(false);
        }
        // An empty title, meaning no screen title is set, also shows refresh and support together.
        if (currentFragment.equalsIgnoreCase("Prepaid Sims") || currentFragment.equalsIgnoreCase("Prepaid Airtime") ||
                currentFragment.equalsIgnoreCase("Hp Transaction Assist") || currentFragment.equalsIgnoreCase("Prepaid Electricity") ||
                currentFragment.equalsIgnoreCase("Bill Payments") || currentFragment.equalsIgnoreCase("") ||
                ErrorLogger.titleMatches(this, R.string.updateCommercialStockFragment, currentFragment) || currentFragment.equalsIgnoreCase("Traffic Fines"))
        {
            menuRefresh.setVisible(true);
            menuSupport.setVisible(true);
        }

        // These screens hide all four menu items.
        if (ErrorLogger.titleMatches(this, R.string.airtime_low_incident, currentFragment) || ErrorLogger.titleMatches(this,
                                                                                               R.string.register_store,
                                                                                               currentFragment)
                || ErrorLogger.titleMatches(this, R.string.agent_details, currentFragment) || ErrorLogger.titleMatches(this,
                R.string.approve_subagent, currentFragment)
                || ErrorLogger.titleMatches(this, R.string.spruit_community, currentFragment) || ErrorLogger.titleMatches(this,
                R.string.spruit_registration, currentFragment))
        {
            menuRefresh.setVisible(false);
            menuSupport.setVisible(false);
            menuLogout.setVisible(false);
            menuChangePin.setVisible(false);
        }
        if (ErrorLogger.titleMatches(this, R.string.old_cheque_folio, currentFragment))
        {
            menuLogout.setVisible(false);
            menuChangePin.setVisible(false);
        }
        // Returning true displays the menu as configured.
        return true;
    }

    /**
     * The login response is read again because it may have changed since onCreate. The method
     * returns false early only when the bar has no title and no user is logged in at the same
     * time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        AppLogger.info("onOptionsItemSelected", "onOptionsItemSelected " + menuItem.getItemId());
        String menuLabel = null;
        GeneralLiveDataRepository liveDataRepository = GeneralLiveDataRepository.getLiveDataRepo();
        loginResponse = liveDataRepository.getLoginModelResponseMutableLiveData()
                                                          .getValue();
        if (getSupportActionBar().getTitle() == null && loginResponse == null)
            return false;
        // With the title display off (onCreateOptionsMenu) the bar keeps no title; the screen's title is then the one read there.
        String title = getSupportActionBar().getTitle() != null ? getSupportActionBar().getTitle().toString() : currentFragment;

        // Refresh, search and home only record an analytics event here; logout, support, change
        // PIN and transaction history also act.
        switch (menuItem.getItemId())
        {
            case R.id.action_logout:
                userLogout();
                menuLabel = "Logout";
                break;
            case R.id.action_refresh:
                menuLabel = "Refresh";
                //put fragment/activity refresh logic here
                break;
            case R.id.action_search:
                menuLabel = "Search";
                //put search logic here
                break;
            case R.id.action_support:
                // On the claim screen support does nothing and leaves menuLabel null, so no menu
                // event is sent either.
                if (!ErrorLogger.titleMatches(this, R.string.title_activity_claim_intrepid, title))
                {
                    displayProfile();
                    menuLabel = "Support";
                }
                break;
            case R.id.action_changePin:
                changeUserPin();
                menuLabel = "Change Pin";
                break;
            case R.id.action_tranHistory:
                menuLabel = "Transaction History";
                // The label is set before the title check, so a menu event is sent on every
                // screen, while the screen opens, and its own dashboard event is sent, only on the
                // claim screen.
                if (ErrorLogger.titleMatches(this, R.string.title_activity_claim_intrepid, title))
                {
                    transactionScreen();
                    captureGoogleAnalytics(getResources().getString(R.string.text_dashboard),
                                           "User Icon Click",
                                           "Transaction History");
                }
                break;
            case android.R.id.home:
                menuLabel = "Home";
                // put navigate back logic here, if needed
                break;
            default:
                break;
        }

        // Only handled items with a label produce an analytics event.
        if (menuLabel != null)
            captureGoogleAnalytics(getString(R.string.app_name) + " - UI/UX", "Menu Button Click", menuLabel);

        // The superclass result is returned whatever this method did above.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Any failure to start the PIN activity is logged and not passed on.
     */
    private void changeUserPin()
    {
        try
        {
            startActivity(new Intent(this, ChangeYourPinActivity.class));
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e, new StringBuilder(" changeUserPin Menu Error"), "Exception");
        }
    }

    /**
     * Confirming the dialog runs onSessionTimedOut, the same path a session timeout takes.
     */
    private void userLogout()
    {
        try
        {
            mIxleVanDialogs.showCustomDialog(customDialog, getResources().getString(R.string.message_suspected_logout),
                                             this :: onSessionTimedOut);
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e, new StringBuilder(" userLogout "), "Exception");
        }
    }

    /**
     * A non-empty stored IMSI is taken as proof that a SIM is present; otherwise a toast is shown
     * and nothing is dialled.
     */
    private void startVerificationCall()
    {
        try
        {
            String imsi = prefs.getIMSI();
            if (imsi != null && !imsi.equalsIgnoreCase(""))
            {
                // The "#" is URI-encoded because a raw "#" in a tel URI would start the URI
                // fragment and be cut off from the number.
                String ussdCode = "*130*369" + Uri.encode("#");

                // ACTION_CALL places the call without further user input and needs the CALL_PHONE
                // permission; without it a SecurityException is thrown, caught below and logged.
                Intent dialIntent = new Intent(Intent.ACTION_CALL,
                                               Uri.parse("tel:" + ussdCode));
                // The result of the call comes back through onActivityResult, which passes it on
                // to the fragments.
                int CALL_REQUEST = 1001;
                startActivityForResult(dialIntent, CALL_REQUEST);
            }
            else
            {
                AppData.showToast(getResources().getString(R.string.unavailableSim), getApplicationContext());
            }
        }
        catch (SecurityException se)
        {
            AppLogger.error("Error", se.getMessage());
        }
    }

    //----------------------------------------------------------------------------------------
    // NAVIGATION DRAWER
    //----------------------------------------------------------------------------------------

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Stays null when the item matches neither a feature nor the dashboard or profile items,
        // in which case no analytics event is sent.
        String screenLabel = null;

        Objects.toString(item.getTitle());

        // Read again so the choice between the login screen and navigation reflects the current
        // login state.
        GeneralLiveDataRepository liveDataRepository = GeneralLiveDataRepository.getLiveDataRepo();
        loginResponse = liveDataRepository.getLoginModelResponseMutableLiveData()
                                                          .getValue();
        // The selected item's title is compared with every feature name, ignoring case, and the
        // matching key becomes the clicked position. The loop does not stop at a match, so every
        // entry with that name acts. Without a login the position is handed to the login screen
        // and this activity finishes; with one, a DashboardNavigationView is built with the
        // position.
        for (Map.Entry<Integer, String> entry : drawerFeaturesMap.entrySet())
        {
            if (entry.getValue()
                     .equalsIgnoreCase(item.getTitle()
                                           .toString()))
            {
                iconPositionClicked = entry.getKey();
                screenLabel = item.getTitle().toString();
                if (loginResponse == null)
                    userLogin(iconPositionClicked);
                else
                    new DashboardNavigationView(this, this, iconPositionClicked, this);
            }
        }
        // With a user logged in the back stack is emptied to return to the base dashboard;
        // otherwise only the drawer is closed.
        if (item.getItemId() == R.id.nav_dashboard)
        {
            if (loginResponse == null)
            {
                if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawers();
            }
            else
                closeAllFragments();
            screenLabel = "Dashboard";
        }

        if (item.getItemId() == R.id.nav_profile)
        {
            screenLabel = item.getTitle().toString();
            // The profile item always uses the fixed position 16, which the login screen receives
            // when no user is logged in.
            iconPositionClicked = 16;
            if (loginResponse == null)
                userLogin(iconPositionClicked);
            else
                displayProfile();
        }

        if (screenLabel != null)
            captureGoogleAnalytics(getString(R.string.app_name) + " - UI/UX",
                                   "Navigation Click", screenLabel);

        // The drawer is looked up again and closed after every selection; returning true leaves
        // the chosen item marked.
        drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawers();
        //This is for marking selected item in navigation drawer. Set this to false to unmark
        return true;
    }

    /**
     * Each event carries the given category, action and label plus the agent id as custom
     * dimension 1, sent through the tracker from Helper.
     */
    private void captureGoogleAnalytics(String categoryName, String action, String label)
    {
        Tracker mTracker = Helper.getTracker(getApplication());
        mTracker.send(new HitBuilders.EventBuilder()
                                      .setCategory(categoryName)
                                      .setAction(action)
                                      .setLabel(label)
                                      .setCustomDimension(1, qAgentId)
                                      .build());
    }

    /**
     * The position goes in the "iconPositionClicked" extra, the key onCreate reads, so it can be
     * passed on after login. The start activity runs as a new task and this activity finishes.
     */
    private void userLogin(int iconPosition)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("iconPositionClicked", iconPosition);
        Intent intent = new Intent(this, StartActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The fragment is added rather than replacing the one below, so the earlier screens stay in
     * the container under it; it is tagged with its class name and pushed to the back stack. The
     * toolbar icon then goes back instead of toggling the drawer, the up arrow appears, the menu
     * is rebuilt for the new title and the app bar is expanded.
     */
    @Override
    public void openFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction()
                                   .add(R.id.fragment_container, fragment, fragment.getClass()
                                                                                   .getName())
                                   .addToBackStack(null)
                                   .commit();

        toolbar.setNavigationOnClickListener(v -> handleNavigationBack());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        supportInvalidateOptionsMenu();
        appbarlayout.setExpanded(true, true);
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is hidden first so it does not stay open over the screen left behind.
        if (UIHelper.softKeyboardChecks(this, getCurrentFocus()))
            hideKeyboard(getCurrentFocus());

        // An open drawer takes the back press for itself; nothing is popped.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawers();
            return;
        }
        // With exactly one entry, popping returns to the base dashboard, so the up arrow is
        // removed and a new toggle puts back the drawer icon and its click handler in place of
        // handleNavigationBack. Deeper stacks only decrement Helper's fragment count.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1)
        {

            if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

                toggle = new ActionBarDrawerToggle(this,
                        drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

                drawer.addDrawerListener(toggle);
                toggle.syncState();

            }
            else
                Helper.decrementFragmentCount();
        }


        Fragment fragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        AppLogger.info(getClass().getName(), "on back pressed actioned. back stack count is now " + getSupportFragmentManager().getBackStackEntryCount());
        try
        {
            // The superclass pops the top back-stack entry, or finishes the activity when none is
            // left; if it throws, the entry is popped directly.
            super.onBackPressed();
        }
        catch (Exception ex)
        {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The view must not be null, since its window token is read; onBackPressed passes the focused
     * view only after its keyboard check.
     */
    public void hideKeyboard(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null)
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void closeAllFragments()
    {
        // Every back-stack entry is popped, so only the base DashboardFragment remains. As in
        // onBackPressed, the up arrow is dropped and a fresh toggle restores the drawer icon.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() >= 1)
        {
            // Example: with three entries the loop pops two, decrementing Helper's count each
            // time, and the last pop below runs without a decrement, as in onBackPressed at one
            // entry. The loop also stops if a pop reports nothing popped.
            while (fragmentManager.getBackStackEntryCount() > 1 && fragmentManager.popBackStackImmediate())
                Helper.decrementFragmentCount();

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toggle = new ActionBarDrawerToggle(this,
                    drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            // This final immediate pop removes the last entry, leaving only the base
            // DashboardFragment.
            fragmentManager.popBackStackImmediate();
        }
        AppLogger.info("Dashboard", "closeAllFragments finished");
    }

    /**
     * Results are forwarded to every fragment in the activity's manager and to each fragment's
     * direct children; fragments nested deeper do not receive them. Null entries are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (getSupportFragmentManager().getFragments() != null)
        {
            for (Fragment f : getSupportFragmentManager().getFragments())
            {
                if (f == null) continue;

                f.onActivityResult(requestCode, resultCode, data);
                if (f.getChildFragmentManager() != null && f.getChildFragmentManager().getFragments() != null)
                {
                    //pass the results to the fragments in the child managers as well
                    for (Fragment child : f.getChildFragmentManager().getFragments())
                    {
                        if (child == null ) continue;
                        child.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------
    // LOGGING OUT / SESSION
    //----------------------------------------------------------------------------------------

    public void onSessionTimedOut()
    {
        // The session is stopped first on every branch. When online, the server logout runs and
        // one of the callbacks below finishes the flow; when offline, only local data is cleared.
        stopSession();
        boolean isOnLine = FlieldsValidationHelper.isOnline(getApplicationContext());
        if (isOnLine)
        {
            try
            {
                AsyncLogout asyncLogout;
                final OnLogout onLogout = new OnLogout()
                {
                    @Override
                    public void success()
                    {
                        // The logout toast is shown once per request: the flag is reset before the
                        // toast appears.
                        if (AppData.logoutDialogStatus)
                        {
                            AppData.logoutDialogStatus = false;
                            AppData.showToast(getResources().getString(R.string.logged_out), getApplicationContext());
                        }

                        // Only the success path deletes these three tables and clears the
                        // live-data repository; the failure and offline paths do neither.
                        Delete.tables(BalanceDetails.class,
                        CurrencyConfiguration.class, QAssistTaken.class);

                        GeneralLiveDataRepository.getLiveDataRepo()
                                                 .clearDown();

                        try
                        {
                            // Voucher state and the stored PIN are emptied before the start screen
                            // opens, and this activity then finishes.
                            prefs.setVouchersStat("");
                            prefs.setPin("");
                            AppData.getVouchers_SetGet = null;
                            Intent intent = new Intent(getApplicationContext(), StartActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            AppLogger.error("Error", e.getMessage());
                        }
                    }

                    @Override
                    public void onLogginOutFailure(final String title, final String message)
                    {
                        if (AppData.logoutDialogStatus)
                        {
                            AppData.logoutDialogStatus = false;
                            AppData.showToast(getResources().getString(R.string.logged_out), getApplicationContext());
                        }

                        try
                        {
                            // The validation error is shown only when a non-empty title came back,
                            // and the user is then sent to the start screen as on success.
                            if (title != null && !title.equalsIgnoreCase(""))
                            {
                                new FlieldsValidationHelper(getApplicationContext()).ShowValidatedError(title, message);
                            }

                            prefs.setVouchersStat("");
                            prefs.setPin("");
                            AppData.getVouchers_SetGet = null;
                            Intent intent = new Intent(getApplicationContext(), StartActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e)
                        {
                            AppLogger.error("Error", e.getMessage());
                        }
                    }
                };
                asyncLogout = new AsyncLogout(DashboardActivityV2.this, onLogout);
                asyncLogout.execute();
            }
            catch (Exception e)
            {
                // If the logout task cannot be built or started, the user goes straight to the
                // start screen without any prefs being cleared.
                AppLogger.error("Error", "" + e.getMessage());
                Intent intent = new Intent(getApplicationContext(), StartActivity_.class);
                startActivity(intent);
                finish();
            }
        }
        else
        {
            // Offline logout clears the same prefs and vouchers as the failure path but makes no
            // server call.
            if (AppData.logoutDialogStatus)
            {
                AppData.logoutDialogStatus = false;
                AppData.showToast(getResources().getString(R.string.logged_out), getApplicationContext());
            }

            prefs.setVouchersStat("");
            prefs.setPin("");
            AppData.getVouchers_SetGet = null;
            Intent intent = new Intent(getApplicationContext(), StartActivity_.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The steps run in order inside one try, so if unbinding throws, for example when the
     * connection is not bound, the exception is logged and the later steps are skipped.
     */
    public void stopSession()
    {
        try
        {
            if (serviceConnection != null)
                getApplicationContext().unbindService(serviceConnection);

            if (isSessionServiceRunning(SessionService.class))
                stopService(new Intent(getApplicationContext(), SessionService.class));

            QStoreTokenService.stopService();
        }
        catch (Exception e)
        {
            ExceptionLogger.logException(e, new StringBuilder("stopSession "), "Error ");
        }
    }

    /**
     * Compares the given class's name with the class name of each service the ActivityManager
     * reports as running; a service not in that list counts as not running.
     */
    private boolean isSessionServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName()
                            .equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    // recovers the user session, i.e., starts SessionService and re-binds to it.
    public void startSession()
    {
        try
        {
            // Clearing AppData.stop and starting the service before binding lets the service keep
            // running apart from the binding. The binding uses the application context, and
            // onDestroy unbinds through the same context.
            AppData.stop = false;

            startService(new Intent(this, SessionService.class));
            getApplicationContext().bindService(new Intent(this, SessionService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ex)
        {
            AppLogger.error("Error", ex.getMessage());
        }
        // Runs outside the try, so the token service starts even when starting or binding the
        // session service fails.
        QStoreTokenService.startService(getApplicationContext());
    }

    @Override
    public void onUserInteraction()
    {
        // Every touch or key press clears AppData.stop and records its time in AppData.lastUsed.
        super.onUserInteraction();
        AppData.stop = false;
        AppData.lastUsed = System.currentTimeMillis();
    }

    // it listens for the user session to time out, i.e., the setCallbacks event
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        // Registers onSessionTimedOut as the service's callback, so a timeout raised by the
        // service logs the user out through this activity.
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            SessionService.LocalBinder localBinder = (SessionService.LocalBinder) service;
            localBinder.getService()
                       .setCallbacks(DashboardActivityV2.this :: onSessionTimedOut);
        }

        // Nothing is done on disconnect; the callback is left as it was registered.
        public void onServiceDisconnected(ComponentName className)
        {
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();

        // Checked on every resume, so an immediate update left unfinished is started again.
        continueUpdateProcess();
        stopCallToRetrieveBalance = false;
        // Because of the else-if, only one client's context is refreshed per resume; when both
        // flags are set, the local client's flag waits for the next resume.
        if (IxleVanRestClient.isAccessInvalid)
        {
            IxleVanRestClient.isAccessInvalid = false;
            IxleVanRestClient.setContext(DashboardActivityV2.this);
        }
        else if (IxleVanRestClientLocal.isAccessInvalid)
        {
            IxleVanRestClientLocal.isAccessInvalid = false;
            IxleVanRestClientLocal.setContext(DashboardActivityV2.this);
        }
        // A pending logout request is consumed once and runs the full logout path.
        if (AppData.logoutStatus)
        {
            AppData.logoutStatus = false;
            onSessionTimedOut();
        }
        //register the receiver to listen for navigation drawer population; onPause unregisters it
        LocalBroadcastManager.getInstance(this).registerReceiver(navigationDrawerBroadcastReceiver, new IntentFilter("UpdateNavigationDrawer"));
        // The drawer is built here only the first time; later changes come through the broadcast
        // receiver.
        if (iconsResponse == null)
        {
            populateDrawerMenu();
        }
    }

    private void populateDrawerMenu()
    {
        // If no icons response has arrived yet, the method returns with the map and menu unchanged
        // and iconsResponse still null, so the next onResume tries again.
        iconsResponse = GeneralLiveDataRepository.getLiveDataRepo()
                                                                          .getDashboardIconsResponseMutableLiveData()
                                                                          .getValue();

        Objects.toString(iconsResponse);
        if (iconsResponse == null)
            return;

        drawerFeaturesMap.clear();
        NavigationView navigationView = findViewById(R.id.navigation_view);
        Menu menu = navigationView.getMenu();
        // Feature items are added without an id, so those from an earlier call are removed first.
        for (int i = menu.size() - 1; i >= 0; i--)
        {
            if (menu.getItem(i).getItemId() == Menu.NONE)
                menu.removeItem(Menu.NONE);
        }
        List<DashboardFeatureResponse> features = iconsResponse.getIcons();

        // Disabled features are skipped. The others are added in list order, each under its name
        // and without an id, and keyed in the map by position.
        for (DashboardFeatureResponse eachFeatureResponse : features)
        {
            if (!eachFeatureResponse.getIsEnabled()) // Check if the enabled == false
            {
                continue;
            }
            menu.add(eachFeatureResponse.getFeatureName());
            drawerFeaturesMap.put(eachFeatureResponse.getPosition(), eachFeatureResponse.getFeatureName());
        }
        // The community signup entry uses the fixed key 17 and the resource text, which is also
        // the title onNavigationItemSelected later matches.
        if (iconsResponse.getSpruitCommunitySignupEnabled())
        {
            menu.add(R.string.spruit_community);
            drawerFeaturesMap.put(17, getResources().getString(R.string.spruit_community));
        }

        navigationView.invalidate();
        // The listener is set again on every rebuild, pointing at this activity.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The receiver is registered again in onResume. Unregistering an unknown receiver is
        // ignored, so the second call in onDestroy is harmless.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(navigationDrawerBroadcastReceiver);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The binding made in startSession goes with this activity; stopSession may have released it already.
        try
        {
            getApplicationContext().unbindService(serviceConnection);
        }
        catch (IllegalArgumentException e)
        {
            AppLogger.info(TAG, "session service not bound");
        }
        //just to be safe, unregister the broadcast receiver also
        LocalBroadcastManager.getInstance(this).unregisterReceiver(navigationDrawerBroadcastReceiver);
    }

    //Receives the broadcast that asks for the navigation drawer to be repopulated
    private final BroadcastReceiver navigationDrawerBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            //update the drawer menu
            populateDrawerMenu();
        }
    };

    @Override
    public void replaceCurrentFragment(Fragment fragment)
    {
        // Example: with three entries, the entry at index 2 is popped inclusively and the new
        // fragment is pushed, so the count stays three.
        int lastFragment = getSupportFragmentManager().getBackStackEntryCount();
        if (lastFragment > 0)
        {
            // The pop is asynchronous, but it is queued before the add, so it runs first. With no
            // entries, nothing is replaced.
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(lastFragment - 1)
                                                                                .getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);//remove
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.fragment_container, fragment, fragment.getClass()
                                                                                       .getName())
                                       .addToBackStack(null)
                                       .commit();
        }
    }

    @Override
    public void reloadFragment()
    {
        int lastFragment = getSupportFragmentManager().getBackStackEntryCount();
        // Acts only with at least two entries; the last fragment in the manager's list is removed
        // outside the back stack, its entry stays, and onDetach is called on it once the removal
        // commits.
        if (lastFragment > 1)
        {
            Fragment lastFrag = getSupportFragmentManager().getFragments()
                                                           .get(getSupportFragmentManager().getFragments().size() - 1);
            getSupportFragmentManager().beginTransaction()
                                       .remove(lastFrag)
                                       .runOnCommit(() -> lastFrag.onDetach())
                                       .commit();
        }
    }

    // Pops the back stack entries down to the given fragment class, then opens the new fragment
    @Override
    public void backAndOpenFragment(Class dashboardFragment, Fragment fragment)
    {
        // Looks for the first fragment in the manager's list whose class name equals the given
        // class name, ignoring case; -1 means none matched.
        int fragmentIndex = -1;
        int stackSize = getSupportFragmentManager().getFragments()
                                                   .size();
        for (int i = 0; i < stackSize; ++i)
        {
            if (getSupportFragmentManager().getFragments()
                                           .get(i)
                                           .getClass()
                                           .getName()
                                           .equalsIgnoreCase(dashboardFragment.getName()))
            {
                fragmentIndex = i;
                break;
            }
        }
        // Collects the matched fragment and every fragment after it in the list; it stays empty
        // when nothing matched.
        List<Fragment> fragments = new ArrayList<>();

        if (fragmentIndex > -1)
        {
            for (int i = fragmentIndex; i < stackSize; i++)
            {
                fragments.add(getSupportFragmentManager().getFragments()
                                                         .get(i));
            }
        }
        // The base fragment has no back-stack entry, so list index i is back-stack position i - 1;
        // the matched fragment's entry and those above it are popped, and all of them when there
        // is none.
        int entriesToKeep = Math.max(fragmentIndex - 1, 0);
        // Example: with fragments [base, A, B, C] and three entries, a match on B at index 2 keeps
        // one entry and pops B and C, leaving A; a match on A at index 1 keeps zero and pops all
        // three. Popping also stops if a pop reports nothing removed.
        while (getSupportFragmentManager().getBackStackEntryCount() > entriesToKeep)
        {
            if (!getSupportFragmentManager().popBackStackImmediate())
                break;
        }
        // Each collected fragment is also removed from the list that getFragments returns.
        for (Fragment poppedFragment : fragments)
        {
            getSupportFragmentManager().getFragments()
                                       .remove(poppedFragment);
        }

        // The new fragment is then opened on top of whatever remains.
        openFragment(fragment);
    }

    //Handles a click on the toolbar's navigation icon by going back
    private void handleNavigationBack()
    {
        // The toolbar's up arrow behaves like the system back key, including closing the drawer
        // and restoring the drawer toggle.
        onBackPressed();
    }

    @Override
    public void saveOpenFragmentIntent(Fragment fragment)
    {
        // Only the reference is stored; getFragmentIntent returns it unchanged, or null if nothing
        // was saved.
        this.fragmentToOpen = fragment;
    }

    @Override
    public Fragment getFragmentIntent()
    {
        return this.fragmentToOpen;
    }

    @Override
    public void logout()
    {
        // The stored PIN length is reset to 0 and the back stack emptied before the shared logout
        // path runs.
        prefs.setUserPinLength(0);
        closeAllFragments();
        onSessionTimedOut();
    }

    public void displayProfile()
    {
        // The profile navigation selection is set before either profile fragment opens.
        ProfileNavigation.getInstance()
                         .setButtonSelected("NAVIGATEBUTTON_TO_PROFILE");
        // A complete profile opens DisplayProfileFragment; otherwise ProfileFragment opens. Both
        // are pushed through openFragment.
        if (prefs.getIsProfileComplete())
        {
            openFragment(DisplayProfileFragment.newInstance(this));
        }
        else
        {
            openFragment(ProfileFragment.getInstance(this));
        }
    }

    public void transactionScreen()
    {
        // Reached from the transaction history menu item on the claim screen; the fragment is
        // pushed onto the back stack like every other screen.
        openFragment(MyAccountFragment.newInstance(this));
    }

}
