/*
 * Shows a dealer's performance in six sections: stock received, Rica, first call, first call with
 * recharge, commission lines and port-in. Each section has a three-month header of month labels
 * and totals, a list, a loading layout and an error layout with a retry button. After view
 * injection, initialise reads the selected dealer code from Prefs, builds a
 * DealerPerformancePresenter around this fragment and requests all data. The contract methods
 * below are the entry points for showing loading, filling sections, showing errors and revealing
 * finished sections. Retry buttons log an analytics event, hide their error layout and re-request
 * only their own section with the stored dealer code.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import analytics.AnalyticsTracker;

import app.callbacks.ExceptionLogger;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.dealerPerformance.adapters.DealerPerformanceAdapter;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.MonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.performanceColorDetermination;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceDetailsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.presenters.DealerPerformancePresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@EFragment(R.layout.fragment_dealer_performance)
public class DealerPerformanceFragment extends BaseFragment implements
    DealerPerformanceDetailsContract.IDealerPerformanceView {
    
    private final static String TAG = DealerPerformanceFragment.class.getName();
    /**
     * Threshold passed to performanceColorDetermination.colorDetermination for the Rica, first
     * call and first call recharge efficiency values.
     */
    private final static int PERCENTAGE_EFFICIENCY = 50;
    /**
     * Lower threshold, passed to colorDetermination only for the commission lines efficiency
     * values.
     */
    private final static int PERCENTAGE_EFFICIENCY_COMM_LINES = 20;
    
    /**
     * Created in initialise and stays null if initialise returned early, which is why onPause
     * checks it. The retry handlers call it without a check, so they depend on initialise having
     * completed.
     */
    private DealerPerformancePresenter presenter;
    /**
     * Read once in initialise and reused by every retry, so all later requests go out for the
     * dealer that was selected when the views were built.
     */
    private String dealerCode;
    
    //Tells the shared adapter whether it is showing the commission lines response
    private boolean isCommissionLinesResponse = false;
    /**
     * Each efficiency map is keyed by the three extra month views of its section. Repeated display
     * calls put values under the same three keys, replacing the old ones, so a map never holds
     * more than three entries. The maps are kept across calls instead of being rebuilt.
     */
    private final  HashMap<TextView,Integer> ricaEfficiencyTotalHashmap  = new HashMap<>();
    private final HashMap<TextView,Integer> firstCallEfficiencyTotalHashmap = new HashMap<>();
    private final HashMap<TextView,Integer> firstCallRechargeEfficiencyTotalHashmap = new HashMap<>();
    /**
     * Filled with the commission lines efficiencies and coloured against
     * PERCENTAGE_EFFICIENCY_COMM_LINES instead of the shared threshold.
     */
    private final HashMap<TextView,Integer> commLinesEfficiencyTotalHashmap = new HashMap<>();
    /**
     * Set in initialise and passed to AnalyticsTracker.sendEvent on retry clicks; it is null until
     * initialise has run.
     */
    private Prefs prefs;
    
    /**
     * Each section's list gets a new vertical LinearLayoutManager and DealerPerformanceAdapter
     * every time that section's display method runs.
     */
    @ViewById(R.id.recyclerViewStockReceived)
    RecyclerView recyclerViewStockReceived;
    
    @ViewById(R.id.recyclerViewRicaAndEfficiency)
    RecyclerView recyclerViewRicaAndEfficiency;
	
	@ViewById(R.id.recyclerViewFirstCallAndEfficiency)
    RecyclerView recyclerViewFirstCallAndEfficiency;
	
	@ViewById(R.id.recyclerViewFirstCallRechargeAndEfficiency)
    RecyclerView recyclerViewFirstCallRechargeAndEfficiency;
	
	@ViewById(R.id.recyclerViewCommissionLinesAndEfficiency)
    RecyclerView recyclerViewCommissionLinesAndEfficiency;
	
	@ViewById(R.id.recyclerViewPortIn)
    RecyclerView recyclerViewPortIn;
	
	/**STOCK RECEIVED GROUP*/
    
    @ViewById(R.id.constraintLayoutStockReceivedTableHeader)
    ConstraintLayout constraintLayoutStockReceivedTableHeader;
    
    /**
     * Loading layouts are made VISIBLE by the show...LoadingUI methods and set to GONE when their
     * section finishes or fails.
     */
    @ViewById(R.id.constraintLayoutStockReceivedLoading)
    ConstraintLayout constraintLayoutStockReceivedLoading;
    
    /**
     * Each error layout contains its own buttonBlueRetry view. The error methods look that id up
     * inside their own layout, so the same id resolves to a different button in each section.
     */
    @ViewById(R.id.constraintLayoutStockReceivedErrorScreen)
    ConstraintLayout constraintLayoutStockReceivedErrorScreen;
    
    /**
     * Stock received and port-in have only label and total views; they have no efficiency views
     * and never touch an efficiency map.
     */
    @ViewById(R.id.textViewTotalPreviousMonthStockReceived)
    TextView textViewTotalPreviousMonthStockReceived;
    
    @ViewById(R.id.textViewPreviousMonthStockReceived)
    TextView textViewPreviousMonthStockReceived;
    
    @ViewById(R.id.textViewTotalPrePreviousMonthStockReceived)
    TextView textViewTotalPrePreviousMonthStockReceived;
    
    @ViewById(R.id.textViewPrePreviousMonthStockReceived)
    TextView textViewPrePreviousMonthStockReceived;
    
    @ViewById(R.id.textViewTotalLastMonthStockReceived)
    TextView textViewTotalLastMonthStockReceived;
    
    @ViewById(R.id.textViewLastMonthStockReceived)
    TextView textViewLastMonthStockReceived;
    

    
    /**RICA AND EFFICIENCY GROUP*/
    
    @ViewById(R.id.constraintLayoutRicaTableHeader)
    ConstraintLayout constraintLayoutRicaTableHeader;
    
    @ViewById(R.id.constraintLayoutRicaAndEfficiencyLoading)
    ConstraintLayout constraintLayoutRicaAndEfficiencyLoading;
    
    @ViewById(R.id.constraintLayoutRicaEfficiencyErrorScreen)
    ConstraintLayout constraintLayoutRicaEfficiencyErrorScreen;
    
    @ViewById(R.id.textViewTotalPreviousMonthRica)
    TextView textViewTotalPreviousMonthValueRica;
    
    @ViewById(R.id.textViewPreviousMonthRica)
    TextView textViewPreviousMonthRica;
    
    @ViewById(R.id.textViewTotalPrePreviousMonthRica)
    TextView textViewTotalPrePreviousMonthRica;
    
    @ViewById(R.id.textViewPrePreviousMonthRica)
    TextView textViewPrePreviousMonthRica;
    
    @ViewById(R.id.textViewTotalLastMonthRica)
    TextView textViewTotalLastMonthValueRica;
    
    @ViewById(R.id.textViewLastMonthRica)
    TextView textViewLastMonthRica;
    
    /**
     * Rica efficiency views are hidden while the section loads and shown again by
     * dismissLoadingUI. When the response reports efficiency, they are coloured through
     * ricaEfficiencyTotalHashmap.
     */
    @ViewById(R.id.textViewLastMonthValueExtraRica)
    TextView textViewLastMonthValueExtraRica;
    
    @ViewById(R.id.textViewPreviousMonthValueExtraRica)
    TextView textViewPreviousMonthValueExtraRica;
    
    @ViewById(R.id.textViewPrePreviousMonthExtraRica)
    TextView textViewPrePreviousMonthExtraRica;
    
    /**FIRST CALL AND EFFICIENCY GROUP*/
    
    @ViewById(R.id.constraintLayoutFirstCallTableHeader)
    ConstraintLayout constraintLayoutFirstCallTableHeader;
    
    @ViewById(R.id.constraintLayoutFirstCallAndEfficiencyLoading)
    ConstraintLayout constraintLayoutFirstCallAndEfficiencyLoading;
    
    @ViewById(R.id.constraintLayoutFirstCallEfficiencyErrorScreen)
    ConstraintLayout constraintLayoutFirstCallEfficiencyErrorScreen;
    
    @ViewById(R.id.textViewFirstCallTotalPreviousMonth)
    TextView textViewFirstCallTotalPreviousMonthValue;
    
    @ViewById(R.id.textViewFirstCallPreviousMonth)
    TextView textViewFirstCallPreviousMonthValue;
    
    @ViewById(R.id.textViewFirstCallTotalPrePreviousMonth)
    TextView textViewFirstCallTotalPrePreviousMonthValue;
    
    @ViewById(R.id.textViewFirstCallPrePreviousMonth)
    TextView textViewFirstCallPrePreviousMonth;
    
    @ViewById(R.id.textViewFirstCallTotalLastMonth)
    TextView textViewFirstCallTotalLastMonthValue;
    
    @ViewById(R.id.textViewFirstCallLastMonth)
    TextView textViewFirstCallLastMonth;
    
    /**
     * First call efficiency views follow the same hide, show and colour cycle as the Rica ones,
     * through firstCallEfficiencyTotalHashmap.
     */
    @ViewById(R.id.textViewFirstCallLastMonthValueExtra)
    TextView textViewFirstCallLastMonthValueExtra;
    
    @ViewById(R.id.textViewFirstCallPreviousMonthExtra)
    TextView textViewFirstCallPreviousMonthExtra;
    
    @ViewById(R.id.textViewFirstCallPrePreviousMonthExtra)
    TextView textViewFirstCallPrePreviousMonthExtra;
    
    
    /**FIRST CALL RECHARGE GROUP*/
    
    @ViewById(R.id.constraintLayoutFirstCallRechargeEfficiencyTableHeader)
    ConstraintLayout constraintLayoutFirstCallRechargeEfficiencyTableHeader;
    
    @ViewById(R.id.constraintLayoutFirstCallRechargeEfficiencyLoading)
    ConstraintLayout constraintLayoutFirstCallRechargeEfficiencyLoading;
    
    @ViewById(R.id.constraintLayoutFirstCallRechargeErrorScreen)
    ConstraintLayout constraintLayoutFirstCallRechargeErrorScreen;
    
    @ViewById(R.id.textViewTotalPreviousMonthFirstCallRechargeEfficiency)
    TextView textViewTotalPreviousMonthValueFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewPreviousMonthFirstCallRechargeEfficiency)
    TextView textViewPreviousMonthFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewTotalPrePreviousMonthFirstCallRechargeEfficiency)
    TextView textViewTotalPrePreviousMonthValueFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewPrePreviousMonthFirstCallRechargeEfficiency)
    TextView textViewPrePreviousMonthFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewTotalLastMonthFirstCallRechargeEfficiency)
    TextView textViewTotalLastMonthValueFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewLastMonthFirstCallRechargeEfficiency)
    TextView textViewLastMonthFirstCallRechargeEfficiency;
    
    /**
     * First call recharge efficiency views are coloured through
     * firstCallRechargeEfficiencyTotalHashmap against PERCENTAGE_EFFICIENCY.
     */
    @ViewById(R.id.textViewLastMonthExtraFirstCallRechargeEfficiency)
    TextView textViewLastMonthExtraFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewPreviousMonthExtraFirstCallRechargeEfficiency)
    TextView textViewPreviousMonthExtraFirstCallRechargeEfficiency;
    
    @ViewById(R.id.textViewPrePreviousMonthExtraFirstCallRechargeEfficiency)
    TextView textViewPrePreviousMonthExtraFirstCallRechargeEfficiency;
    
    
    /**COMMISSION LINES GROUP*/
    
    @ViewById(R.id.constraintLayoutCommissionLinesTableHeader)
    ConstraintLayout constraintLayoutCommissionLinesTableHeader;
    
    @ViewById(R.id.constraintLayoutCommissionLinesAndEfficiencyLoading)
    ConstraintLayout constraintLayoutCommissionLinesAndEfficiencyLoading;
    
    @ViewById(R.id.constraintLayoutCommissionLinesErrorScreen)
    ConstraintLayout constraintLayoutCommissionLinesErrorScreen;
    
    @ViewById(R.id.textViewCommissionLinesTotalPreviousMonth)
    TextView textViewCommissionLinesTotalPreviousMonthValue;
    
    @ViewById(R.id.textViewPreviousCommissionLines)
    TextView textViewPreviousMonthCommissionLines;
    
    @ViewById(R.id.textViewCommissionLinesTotalPrePreviousMonth)
    TextView textViewCommissionLinesTotalPrePreviousMonth;
    
    @ViewById(R.id.textViewPrePreviousCommissionLines)
    TextView textViewPrePreviousMonthCommissionLines;
    
    @ViewById(R.id.textViewCommissionLinesTotalLastMonth)
    TextView textViewCommissionLinesTotalLastMonthValue;
    
    @ViewById(R.id.textViewLastMonthCommissionLines)
    TextView textViewLastMonthCommissionLines;
    
    /**
     * Commission lines efficiency views are coloured through commLinesEfficiencyTotalHashmap
     * against the lower threshold of 20.
     */
    @ViewById(R.id.textViewCommissionLinesLastMonthExtra)
    TextView textViewCommissionLinesLastMonthExtra;
    
    @ViewById(R.id.textViewCommissionLinesPreviousMonthExtra)
    TextView textViewCommissionLinesPreviousMonthExtra;
    
    @ViewById(R.id.textViewCommissionLinesPrePreviousMonthExtra)
    TextView textViewCommissionLinesPrePreviousMonthExtra;
    
    
    /**PORT IN GROUP*/
    
    @ViewById(R.id.constraintLayoutPortInTableHeader)
    ConstraintLayout constraintLayoutPortInTableHeader;
    
    @ViewById(R.id.constraintLayoutPortInLoading)
    ConstraintLayout constraintLayoutPortInLoading;
    
    @ViewById(R.id.constraintLayoutPortInErrorScreen)
    ConstraintLayout constraintLayoutPortInErrorScreen;
    
    @ViewById(R.id.textViewTotalPreviousMonthPortIn)
    TextView textViewTotalPreviousMonthValuePortIn;
    
    @ViewById(R.id.textViewPreviousMonthPortIn)
    TextView textViewPreviousMonthPortIn;
    
    @ViewById(R.id.textViewTotalPrePreviousMonthPortIn)
    TextView textViewTotalPrePreviousMonthValuePortIn;
    
    @ViewById(R.id.textViewPrePreviousMonthPortIn)
    TextView textViewPrePreviousMonthPortIn;
    
    @ViewById(R.id.textViewTotalLastMonthPortIn)
    TextView textViewTotalLastMonthValuePortIn;
    
    @ViewById(R.id.textViewLastMonthPortIn)
    TextView textViewLastMonthPortIn;
    
    /**
     * Empty constructor; it does not set fragmentSwitcher, which only getInstance assigns.
     */
    public DealerPerformanceFragment() {
        
    }
    
    public static DealerPerformanceFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        DealerPerformanceFragment fragment = DealerPerformanceFragment_.builder().build();
        // fragmentSwitcher is a BaseFragment field, assigned directly on the new instance before
        // it is returned.
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    /**
     * Sends one analytics event. Its category is the module label followed by " - UI/UX", and its
     * action is buttonName. Returns without sending when detached, because both the tracker and
     * the string resource need the activity.
     */
    private void captureRetryButtonClickAnalyticsEvents(String buttonName){
        if (getActivity() == null){
            return;
        }
        Tracker tracker = Helper.getTracker(getActivity());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getActivity().getResources().getString(R.string.dealerPerformanceModuleLabel) + " - UI/UX")
                .setAction(buttonName);
        AnalyticsTracker.sendEvent(prefs, builder, tracker);
    }
    
    /**
     * Error state for commission lines. Header and list become INVISIBLE and keep their layout
     * space, the loading layout becomes GONE and the error layout VISIBLE. The retry listener is
     * set again on every call, replacing the one set earlier.
     */
    private void commissionLinesAndEfficiencyError(){
        constraintLayoutCommissionLinesTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewCommissionLinesAndEfficiency.setVisibility(View.INVISIBLE);
        constraintLayoutCommissionLinesAndEfficiencyLoading.setVisibility(View.GONE);
        constraintLayoutCommissionLinesErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutCommissionLinesErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryCommissionLines(v));
    }
    
    /**
     * Reports a screen view whose name is the screen label followed by " Screen". It is skipped
     * when detached.
     */
    private void dealerPerformanceScreenViewed(){
        if (getActivity() == null) return;
        // The cast requires the application to be a IxleVanApplicationClass; any other application
        // class throws ClassCastException.
        IxleVanApplicationClass application = (IxleVanApplicationClass) getActivity().getApplicationContext();
        application.trackScreenView(getActivity().getResources().getString(R.string.dealerPerformanceScreenLabel)+" Screen");
    }
    

    /**
     * Same error-state steps as commissionLinesAndEfficiencyError, here for the first call
     * section, with its retry button wired to onRetryFirstCallEfficiency.
     */
    private void firstCallEfficiencyError(){
        constraintLayoutFirstCallTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewFirstCallAndEfficiency.setVisibility(View.INVISIBLE);
        constraintLayoutFirstCallAndEfficiencyLoading.setVisibility(View.GONE);
        constraintLayoutFirstCallEfficiencyErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutFirstCallEfficiencyErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryFirstCallEfficiency(v));
    }
    
    /**
     * Error state for the first call with recharge section; its retry button leads to
     * onRetryFirstCallRecharge.
     */
    private void firstCallWithRechargeAndEfficiencyError(){
        constraintLayoutFirstCallRechargeEfficiencyTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewFirstCallRechargeAndEfficiency.setVisibility(View.INVISIBLE);
        constraintLayoutFirstCallRechargeEfficiencyLoading.setVisibility(View.GONE);
        constraintLayoutFirstCallRechargeErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutFirstCallRechargeErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryFirstCallRecharge(v));
    }
    
    /**
     * Retry for commission lines. It logs the click, hides only this section's error layout and
     * requests only this section again with the stored dealerCode. The header and list stay
     * INVISIBLE until a later call changes them, and the other sections are left untouched.
     */
    private void onRetryCommissionLines(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutCommissionLinesErrorScreen.setVisibility(View.GONE);
        presenter.retrieveCommissionLineData(dealerCode);
    }
    
    /**
     * Retry for first call; same steps as onRetryCommissionLines with the first call request.
     */
    private void onRetryFirstCallEfficiency(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutFirstCallEfficiencyErrorScreen.setVisibility(View.GONE);
        presenter.retrieveFirstCallData(dealerCode);
    }
    
    /**
     * Retry for first call with recharge; it re-requests only that section.
     */
    private void onRetryFirstCallRecharge(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutFirstCallRechargeErrorScreen.setVisibility(View.GONE);
        presenter.retrieveFirstCallRechargeData(dealerCode);
    }
    
    /**
     * Retry for port-in; it re-requests only port-in data.
     */
    private void onRetryPortIn(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutPortInErrorScreen.setVisibility(View.GONE);
        presenter.retrievePortInData(dealerCode);
    }
    
    /**
     * Retry for Rica; it re-requests only Rica data.
     */
    private void onRetryRicaEfficiency(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutRicaEfficiencyErrorScreen.setVisibility(View.GONE);
        presenter.retrieveRicaData(dealerCode);
    }
    
    /**
     * Retry for stock received; it re-requests only stock received data.
     */
    private void onRetryStockReceived(View v) {
        captureRetryButtonClickAnalyticsEvents(getResources().getString(R.string.retryButtonClickLabel));
        constraintLayoutStockReceivedErrorScreen.setVisibility(View.GONE);
        presenter.retrieveStockReceivedData(dealerCode);
    }
    
    /**
     * Error state for port-in; its retry button leads to onRetryPortIn.
     */
    private void portInError(){
        constraintLayoutPortInTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewPortIn.setVisibility(View.INVISIBLE);
        constraintLayoutPortInLoading.setVisibility(View.GONE);
        constraintLayoutPortInErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutPortInErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryPortIn(v));
    }
    
    /**
     * Error state for Rica; its retry button leads to onRetryRicaEfficiency.
     */
    private void ricaEfficiencyError(){
        constraintLayoutRicaTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewRicaAndEfficiency.setVisibility(View.INVISIBLE);
        constraintLayoutRicaAndEfficiencyLoading.setVisibility(View.GONE);
        constraintLayoutRicaEfficiencyErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutRicaEfficiencyErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryRicaEfficiency(v));
    }
    
    /**
     * Error state for stock received; its retry button leads to onRetryStockReceived.
     */
    private void stockReceivedError(){
        constraintLayoutStockReceivedTableHeader.setVisibility(View.INVISIBLE);
        recyclerViewStockReceived.setVisibility(View.INVISIBLE);
        constraintLayoutStockReceivedLoading.setVisibility(View.GONE);
        constraintLayoutStockReceivedErrorScreen.setVisibility(View.VISIBLE);
        ((Button) constraintLayoutStockReceivedErrorScreen.findViewById(R.id.buttonBlueRetry))
            .setOnClickListener(v -> onRetryStockReceived(v));
    }
    
    /**
     * Reveals each section whose flag is true. All six keys must be present: a missing key makes
     * map.get return null, and the equals call then throws NullPointerException. A false value
     * leaves its section as it was, so a section that is still loading keeps its loading layout.
     */
    @Override
    public void dismissLoadingUI(HashMap<String, Boolean> map) {
        
        if (map.get("StockReceived").equals(true)) {
    
            // Only a header left GONE by showStockReceivedLoadingUI is made visible. A header left
            // INVISIBLE by stockReceivedError stays hidden while the list is shown. The other five
            // sections set their header to VISIBLE without this check.
            if (constraintLayoutStockReceivedTableHeader.getVisibility() == View.GONE) {
                constraintLayoutStockReceivedTableHeader.setVisibility(View.VISIBLE);
            }
            recyclerViewStockReceived.setVisibility(View.VISIBLE);
            constraintLayoutStockReceivedLoading.setVisibility(View.GONE);
            constraintLayoutStockReceivedErrorScreen.setVisibility(View.GONE);
        }
        
        if(map.get("RicaEfficiency").equals(true)){
            constraintLayoutRicaTableHeader.setVisibility(View.VISIBLE);
            recyclerViewRicaAndEfficiency.setVisibility(View.VISIBLE);
            constraintLayoutRicaAndEfficiencyLoading.setVisibility(View.GONE);
            constraintLayoutRicaEfficiencyErrorScreen.setVisibility(View.GONE);
            // The efficiency views come back even when the response had no efficiency; in that
            // case they keep whatever text and colour they already had.
            textViewLastMonthValueExtraRica.setVisibility(View.VISIBLE);
            textViewPreviousMonthValueExtraRica.setVisibility(View.VISIBLE);
            textViewPrePreviousMonthExtraRica.setVisibility(View.VISIBLE);
        }
        if(map.get("FirstCallEfficiency").equals(true)){
            constraintLayoutFirstCallTableHeader.setVisibility(View.VISIBLE);
            recyclerViewFirstCallAndEfficiency.setVisibility(View.VISIBLE);
            constraintLayoutFirstCallAndEfficiencyLoading.setVisibility(View.GONE);
            constraintLayoutFirstCallEfficiencyErrorScreen.setVisibility(View.GONE);
            textViewFirstCallLastMonthValueExtra.setVisibility(View.VISIBLE);
            textViewFirstCallPreviousMonthExtra.setVisibility(View.VISIBLE);
            textViewFirstCallPrePreviousMonthExtra.setVisibility(View.VISIBLE);
        
        }
        
        if(map.get("FirstCallWithRechargeAndEfficiency").equals(true)){
            constraintLayoutFirstCallRechargeEfficiencyTableHeader.setVisibility(View.VISIBLE);
            recyclerViewFirstCallRechargeAndEfficiency.setVisibility(View.VISIBLE);
            constraintLayoutFirstCallRechargeEfficiencyLoading.setVisibility(View.GONE);
            constraintLayoutFirstCallRechargeErrorScreen.setVisibility(View.GONE);
            textViewLastMonthExtraFirstCallRechargeEfficiency.setVisibility(View.VISIBLE);
            textViewPreviousMonthExtraFirstCallRechargeEfficiency.setVisibility(View.VISIBLE);
            textViewPrePreviousMonthExtraFirstCallRechargeEfficiency.setVisibility(View.VISIBLE);
        }
        if(map.get("CommissionLinesAndEfficiency").equals(true)){
            constraintLayoutCommissionLinesTableHeader.setVisibility(View.VISIBLE);
            recyclerViewCommissionLinesAndEfficiency.setVisibility(View.VISIBLE);
            constraintLayoutCommissionLinesAndEfficiencyLoading.setVisibility(View.GONE);
            constraintLayoutCommissionLinesErrorScreen.setVisibility(View.GONE);
            textViewCommissionLinesLastMonthExtra.setVisibility(View.VISIBLE);
            textViewCommissionLinesPreviousMonthExtra.setVisibility(View.VISIBLE);
            textViewCommissionLinesPrePreviousMonthExtra.setVisibility(View.VISIBLE);
        }
        
        // Port-in has no efficiency views, so only the header, list, loading and error layouts
        // change here.
        if(map.get("PortIn").equals(true)){
            constraintLayoutPortInTableHeader.setVisibility(View.VISIBLE);
            recyclerViewPortIn.setVisibility(View.VISIBLE);
            constraintLayoutPortInLoading.setVisibility(View.GONE);
            constraintLayoutPortInErrorScreen.setVisibility(View.GONE);
        }
    }
    
    /**
     * Fills the commission lines section. The flag is set to true only here, and only after the
     * size check, and is then passed to the adapter's constructor. Every other display method sets
     * it back to false before building its own adapter, so the value each adapter receives never
     * depends on call order.
     */
    @Override
    public void displayCommLinesPerformance(CommissionLinesResponse monthly) {
        // Returns when detached, because the adapter and the layout manager both take the activity
        // as their context.
        if (getActivity() == null) return;
        List<TotalsResponse> totalsList = monthly.getTotals();
        // A list with fewer than three months leaves the section's views as they were; no totals,
        // list or error screen are set here.
        if (totalsList.size() < 3) {
            return;
        }
        // Sorting happens in place on the list returned by getTotals(). The lines below read index
        // 2 as the last month, index 1 as the previous month and index 0 as the month before that,
        // so the comparator's order decides which month lands in which column. Three entries are
        // read, and a list with fewer than three entries returns early.
        Collections.sort(totalsList, new MonthComparator());
        isCommissionLinesResponse = true;
        // Each ExceptionLogger.setMonthText call receives one sorted entry and the label view of
        // its matching column.
        ExceptionLogger.setMonthText(  totalsList.get(2), textViewLastMonthCommissionLines);
        ExceptionLogger.setMonthText( totalsList.get(1), textViewPreviousMonthCommissionLines);
        ExceptionLogger.setMonthText( totalsList.get(0), textViewPrePreviousMonthCommissionLines);
        
        // %d requires getTotal() to return an integral type; otherwise String.format throws
        // IllegalFormatConversionException. A total of 1520 is shown as "1520", with no grouping
        // separators and with digits in the default locale.
        textViewCommissionLinesTotalLastMonthValue.setText(String.format("%d",totalsList.get(2).getTotal()));
        textViewCommissionLinesTotalPreviousMonthValue.setText(String.format("%d",totalsList.get(1).getTotal()));
        textViewCommissionLinesTotalPrePreviousMonth.setText(String.format("%d",totalsList.get(0).getTotal()));
        
        // With efficiency, the three efficiencies go into the map under their columns' extra
        // views, and colorDetermination receives the map with threshold 20. Without efficiency,
        // the map and the views keep the values from any earlier call.
        if (monthly.getHasEfficiency()) {
            commLinesEfficiencyTotalHashmap.put(textViewCommissionLinesLastMonthExtra, totalsList.get(2).getEfficiency());
            commLinesEfficiencyTotalHashmap.put(textViewCommissionLinesPreviousMonthExtra, totalsList.get(1).getEfficiency());
            commLinesEfficiencyTotalHashmap.put(textViewCommissionLinesPrePreviousMonthExtra, totalsList.get(0).getEfficiency());
            performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES,commLinesEfficiencyTotalHashmap);
        }
        
        // A new adapter and layout manager replace any previous ones on every call, so after a
        // retry the list shows only the latest items.
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewCommissionLinesAndEfficiency.setLayoutManager(layoutManager);
        recyclerViewCommissionLinesAndEfficiency.setAdapter(adapter);
    }
    
    
    /**
     * Fills the first call section. It follows the same steps as displayCommLinesPerformance, but
     * resets the flag to false before the size check and colours against threshold 50.
     */
    @Override
    public void displayFirstCallPerformanceDetails(FirstCallResponse monthly) {
        if (getActivity() == null) return;
        isCommissionLinesResponse = false;
        List<TotalsResponse> totalsList = monthly.getTotals();
        // With fewer than three totals the section keeps its old header text and its old adapter,
        // if it had one.
        if (totalsList.size() < 3) {
            return;
        }
        // Same column mapping as commission lines: index 2 goes to the last month, 1 to the
        // previous month and 0 to the month before that.
        Collections.sort(totalsList, new MonthComparator());
        ExceptionLogger.setMonthText( totalsList.get(2), textViewFirstCallLastMonth);
        ExceptionLogger.setMonthText( totalsList.get(1), textViewFirstCallPreviousMonthValue);
        ExceptionLogger.setMonthText( totalsList.get(0), textViewFirstCallPrePreviousMonth);
        
        textViewFirstCallTotalLastMonthValue.setText(String.format("%d",totalsList.get(2).getTotal()));
        textViewFirstCallTotalPreviousMonthValue.setText(String.format("%d",totalsList.get(1).getTotal()));
        textViewFirstCallTotalPrePreviousMonthValue.setText(String.format("%d",totalsList.get(0).getTotal()));
        
        if (monthly.getHasEfficiency()) {
            firstCallEfficiencyTotalHashmap.put(textViewFirstCallLastMonthValueExtra, totalsList.get(2).getEfficiency());
            firstCallEfficiencyTotalHashmap.put(textViewFirstCallPreviousMonthExtra, totalsList.get(1).getEfficiency());
            firstCallEfficiencyTotalHashmap.put(textViewFirstCallPrePreviousMonthExtra, totalsList.get(0).getEfficiency());
            performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY,firstCallEfficiencyTotalHashmap);
        }
        
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewFirstCallAndEfficiency.setLayoutManager(layoutManager);
        recyclerViewFirstCallAndEfficiency.setAdapter(adapter);
    }
    
    
    /**
     * Fills the first call with recharge section, colouring its efficiencies against threshold 50.
     */
    @Override
    public void displayFirstCallRechargePerformance(DealerFirstCallRecharge monthly) {
        if (getActivity() == null) return;
        isCommissionLinesResponse = false;
        List<TotalsResponse> totalsList = monthly.getTotals();
        if (totalsList.size() < 3) {
            return;
        }
        Collections.sort(totalsList, new MonthComparator());
        // These lines re-read monthly.getTotals() instead of totalsList. Their indices match the
        // sorted order only when getTotals() returns the same list that was sorted, as the
        // efficiency lines below get through totalsList.
        ExceptionLogger.setMonthText( monthly.getTotals().get(2), textViewLastMonthFirstCallRechargeEfficiency);
        ExceptionLogger.setMonthText( monthly.getTotals().get(1), textViewPreviousMonthFirstCallRechargeEfficiency);
        ExceptionLogger.setMonthText( monthly.getTotals().get(0), textViewPrePreviousMonthFirstCallRechargeEfficiency);
        
        textViewTotalLastMonthValueFirstCallRechargeEfficiency.setText(String.format("%d",monthly.getTotals().get(2).getTotal()));
        textViewTotalPreviousMonthValueFirstCallRechargeEfficiency.setText(String.format("%d",monthly.getTotals().get(1).getTotal()));
        textViewTotalPrePreviousMonthValueFirstCallRechargeEfficiency.setText(String.format("%d",monthly.getTotals().get(0).getTotal()));
        
        if(monthly.getHasEfficiency()){
            firstCallRechargeEfficiencyTotalHashmap.put(textViewLastMonthExtraFirstCallRechargeEfficiency,totalsList.get(2).getEfficiency());
            firstCallRechargeEfficiencyTotalHashmap.put(textViewPreviousMonthExtraFirstCallRechargeEfficiency,totalsList.get(1).getEfficiency());
            firstCallRechargeEfficiencyTotalHashmap.put(textViewPrePreviousMonthExtraFirstCallRechargeEfficiency,totalsList.get(0).getEfficiency());
            performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY,firstCallRechargeEfficiencyTotalHashmap);
        }
        
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewFirstCallRechargeAndEfficiency.setLayoutManager(layoutManager);
        recyclerViewFirstCallRechargeAndEfficiency.setAdapter(adapter);
    }
    
    /**
     * Fills the port-in section with labels, totals and the list only. getHasEfficiency() is still
     * passed to the adapter, but this section has no efficiency views or map.
     */
    @Override
    public void displayPortInPerformance(PortInResponse monthly) {
        if (getActivity() == null) return;
        isCommissionLinesResponse = false;
        List<TotalsResponse> totalsList = monthly.getTotals();
        if (totalsList.size() < 3) {
            return;
        }
        Collections.sort(totalsList, new MonthComparator());
        ExceptionLogger.setMonthText( totalsList.get(2), textViewLastMonthPortIn);
        ExceptionLogger.setMonthText( totalsList.get(1), textViewPreviousMonthPortIn);
        ExceptionLogger.setMonthText( totalsList.get(0), textViewPrePreviousMonthPortIn);
        
        textViewTotalLastMonthValuePortIn.setText(String.format("%d",totalsList.get(2).getTotal()));
        textViewTotalPreviousMonthValuePortIn.setText(String.format("%d",totalsList.get(1).getTotal()));
        textViewTotalPrePreviousMonthValuePortIn.setText(String.format("%d",totalsList.get(0).getTotal()));
    
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewPortIn.setLayoutManager(layoutManager);
        recyclerViewPortIn.setAdapter(adapter);
    }
    
    /**
     * Fills the Rica section. The steps match the first call path and differ only in the views and
     * the map used.
     */
    @Override
    public void displayRicaPerformance(RicaEfficiencyResponse monthly) {
        if (getActivity() == null) return;
        isCommissionLinesResponse = false;
        List<TotalsResponse> totalsList = monthly.getTotals();
        if (totalsList.size() < 3) {
            return;
        }
        Collections.sort(totalsList, new MonthComparator());
        ExceptionLogger.setMonthText( totalsList.get(2), textViewLastMonthRica);
        ExceptionLogger.setMonthText( totalsList.get(1), textViewPreviousMonthRica);
        ExceptionLogger.setMonthText( totalsList.get(0), textViewPrePreviousMonthRica);
        
        textViewTotalLastMonthValueRica.setText(String.format("%d",totalsList.get(2).getTotal()));
        textViewTotalPreviousMonthValueRica.setText(String.format("%d",totalsList.get(1).getTotal()));
        textViewTotalPrePreviousMonthRica.setText(String.format("%d",totalsList.get(0).getTotal()));
    
        if (monthly.getHasEfficiency()) {
            ricaEfficiencyTotalHashmap.put(textViewLastMonthValueExtraRica,totalsList.get(2).getEfficiency());
            ricaEfficiencyTotalHashmap.put(textViewPreviousMonthValueExtraRica,totalsList.get(1).getEfficiency());
            ricaEfficiencyTotalHashmap.put(textViewPrePreviousMonthExtraRica,totalsList.get(0).getEfficiency());
            performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY,ricaEfficiencyTotalHashmap);
        }
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewRicaAndEfficiency.setLayoutManager(layoutManager);
        recyclerViewRicaAndEfficiency.setAdapter(adapter);
    }
    
    /**
     * Fills the stock received section without efficiency colouring. The flag is reset after
     * sorting instead of before the size check; either way the adapter built here receives false.
     */
    @Override
    public void displayStockReceivedPerformance(GenericMonthlyDataResponse monthly) {
        if (getActivity() == null) return;
        List<TotalsResponse> totalsList = monthly.getTotals();
        if (totalsList.size() < 3) {
            return;
        }
        Collections.sort(totalsList, new MonthComparator());
        isCommissionLinesResponse = false;
        ExceptionLogger.setMonthText( totalsList.get(2), textViewLastMonthStockReceived);
        ExceptionLogger.setMonthText( totalsList.get(1), textViewPreviousMonthStockReceived);
        ExceptionLogger.setMonthText( totalsList.get(0), textViewPrePreviousMonthStockReceived);
    
        textViewTotalLastMonthStockReceived.setText(String.format("%d",totalsList.get(2).getTotal()));
        textViewTotalPreviousMonthStockReceived.setText(String.format("%d",totalsList.get(1).getTotal()));
        textViewTotalPrePreviousMonthStockReceived.setText(String.format("%d",totalsList.get(0).getTotal()));
        
        DealerPerformanceAdapter adapter = new DealerPerformanceAdapter(getActivity(), monthly.getItems(),
            monthly.getHasEfficiency(), isCommissionLinesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            RecyclerView.VERTICAL, false);
        recyclerViewStockReceived.setLayoutManager(layoutManager);
        recyclerViewStockReceived.setAdapter(adapter);
    }
    
    
    
    /**
     * Switches the commission lines section to its error state with a retry button.
     */
    @Override
    public void handleCommLinesPerformanceError(Error error) {
        commissionLinesAndEfficiencyError();
    }
    
    /**
     * Counterpart of dismissLoadingUI: each key whose value is false gets its section's error
     * state, and a true value leaves that section alone. The same six keys must be present, or the
     * equals call on a null value throws NullPointerException.
     */
    @Override
    public void handleEmptyResponse(boolean remoteCallsDismissed, HashMap<String, Boolean> map) {
        
        if(map.get("StockReceived").equals(false)){
            stockReceivedError();
        }
        if(map.get("RicaEfficiency").equals(false)){
            ricaEfficiencyError();
        }
        
        if(map.get("FirstCallEfficiency").equals(false)){
            firstCallEfficiencyError();
        }
        
        if(map.get("FirstCallWithRechargeAndEfficiency").equals(false)){
            firstCallWithRechargeAndEfficiencyError();
        }
        
        if(map.get("CommissionLinesAndEfficiency").equals(false)){
            commissionLinesAndEfficiencyError();
        }
    
        if(map.get("PortIn").equals(false)){
            portInError();
        }
    }
    
    /**
     * Switches the first call section to its error state.
     */
    @Override
    public void handleFirstCallPerformanceError(Error error) {
        firstCallEfficiencyError();
    }
    
    /**
     * Switches the first call with recharge section to its error state.
     */
    @Override
    public void handleFirstCallRechargePerformanceError(Error error) {
        firstCallWithRechargeAndEfficiencyError();
    }
    
    /**
     * Switches the port-in section to its error state.
     */
    @Override
    public void handlePortInPerformanceError(Error error) {
        portInError();
    }
    
    /**
     * Switches the Rica section to its error state.
     */
    @Override
    public void handleRicaPerformanceError(Error error) {
        ricaEfficiencyError();
    }
    
    /**
     * Switches the stock received section to its error state.
     */
    @Override
    public void handleStockReceivedPerformanceError(Error error) {
        stockReceivedError();
    }


    @AfterViews
    public void initialise() {

		// A detached fragment returns here, which leaves presenter, prefs and dealerCode null.
		if (getActivity() == null) return;

        prefs = new Prefs(getActivity());
        dealerCode = prefs.getSelectedDealerCode();

		UIHelper.setScreenName(getActivity(), getResources().getString(R.string.dealerPerformanceModuleLabel));
		dealerPerformanceScreenViewed();
		
		// setHasFixedSize tells each RecyclerView that adapter content changes do not change its
		// own size, so it can skip re-measuring itself on item changes.
		recyclerViewStockReceived.setHasFixedSize(true);
		recyclerViewRicaAndEfficiency.setHasFixedSize(true);
		recyclerViewFirstCallAndEfficiency.setHasFixedSize(true);
		recyclerViewFirstCallRechargeAndEfficiency.setHasFixedSize(true);
		recyclerViewPortIn.setHasFixedSize(true);
		recyclerViewCommissionLinesAndEfficiency.setHasFixedSize(true);

		// With nested scrolling off, the lists do not dispatch scroll events to a nested-scrolling
		// parent, which leaves scrolling to the enclosing layout.
		recyclerViewStockReceived.setNestedScrollingEnabled(false);
		recyclerViewRicaAndEfficiency.setNestedScrollingEnabled(false);
		recyclerViewFirstCallAndEfficiency.setNestedScrollingEnabled(false);
		recyclerViewFirstCallRechargeAndEfficiency.setNestedScrollingEnabled(false);
		recyclerViewCommissionLinesAndEfficiency.setNestedScrollingEnabled(false);
		recyclerViewPortIn.setNestedScrollingEnabled(false);

		presenter =
        new DealerPerformancePresenter(this);
        // One call requests every section at once; single sections are requested again only
        // through the retry handlers.
        presenter.retrievePerformanceData(dealerCode);

    }
    
    /**
     * Asks the presenter to dismiss its API calls when the fragment pauses. The null check covers
     * the case where initialise returned early.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.updateDismissApiCalls();
        }
    }
    
    /**
     * Loading state for commission lines: the header, list and efficiency views become GONE and
     * the loading layout VISIBLE. The error layout is not touched here; the retry handler hides it
     * before requesting again.
     */
    @Override
    public void showCommissionLinesAndEfficiencyLoadingUI() {
        constraintLayoutCommissionLinesTableHeader.setVisibility(View.GONE);
        recyclerViewCommissionLinesAndEfficiency.setVisibility(View.GONE);
        constraintLayoutCommissionLinesAndEfficiencyLoading.setVisibility(View.VISIBLE);
        textViewCommissionLinesLastMonthExtra.setVisibility(View.GONE);
        textViewCommissionLinesPreviousMonthExtra.setVisibility(View.GONE);
        textViewCommissionLinesPrePreviousMonthExtra.setVisibility(View.GONE);
    }
    
    /**
     * Loading state for first call, hiding the same kinds of views as the commission lines loading
     * state.
     */
    @Override
    public void showFirstCallEfficiencyLoadingUI() {
        constraintLayoutFirstCallTableHeader.setVisibility(View.GONE);
        recyclerViewFirstCallAndEfficiency.setVisibility(View.GONE);
        constraintLayoutFirstCallAndEfficiencyLoading.setVisibility(View.VISIBLE);
        textViewFirstCallLastMonthValueExtra.setVisibility(View.GONE);
        textViewFirstCallPreviousMonthExtra.setVisibility(View.GONE);
        textViewFirstCallPrePreviousMonthExtra.setVisibility(View.GONE);
    }
    
    /**
     * Loading state for first call with recharge, including its three efficiency views.
     */
    @Override
    public void showFirstCallWithRechargeAndEfficiencyLoadingUI() {
        constraintLayoutFirstCallRechargeEfficiencyTableHeader.setVisibility(View.GONE);
        recyclerViewFirstCallRechargeAndEfficiency.setVisibility(View.GONE);
        constraintLayoutFirstCallRechargeEfficiencyLoading.setVisibility(View.VISIBLE);
        textViewLastMonthExtraFirstCallRechargeEfficiency.setVisibility(View.GONE);
        textViewPreviousMonthExtraFirstCallRechargeEfficiency.setVisibility(View.GONE);
        textViewPrePreviousMonthExtraFirstCallRechargeEfficiency.setVisibility(View.GONE);

    }
    
    /**
     * Puts all six sections into their loading state at once. None of these calls hides an error
     * layout.
     */
    @Override
    public void showLoadingUI() {
        
        showStockReceivedLoadingUI();
        showRicaEfficiencyLoadingUI();
        showFirstCallEfficiencyLoadingUI();
        showFirstCallWithRechargeAndEfficiencyLoadingUI();
        showCommissionLinesAndEfficiencyLoadingUI();
        showPortInLoadingUI();
    }
  
    /**
     * Port-in has no efficiency views, so only the header, list and loading layout change.
     */
    @Override
    public void showPortInLoadingUI() {
        constraintLayoutPortInTableHeader.setVisibility(View.GONE);
        recyclerViewPortIn.setVisibility(View.GONE);
        constraintLayoutPortInLoading.setVisibility(View.VISIBLE);

    }
    
    /**
     * Loading state for Rica, hiding its header, list and three efficiency views.
     */
    @Override
    public void showRicaEfficiencyLoadingUI() {
        constraintLayoutRicaTableHeader.setVisibility(View.GONE);
        recyclerViewRicaAndEfficiency.setVisibility(View.GONE);
        constraintLayoutRicaAndEfficiencyLoading.setVisibility(View.VISIBLE);
        textViewLastMonthValueExtraRica.setVisibility(View.GONE);
        textViewPreviousMonthValueExtraRica.setVisibility(View.GONE);
        textViewPrePreviousMonthExtraRica.setVisibility(View.GONE);
    }
    
    /**
     * As with showPortInLoadingUI, stock received has no efficiency views to hide.
     */
    @Override
    public void showStockReceivedLoadingUI() {
        constraintLayoutStockReceivedTableHeader.setVisibility(View.GONE);
        recyclerViewStockReceived.setVisibility(View.GONE);
        constraintLayoutStockReceivedLoading.setVisibility(View.VISIBLE);

    }
}
