/*
 * Builds the signed-in user's dashboard screen: the header with number and balance, the feature
 * icon grid, optional VIP exchange rates with a country flag, a linked-dealer banner, and a
 * one-time image pop-up. Setup runs in initializeViews once the generated subclass has bound the
 * views. It uses cached login and icon data from GeneralLiveDataRepository where present, and
 * otherwise fetches through ViewModels whose LiveData callbacks update the views. The icons
 * ViewModel is scoped to this fragment, while the rates and unlink ViewModels are scoped to the
 * host activity. Loading, error and retry states move between the shared progress dialog, toasts
 * and the error layout.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import logging.AppLogger;
import app.callbacks.ExceptionLogger;

import androidx.lifecycle.ViewModelProvider;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.R2;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.KotlinHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.adapter.DashboardAdapter;
import com.IxleVan.basemodules.dashboard.adapter.UserDashboardAdapter;
import com.IxleVan.basemodules.dashboard.getDashboardFeatures.GetDashboardFeaturesViewModel;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dashboard.model.ImagePopUpLinks;
import com.IxleVan.basemodules.dashboard.viewholders.DashboardNavigationView;
import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse;
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.UnlinkWorkerViewModel;
import com.IxleVan.basemodules.dealerportal.mvvm.linkedworker.UnlinkWorkerViewModelFactory;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.profile.model.LoginResponse;
import com.IxleVan.basemodules.qvip.QVIPCountryFragment;
import com.IxleVan.basemodules.qvip.model.QVIPResponse;
import com.IxleVan.basemodules.qvip.mvvm.rates.GetRatesViewModel;
import com.IxleVan.basemodules.qvip.mvvm.rates.GetRatesViewModelFactory;
import com.IxleVan.basemodules.retrofit.ApiGateway;
import com.IxleVan.basemodules.utils.Prefs;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EFragment(R2.layout.new_dashboard_fragment_layout)
@OptionsMenu(R2.menu.menu_refresh)

public class DashboardFragment extends BaseFragment implements IGeneralView {

    @ViewById
    TextView textViewMsisdn;
    @ViewById
    TextView textViewReload;
    @ViewById(R2.id.constraintLayout_balance)
    ConstraintLayout constraintLayoutBalance;
    @ViewById
    LinearLayout linearLayoutError;
    @ViewById
    RecyclerView recyclerViewDashboard;
    @ViewById
    RecyclerView recyclerViewDashboardFeatures;
    @ViewById(R2.id.btnHistory)
    ConstraintLayout layoutButtonHistory;
    @ViewById(R2.id.qvip)
    ConstraintLayout layoutQVIP;
    @ViewById
    ProgressBar progressBarVIP;
    @ViewById
    TextView tvHPRates;
    @ViewById
    TextView tvHPQPRRates;
    @ViewById
    TextView tvQMartRates;

    /**
     * Each rate category has an active and an inactive icon; after displayRates exactly one icon
     * of each pair is visible.
     */
    @ViewById(R2.id.imgActiveBank)
    ImageView imgActiveBank;
    @ViewById(R2.id.imgActiveMQPR)
    ImageView imgActiveMQPR;
    @ViewById(R2.id.imgActiveQMartVip)
    ImageView imgActiveQMartVip;

    @ViewById(R2.id.imgInactiveBank)
    ImageView imgInactiveBank;
    @ViewById(R2.id.imgInactiveMQPR)
    ImageView imgInactiveMQPR;
    @ViewById(R2.id.imgInactiveQMartVip)
    ImageView imgInactiveQMartVip;

    /**
     * Shows the flag of the VIP country and, when tapped, opens the country picker through
     * onCountryClick.
     */
    @ViewById(R2.id.iv_country)
    ImageView imageViewCountry;
    @ViewById
    ConstraintLayout linkedToLayout;
    @ViewById
    TextView textViewLinkedTo;
    @ViewById
    View lineSeparator;

    /**
     * Assigned in initializeViews, so it is null until the views are bound.
     */
    private Prefs prefs;
    /**
     * Created only on the first unlink tap and stays null until then.
     */
    private UnlinkWorkerViewModel unlinkWorkerViewModel;
    /**
     * Created only in fetchRates, which runs only when QVIP is active for a logged-in user.
     */
    private GetRatesViewModel getRatesViewModel;
    private GetDashboardFeaturesViewModel dashboardFeaturesViewModel;
    private QVIPResponse rates;

    /**
     * Shared loading indicator for icon fetching, unlinking and the pop-up image load; created in
     * initializeViews.
     */
    private IxleVanProgressDialog progressDialog;

    private DashboardIconsResponse dashboardIconsResponse;
    private DashboardAdapter adapter;
    private String tag = "DashboardFragment";
    /**
     * A value of -1 means no icon navigation is pending; any other value is an icon position
     * handed over by newInstance and consumed once in initializeViews.
     */
    private int iconPositionClicked = -1;
    /**
     * Reused for the pop-up ad; it stays null if onCreate ran without a context, which makes
     * showDashboardPopUpDialog return early.
     */
    private Dialog dialog;
    /**
     * Set once the pop-up has been shown, so later pop-up link emissions do not show it again for
     * this fragment instance.
     */
    private boolean isPopUpShown = false;

    public DashboardFragment() {
    }

    // region View Initialisation and Behaviour
    public static DashboardFragment newInstance(FragmentSwitcher fragmentSwitcher, int position) {
        // The generated builder returns the annotated subclass; the fields below are set before
        // its views exist, so initializeViews sees them.
        DashboardFragment f = DashboardFragment_.builder().build();
        f.fragmentSwitcher = fragmentSwitcher;
        f.iconPositionClicked = position;
        return f;
    }

    @AfterViews
    public void initializeViews() {
        // Resets a counter in Helper so each fresh dashboard starts it from zero.
        Helper.resetFragmentCount();
        setHasOptionsMenu(true);
        setToolbarLogo();

        prefs = new Prefs(getContext());
        // A null login value is read as a signed-out user and hides the number, balance and VIP
        // sections below.
        LoginResponse loginResponse = GeneralLiveDataRepository.getLiveDataRepo().getLoginModelResponseMutableLiveData().getValue();

        dashboardFeaturesViewModel = new ViewModelProvider(this).get(GetDashboardFeaturesViewModel.class);
        // Clears the fragment-scoped ViewModel before the cached or fetched icons are applied.
        dashboardFeaturesViewModel.clearDown();
        if (loginResponse != null) {
            // For example, a stored number is passed through Helper.returnFormattedString and
            // placed after "You are logged in as - ".
            String welcomeMessage = String.format("You are logged in as - %s", Helper.returnFormattedString(prefs.getMSISDN()));
            textViewMsisdn.setText(welcomeMessage);

            // The third argument false is passed on to BalanceUIHelper; getBalanceViewType picks
            // layout 2 or 3 from the local QAssist record.
            BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);

            // The VIP block is shown first and hidden again straight away if QVIP is not active
            // for this user, so it appears only while rates are loading or shown.
            layoutQVIP.setVisibility(View.VISIBLE);
            if (prefs.getIsQVIPActive()) fetchRates();
            else layoutQVIP.setVisibility(View.GONE);
        } else {
            textViewMsisdn.setVisibility(View.GONE);
            constraintLayoutBalance.setVisibility(View.GONE);
            layoutQVIP.setVisibility(View.GONE);
        }

        progressDialog = new IxleVanProgressDialog();

        // Creating the navigation view with the pending position performs the icon's navigation;
        // the reset to -1 keeps it from running again if this method is called a second time.
        if (iconPositionClicked != -1) {
            DashboardNavigationView dashboardNavigationView =
                    new DashboardNavigationView(this, getContext(), iconPositionClicked,
                            getActivity());
            iconPositionClicked = -1;
        }

        // The dealer banner needs both a linked-worker flag and a login; tapping it starts the
        // unlink request.
        if (prefs.getIsLinkedWorker() && loginResponse != null) {
            linkedToLayout.setVisibility(View.VISIBLE);
            textViewLinkedTo.setText(prefs.getLinkedDealerCode());
        } else {
            linkedToLayout.setVisibility(View.GONE);
        }

        linkedToLayout.setOnClickListener(this::onUnlinkClicked);
        imageViewCountry.setOnClickListener(this::onCountryClick);

        // Cached icons avoid a network round trip; when they are missing or have no icon list, the
        // loading dialog is shown and the ViewModel fetches them.
        dashboardIconsResponse = GeneralLiveDataRepository.getLiveDataRepo().getDashboardIconsResponseMutableLiveData().getValue();

        if (dashboardIconsResponse != null && dashboardIconsResponse.getIcons() != null) {
            initializeDashboardIconsAdapter(dashboardIconsResponse);
        } else {
            showLoadingUI();
            dashboardFeaturesViewModel.fetchAppDashboardFeatures();
        }
        // Observers are registered in both cases, so a later emission from the ViewModel still
        // rebuilds the grid and can trigger the pop-up.
        setUpFetchDashboardFeaturesObserver();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog is built before super.onCreate and only when a context is available;
        // FEATURE_NO_TITLE must be requested before any content is set on it.
        if (getContext() != null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoadingUI() {
        // Showing the progress dialog needs an activity, so the call is skipped once the fragment
        // is detached.
        if (getActivity() == null) return;
        progressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        progressDialog.hideProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The refresh flag is set for every menu item, but the toast appears only for the refresh
        // item. Only the refresh item is consumed; the screens opened over the dashboard handle their own items.
        Definitions.refresh_clicked = true;

        if (item.getItemId() == R.id.menu_item_refresh && getContext() != null)
            Toast.makeText(getContext(), "Please wait...refreshing", Toast.LENGTH_SHORT).show();

        LoginResponse loginResponse =
                GeneralLiveDataRepository.getLiveDataRepo().getLoginModelResponseMutableLiveData().getValue();

        if (loginResponse != null) {
            // The balance cache is cleared before BalanceUIHelper is asked to show the balance
            // again, for every menu item and not only refresh.
            BalanceUIHelper.clearBalanceCache();
            BalanceUIHelper.showBalance(getView(), getBalanceViewType(), false);
        }

        // Returning true marks the event as handled here; false lets other handlers receive it.
        return item.getItemId() == R.id.menu_item_refresh;
    }

    /**
     * Retry from the error layout: fetches again and registers the observers again, because the
     * error handlers removed the error observers before showing this layout.
     */
    private void onReloadClicked(View v) {
        dashboardFeaturesViewModel.fetchAppDashboardFeatures();
        setUpFetchDashboardFeaturesObserver();

        linearLayoutError.setVisibility(View.GONE);
        recyclerViewDashboardFeatures.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the icon grid for the error layout and connects the reload text to onReloadClicked.
     */
    private void reLoadAppFeatures() {
        recyclerViewDashboardFeatures.setVisibility(View.GONE);
        linearLayoutError.setVisibility(View.VISIBLE);

        textViewReload.setOnClickListener(this::onReloadClicked);
    }

    @Override
    public void onResume(){
        // Records a screen view through the application class; the cast requires the host's
        // application to be IxleVanApplicationClass.
        if(getActivity() != null) {
            ((IxleVanApplicationClass) getActivity()
                    .getApplication())
                    .trackScreenView(R.string.google_analytics_myspend);
        }
        super.onResume();
        // A fragment intent saved on the switcher is opened once, then cleared, so later resumes
        // do not open it again.
        if(fragmentSwitcher != null && fragmentSwitcher.getFragmentIntent() != null) {
            AppLogger.log(this.getClass().getName(), "Opening Fragment Intended");
            fragmentSwitcher.openFragment(fragmentSwitcher.getFragmentIntent());
            fragmentSwitcher.saveOpenFragmentIntent(null);
        }
    }

    private void setToolbarLogo() {
        // Casts the host to AppCompatActivity, so this fragment requires an AppCompatActivity
        // host; it hides the title and shows the action bar when one is present.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }
    // endregion

    private void setUpFetchDashboardFeaturesObserver() {
        dashboardFeaturesViewModel.getPopUpLinksMutableLiveData().observe(getViewLifecycleOwner(), this::onPopUpLinksReceived);
        dashboardFeaturesViewModel.getAppDashboardFeaturesLiveData().observe(getViewLifecycleOwner(), this::onDashboardIconsReceived);
        dashboardFeaturesViewModel.getErrorForDashboardFeaturesLiveData().observe(getViewLifecycleOwner(), this::onFeaturesError);
        dashboardFeaturesViewModel.getNetworkErrorForDashboardFeaturesLiveData().observe(getViewLifecycleOwner(), this::onFeaturesNetworkError);
    }

    private void onPopUpLinksReceived(ImagePopUpLinks imagePopUpLinks){
        // Pop-up observers are removed on the first emission, so together with isPopUpShown the
        // pop-up appears at most once per registration.
        dashboardFeaturesViewModel.getPopUpLinksMutableLiveData().removeObservers(getViewLifecycleOwner());
        if(!isPopUpShown)
            showDashboardPopUpDialog(imagePopUpLinks);
    }

    /**
     * Rebuilds the grid, tells the navigation drawer to refresh through a local broadcast, then
     * closes the loading dialog opened by initializeViews or the retry.
     */
    private void onDashboardIconsReceived(DashboardIconsResponse iconsResponse) {
        iconsResponse.toString();
        initializeDashboardIconsAdapter(iconsResponse);
        sendBroadcastToNavigationDrawer();
        dismissLoadingUI();
    }

    private void onFeaturesError(String error) {
        // Only the error observers are removed here; the retry in onReloadClicked registers them
        // again.
        dashboardFeaturesViewModel.getErrorForDashboardFeaturesLiveData().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        // Shows a generic message instead of the error text received, then switches to the retry
        // layout.
        Toast.makeText(getContext(), getResources().getString(R.string.unknown_error_message),
                Toast.LENGTH_LONG).show();
        reLoadAppFeatures();
    }

    private void onFeaturesNetworkError(String error) {
        dashboardFeaturesViewModel.getNetworkErrorForDashboardFeaturesLiveData().removeObservers(getViewLifecycleOwner());
        dismissLoadingUI();
        // Unlike onFeaturesError, the network error text itself is shown to the user.
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        reLoadAppFeatures();
    }

    private void sendBroadcastToNavigationDrawer() {
        // Receivers registered with LocalBroadcastManager for the action "UpdateNavigationDrawer"
        // get this intent; it carries no extras.
        Intent intent = new Intent("UpdateNavigationDrawer");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void initializeDashboardIconsAdapter(DashboardIconsResponse iconsResponse) {
        // Three columns in vertical order; for example, seven icons fill three rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerViewDashboardFeatures.suppressLayout(true);
        recyclerViewDashboardFeatures.setLayoutManager(layoutManager);
        recyclerViewDashboardFeatures.setHasFixedSize(true);
        // A new adapter is built from the response each time the icons arrive or come from the
        // cache.
        UserDashboardAdapter adapter = new UserDashboardAdapter(getContext(), iconsResponse, fragmentSwitcher, getActivity());
        recyclerViewDashboardFeatures.setAdapter(adapter);
    }

    private void showDashboardPopUpDialog(ImagePopUpLinks links){
        // Nothing is shown without an activity, a dialog or a non-empty image URI, and in those
        // cases isPopUpShown stays false.
        if(getActivity() == null || dialog == null || links.getPopupImageUri() == null || links.getPopupImageUri().equalsIgnoreCase(""))
            return;
        // The layout is set again on each call, so the views looked up below always belong to the
        // current content.
        dialog.setContentView(R.layout.qvipdialog_popup_ad);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ImageView imageViewPopUp = dialog.findViewById(R.id.imv_qvippopup);
        Button popUpCloseButton = dialog.findViewById(R.id.button_close_qvippop);
        Button popUpCancelButton = dialog.findViewById(R.id.btn_cancel_qvippop);
        Button popUpActionButton = dialog.findViewById(R.id.btn_action_qvippop);

        View noLinkView = dialog.findViewById(R.id.vHasNoLink);
        View linkView = dialog.findViewById(R.id.vHasLink);

        // The link section is used only when the link is non-empty and the image is enabled;
        // otherwise the no-link section is shown.
        if(links.getPopupImageLink() == null || links.getPopupImageLink().isEmpty() || !links.getPopupImageEnabled()){
            noLinkView.setVisibility(View.VISIBLE);
            linkView.setVisibility(View.GONE);
        }
        else {
            linkView.setVisibility(View.VISIBLE);
            noLinkView.setVisibility(View.GONE);
        }


        // NO_CACHE makes Picasso skip its memory cache when reading and storing, so the pop-up
        // image is loaded again each time it is shown.
        RequestCreator creator = Picasso.get().load(links.getPopupImageUri());
        creator.memoryPolicy(MemoryPolicy.NO_CACHE);
        creator.into(imageViewPopUp, new Callback() {
            @Override
            public void onSuccess() {
                // The slide-in animation is set only while the fragment still has a context, since
                // the load can finish after the fragment has been detached.
                if (getContext() != null) {
                    Animation animation =
                            AnimationUtils.loadAnimation(getContext(), R.anim.slideinfromleft);
                    imageViewPopUp.setAnimation(animation);
                }

                if(progressDialog != null) progressDialog.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                // A failed image load closes the progress dialog and logs the exception, but the
                // dialog stays open with an empty image.
                if(progressDialog != null) progressDialog.hideProgress();
                ExceptionLogger.log(e, new StringBuilder("Error "), "Error loading pop up");
            }
        });
        // The close and cancel buttons both just dismiss the dialog.
        popUpCloseButton.setOnClickListener(this::dismissPopUpOnClose);
        popUpCancelButton.setOnClickListener(this::dismissPopUpOnCancel);
        popUpActionButton.setOnClickListener(v -> {
            onPopUpImageClicked(links, v);
        });
        // The flag is set only after the dialog is shown, so pop-ups that returned early can still
        // be shown later.
        dialog.show();
        isPopUpShown = true;
    }
    private void dismissPopUpOnCancel(View v){
        dialog.dismiss();
    }

    private void dismissPopUpOnClose(View v){
        dialog.dismiss();
    }

    private void onPopUpImageClicked(ImagePopUpLinks links, View v){
        // Opens the link in any app that handles ACTION_VIEW for that URI, after dismissing the
        // pop-up.
        if(links.getPopupImageLink() != null){
            dialog.dismiss();
            Uri uri = Uri.parse(links.getPopupImageLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }


    @Override
    public int getBalanceViewType() {

        int type;

        // Reads the single QAssist row with id 1 from the local DBFlow database.
        QAssistTaken qAssistTaken =
                SQLite.select().from(QAssistTaken.class).where(QAssistTaken_Table.id.eq(1L)).querySingle();
        // No row gives layout 2; a row with qassistTaken 5.0 gives 3, and a row with 0.0 gives 2.
        if(qAssistTaken == null) return 2;

        // 3 when QAssist has been taken, 2 otherwise
        if (qAssistTaken.getQassistTaken() > 0.0f) type = 3;
        else type = 2;


        return type;
    }


    /**
     * Observers follow the view lifecycle, while the ViewModel itself belongs to the activity.
     */
    private void setUpRatesObservers() {
        getRatesViewModel.getRates().observe(getViewLifecycleOwner(), this::onRatesResponse);
        getRatesViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onRatesError);
        getRatesViewModel.getNetworkFailure().observe(getViewLifecycleOwner(), this::onRatesNetworkError);
    }

    private void fetchRates() {
        if (getActivity() == null)
            return;
        // The VIP progress bar stays visible until one of the three rate callbacks hides it.
        progressBarVIP.setVisibility(View.VISIBLE);

        // Scoping to the activity shares one GetRatesViewModel across fragments of that activity
        // and keeps it through fragment recreation.
        getRatesViewModel = new ViewModelProvider(getActivity(), new GetRatesViewModelFactory(ApiGateway
                .getAuthenticationKotlinApiService(getActivity()))).get(GetRatesViewModel.class);

        // The fetch starts before the observers are attached; LiveData hands its latest value to
        // an observer when that observer becomes active, so an early result is still delivered.
        getRatesViewModel.fetchRates();
        setUpRatesObservers();
    }

    /**
     * Each rates outcome hides the progress bar before updating the VIP views or showing a toast.
     */
    private void onRatesResponse(QVIPResponse response) {
        progressBarVIP.setVisibility(View.GONE);
        displayRates(response);
    }

    private void onRatesError(String error) {
        progressBarVIP.setVisibility(View.GONE);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    private void onRatesNetworkError(String error) {
        progressBarVIP.setVisibility(View.GONE);
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    private void displayRates(QVIPResponse response) {
        // Boolean.TRUE.equals treats a null status as false, so an unknown status shows the
        // inactive icon.
        if(Boolean.TRUE.equals(response.getData().getRatesStatus().getHpStatus())){
            imgActiveBank.setVisibility(View.VISIBLE);
            imgInactiveBank.setVisibility(View.GONE);
        }
        else {
            imgActiveBank.setVisibility(View.GONE);
            imgInactiveBank.setVisibility(View.VISIBLE);
        }

        if(Boolean.TRUE.equals(response.getData().getRatesStatus().getHPayStatus())){
            imgActiveMQPR.setVisibility(View.VISIBLE);
            imgInactiveMQPR.setVisibility(View.GONE);
        }
        else {
            imgActiveMQPR.setVisibility(View.GONE);
            imgInactiveMQPR.setVisibility(View.VISIBLE);
        }

        if(Boolean.TRUE.equals(response.getData().getRatesStatus().getQmartStatus())){
            imgActiveQMartVip.setVisibility(View.VISIBLE);
            imgInactiveQMartVip.setVisibility(View.GONE);
        }
        else {
            imgActiveQMartVip.setVisibility(View.GONE);
            imgInactiveQMartVip.setVisibility(View.VISIBLE);
        }


        // A missing rate text falls back to the literal "1 ZAR = N/A" for that row.
        String hprate = (response.getData().getRatesTextDisplay().getHpRates() == null) ? "1 ZAR = N/A" : response.getData().getRatesTextDisplay().getHpRates();
        String hpayrate = (response.getData().getRatesTextDisplay().getHPayRates() == null) ? "1 ZAR = N/A" : response.getData().getRatesTextDisplay().getHPayRates();
        String assistrate = (response.getData().getRatesTextDisplay().getQmartRates() == null) ? "1 ZAR = N/A" : response.getData().getRatesTextDisplay().getQmartRates();

        tvHPRates.setText(hprate);
        tvHPQPRRates.setText(hpayrate);
        tvQMartRates.setText(assistrate);

        int defaultImageResId = R.drawable.ic_qvip_no_flag;
        // A null flag URL shows the default drawable directly; a URL that fails to load falls back
        // to the same drawable through error().
        String url = KotlinHelper.getCountryFlagUrl(response.getData().getCountry());
        if (url != null){
            RequestCreator creator = Picasso.get().load(url);
            creator.error(defaultImageResId);
            creator.into(imageViewCountry, null);
        } else {
            imageViewCountry.setImageResource(defaultImageResId);
        }
    }

    //region Unlink

    private void setUpUnlinkObserver() {
        // Each unlink outcome closes the loading dialog opened by onUnlinkClicked.
        unlinkWorkerViewModel.getUnlinkResponse().observe(getViewLifecycleOwner(),
                this::onUnlinkResponse);

        unlinkWorkerViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onUnlinkError);

        unlinkWorkerViewModel.getNetworkFailure().observe(getViewLifecycleOwner(),
                this::onUnlinkNetworkError);
    }

    private void onUnlinkResponse(LinkedUnlinkResponse response) {
        // On success the banner is hidden and the server message is shown as a toast.
        unlinkWorkerViewModel.getUnlinkResponse().removeObservers(this);
        dismissLoadingUI();
        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        linkedToLayout.setVisibility(View.GONE);
    }

    private void onUnlinkNetworkError(String error) {
        unlinkWorkerViewModel.getErrorLiveData().removeObservers(this);
        dismissLoadingUI();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    private void onUnlinkError(String error) {
        unlinkWorkerViewModel.getErrorLiveData().removeObservers(this);
        dismissLoadingUI();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    // endregion

    @Override
    public void handleEmptyResponse(boolean anything) {
        // intentionally kept blank.
    }

    /**
     * After the fragment is recreated fragmentSwitcher is not set, so the host activity is used.
     */
    private void onCountryClick(View v) {
        // The cast requires the host activity to implement FragmentSwitcher; the switcher found is
        // kept for later taps.
        if (fragmentSwitcher == null) fragmentSwitcher = (FragmentSwitcher) getActivity();
        QVIPCountryFragment countryFragment = QVIPCountryFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(countryFragment);
    }

    private void onUnlinkClicked(View view) {

        // Unlinking needs an activity to build the ViewModel and show the loading dialog, so a
        // detached fragment ignores the tap.
        if (getActivity() == null)
            return;
        showLoadingUI();

        // The ViewModel belongs to the activity, so repeated taps reuse one instance and register
        // further observers on it.
        unlinkWorkerViewModel = new ViewModelProvider(getActivity(), new UnlinkWorkerViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(getActivity()))).get(UnlinkWorkerViewModel.class);

        // Sends the stored number from prefs as the agent to unlink.
        unlinkWorkerViewModel.unlinkAgent(prefs.getMsisdn());
        setUpUnlinkObserver();
    }
}
