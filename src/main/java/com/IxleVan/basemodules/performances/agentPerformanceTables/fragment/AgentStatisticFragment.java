/*
 * Shows three monthly statistics tables (two months ago, previous month, current month) for
 * whichever row ScreenIntent reports as selected. For ROW_PREPAID_SIM the
 * AgentPerformancePresenter does the fetching and calls back into the contract methods here, which
 * build AgentStatisticAdapter instances and sum per-month totals from the RICA and
 * first-call-recharge responses. The other five named rows are fetched directly through
 * ApiRequests and rendered from a TotalAirtimeSales or AgentStatPayment response. initialiseViews
 * must bind the views before any loading or display method runs. The fields prepaidAirtime and
 * agentStatPayment carry the latest response from the fetch callbacks to the table builders, and a
 * failed fetch swaps the grid for a refresh layout whose tap re-runs populateTables.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.performances.agentPerformanceTables.adapter.AgentStatisticAdapter;
import com.IxleVan.basemodules.performances.agentPerformanceTables.interfaces.AgentPerformanceContract;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.presenters.AgentPerformancePresenter;
import com.IxleVan.basemodules.performances.model.AgentStatPayment;
import com.IxleVan.basemodules.performances.model.ScreenIntent;
import com.IxleVan.basemodules.performances.model.TotalAirtimeSales;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Objects;

/**
 * Acts as the presenter's view: the presenter drives the prepaid SIM tables through the overridden
 * contract methods, while the private fetch methods below feed the other rows.
 */
public class AgentStatisticFragment extends BaseFragment implements AgentPerformanceContract.IAgentPerformanceView {
    private static final String TAG = AgentStatisticFragment.class.getName();
    /**
     * The first grid holds the RICA table and is reused for earnings on the payment rows; the
     * first-call grid is only made visible for prepaid airtime; populateTables hides the recharge
     * grid for every row except prepaid SIM.
     */
    private GridLayout gridLayoutRica, gridLayoutFirstCall, gridLayoutFirstCallRecharge;
    /**
     * The refresh screen and the grid container are toggled as a pair, one VISIBLE while the other
     * is GONE; the two loading containers are toggled by showRicaLoading/hideRicaLoading and
     * showFcrLoading/hideFcrLoading.
     */
    private LinearLayout linearLayoutRefreshScreen, linearLayoutContainerView, linearLayoutRicaLoading, linearLayoutFcrLoading;
    private RecyclerView recyclerViewRica, recyclerViewFirstCall, recyclerViewFirstCallRecharge;
    /**
     * Created in initialiseViews, so dismissLoadingUI checks it for null before hiding the
     * progress.
     */
    private IxleVanProgressDialog dialog;
    /**
     * Created in initialiseViews with this fragment as its view; it reports back through the
     * overridden contract methods.
     */
    private AgentPerformancePresenter presenter;
    /**
     * Replaced on every render; the field holds whichever adapter was built last, for any of the
     * three recycler views.
     */
    private AgentStatisticAdapter agentStatisticAdapter;
    private View view;
    private NestedScrollView nestedScrollViewMainLayout;
    private LinearLayout linearLayoutGridContainer;
    /**
     * Month headers of the recharge table, first written from the calendar by
     * setMonthFieldNamesInTables and then overwritten with the server's month names by
     * CalculateTotalForFirstCallRecharge.
     */
    private TextView textViewFcrCurrentMonthName, textViewFcrLastMonthName, textViewFcrSecondLastMonthName;
    private TextView textViewRicaTitle, textViewRicaTwoMonthsAgo, textViewRicaPreviousMonth, textViewRicaCurrentMonth, textViewFirstCallTitle, textViewTotalFirstCallTwoMonthsAgo, textViewTotalFirstCallPreviousMonth, textViewTotalFirstCallCurrentMonth;
    /**
     * The three RICA total views also show the earnings totals for the airtime and payment rows.
     */
    private TextView textViewTotalRicaCurrentMonth, textViewTotalRicaPreviousMonth, textViewTotalRicaTwoMonthsAgo, textViewCouldNotLoadRica, textViewCouldNotLoadFCR;
    private TextView textViewTotalFirstCallRechargeTwoMonthsAgo, textViewTotalFirstCallRechargePreviousMonth, textViewTotalFirstCallRechargeCurrentMonth;
    private TextView textViewFirstCallCurrentMonth, textViewFirstCallPreviousMonth, textViewFirstCallTwoMonthsAgo, textViewEarning;
    private AgentStatisticAdapter.TableTwo tableTwo;
    private AgentStatisticAdapter.TableThree tableThree;
    /**
     * Latest airtime response; only fetchPrepaidAirtime sets it, and it is read when building the
     * top table for both the airtime and the payment rows.
     */
    private TotalAirtimeSales prepaidAirtime;
    /**
     * Latest payment response from whichever of the four payment fetches finished last;
     * showOtherRowInformation reads it.
     */
    private AgentStatPayment agentStatPayment;

    /**
     * Sums seven per-network counts into one total per month and, as a side effect, writes the
     * server's month names into the recharge headers. Each result is routed by its month position:
     * 0 is the current month, 1 the previous, 2 two months ago; other positions are skipped. A
     * repeated position overwrites the earlier values rather than adding to them. Example: a
     * single position 1 result with counts 3, 0, 2, 1, 0, 0, 4 gives previousMonth 10 and returns
     * {0, 10, 0}.
     */
    private int[] CalculateTotalForFirstCallRecharge(Firstcallrechargeresponse firstCallRechargeResponse) {
        int currentMonth = 0, previousMonth = 0, twoMonthsAgo = 0;
        int MT1CUrrentMonthTotal = 0, MT1PreviousMonthTotal = 0, MT1TwoMonthsAgo = 0;
        int VCCUrrentMonthTotal = 0, VCPreviousMonthTotal = 0, VCTwoMonthsAgo = 0;
        int MTNCUrrentMonthTotal = 0, MTNPreviousMonthTotal = 0, MTNTwoMonthsAgo = 0;
        int DMCUrrentMonthTotal = 0, DMPreviousMonthTotal = 0, DMTwoMonthsAgo = 0;
        int TMCUrrentMonthTotal = 0, TMPreviousMonthTotal = 0, TMTwoMonthsAgo = 0;
        int CCCUrrentMonthTotal = 0, CCPreviousMonthTotal = 0, CCTwoMonthsAgo = 0;
        int HMCUrrentMonthTotal = 0, HMPreviousMonthTotal = 0, HMTwoMonthsAgo = 0;


        // A null response or an empty result list yields an empty array; callers check its length
        // and then leave the displayed totals untouched.
        if (firstCallRechargeResponse == null || firstCallRechargeResponse.getResults().isEmpty())
            return new int[]{};

        for (FirstcallrechargeresponseResults currentResult : firstCallRechargeResponse.getResults()) {
            // A count that fails to parse, including a null one since Integer.parseInt throws
            // NumberFormatException for null, aborts the whole sum with an empty array; headers
            // already set for earlier results stay changed.
            try {
                if (!(currentResult.getMonth().getPosition().intValue() == 0)) {
                    if ((currentResult.getMonth().getPosition().intValue() == 1)) {
                        // A result without counts is skipped, leaving that month's sums at zero
                        // and its header unchanged.
                        if (currentResult.getFCR() != null) {
                            MTNPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getMTN());
                            MT1PreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getMT());
                            VCPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getVC());
                            DMPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getDM());
                            CCPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getCC());
                            TMPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getTM());
                            HMPreviousMonthTotal = Integer.parseInt(currentResult.getFCR().getHM());
                            // The header uses the result's own month number rather than its
                            // position, so it follows the server's calendar.
                            textViewFcrLastMonthName.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                        }
                    } else if ((currentResult.getMonth().getPosition().intValue() == 2)) {
                        if (currentResult.getFCR() != null) {
                            MTNTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getMTN());
                            MT1TwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getMT());
                            VCTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getVC());
                            DMTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getDM());
                            CCTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getCC());
                            TMTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getTM());
                            HMTwoMonthsAgo = Integer.parseInt(currentResult.getFCR().getHM());
                            textViewFcrSecondLastMonthName.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                        }
                    }
                } else {
                    if (currentResult.getFCR() != null) {
                        MTNCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getMTN());
                        MT1CUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getMT());
                        VCCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getVC());
                        DMCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getDM());
                        CCCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getCC());
                        TMCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getTM());
                        HMCUrrentMonthTotal = Integer.parseInt(currentResult.getFCR().getHM());
                        textViewFcrCurrentMonthName.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                    }
                }
            } catch (NumberFormatException nfe) {
                return new int[]{};
            }

        }

        // Totals are formed only after the loop, so the results may arrive in any order.
        twoMonthsAgo = MTNTwoMonthsAgo + MT1TwoMonthsAgo + VCTwoMonthsAgo + DMTwoMonthsAgo + TMTwoMonthsAgo + CCTwoMonthsAgo + HMTwoMonthsAgo;
        previousMonth = MTNPreviousMonthTotal + MT1PreviousMonthTotal + VCPreviousMonthTotal + DMPreviousMonthTotal + TMPreviousMonthTotal + CCPreviousMonthTotal + HMPreviousMonthTotal;
        currentMonth = MTNCUrrentMonthTotal + MT1CUrrentMonthTotal + VCCUrrentMonthTotal + DMCUrrentMonthTotal + TMCUrrentMonthTotal + CCCUrrentMonthTotal + HMCUrrentMonthTotal;

        // Ordered oldest first: two months ago, previous month, current month
        return new int[]{twoMonthsAgo, previousMonth, currentMonth};
    }

    /**
     * Same routing, overwriting and summing as CalculateTotalForFirstCallRecharge, but over the
     * RICA counts, with the month names written to the RICA table headers.
     */
    private int[] CalculateTotalForRica(AgentRicaPerformanceResponse ricaPerformanceResponse) {
        int currentMonth = 0, previousMonth = 0, twoMonthsAgo = 0;
        int MT1CUrrentMonthTotal = 0, MT1PreviousMonthTotal = 0, MT1TwoMonthsAgo = 0;
        int VCCUrrentMonthTotal = 0, VCPreviousMonthTotal = 0, VCTwoMonthsAgo = 0;
        int MTNCUrrentMonthTotal = 0, MTNPreviousMonthTotal = 0, MTNTwoMonthsAgo = 0;
        int DMCUrrentMonthTotal = 0, DMPreviousMonthTotal = 0, DMTwoMonthsAgo = 0;
        int TMCUrrentMonthTotal = 0, TMPreviousMonthTotal = 0, TMTwoMonthsAgo = 0;
        int CCCUrrentMonthTotal = 0, CCPreviousMonthTotal = 0, CCTwoMonthsAgo = 0;
        int HMCUrrentMonthTotal = 0, HMPreviousMonthTotal = 0, HMTwoMonthsAgo = 0;


        // Empty input returns an empty array, so displayRicaInformation keeps whatever totals were
        // shown before.
        if (ricaPerformanceResponse == null || ricaPerformanceResponse.getResults().isEmpty())
            return new int[]{};

        for (AgentRicaPerformanceResponseResults currentResult : ricaPerformanceResponse.getResults()) {
            // Any unparsable or null count makes the whole result an empty array, even when other
            // months parsed.
            try {
                if (!(currentResult.getMonth().getPosition().intValue() == 0)) {
                    if ((currentResult.getMonth().getPosition().intValue() == 1)) {
                        if (currentResult.getRICA() != null) {
                            MTNPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getMTN());
                            MT1PreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getMT());
                            VCPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getVC());
                            DMPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getDM());
                            CCPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getCC());
                            TMPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getTM());
                            HMPreviousMonthTotal = Integer.parseInt(currentResult.getRICA().getHM());
                            // Position 1 names the middle header, matching the previous-month
                            // total.
                            textViewRicaPreviousMonth.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                        }
                    } else if ((currentResult.getMonth().getPosition().intValue() == 2)) {
                        if (currentResult.getRICA() != null) {
                            MTNTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getMTN());
                            MT1TwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getMT());
                            VCTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getVC());
                            DMTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getDM());
                            CCTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getCC());
                            TMTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getTM());
                            HMTwoMonthsAgo = Integer.parseInt(currentResult.getRICA().getHM());
                            textViewRicaTwoMonthsAgo.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                        }
                    }
                } else {
                    if (currentResult.getRICA() != null) {
                        MTNCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getMTN());
                        MT1CUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getMT());
                        VCCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getVC());
                        DMCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getDM());
                        CCCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getCC());
                        TMCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getTM());
                        HMCUrrentMonthTotal = Integer.parseInt(currentResult.getRICA().getHM());
                        textViewRicaCurrentMonth.setText((Helper.getMonthNameFromMonthPosition(currentResult.getMonth().getMonth().intValue())));
                    }
                }
            } catch (NumberFormatException nfe) {
                return new int[]{};
            }

        }

        twoMonthsAgo = MTNTwoMonthsAgo + MT1TwoMonthsAgo + VCTwoMonthsAgo + DMTwoMonthsAgo + TMTwoMonthsAgo + CCTwoMonthsAgo + HMTwoMonthsAgo;
        previousMonth = MTNPreviousMonthTotal + MT1PreviousMonthTotal + VCPreviousMonthTotal + DMPreviousMonthTotal + TMPreviousMonthTotal + CCPreviousMonthTotal + HMPreviousMonthTotal;
        currentMonth = MTNCUrrentMonthTotal + MT1CUrrentMonthTotal + VCCUrrentMonthTotal + DMCUrrentMonthTotal + TMCUrrentMonthTotal + CCCUrrentMonthTotal + HMCUrrentMonthTotal;

        // Ordered oldest first: two months ago, previous month, current month
        return new int[]{twoMonthsAgo, previousMonth, currentMonth};
    }

    /**
     * Loads payment data for the bill-payments row. On success the refresh layout is hidden and
     * the response replaces agentStatPayment before showOtherRowInformation renders it. On failure
     * the grid is swapped for the refresh screen and setRefreshScreen arms a retry tap. The cast
     * relies on the listener being built for AgentStatPayment.
     */
    private void fetchBillPayments() {
        showLoadingUI();

        ApiRequests.fetchBillPayments(getActivity(), new CustomRequestListener(AgentStatPayment.class) {
            @Override
            public void onResponse(Object response) {
                response.toString();
                dismissLoadingUI();

                hideRefreshLayout();
                agentStatPayment = (AgentStatPayment) response;
                showOtherRowInformation();
            }
        }, error -> {
            dismissLoadingUI();

            // Showing the refresh screen and hiding the grid is the reverse of hideRefreshLayout,
            // which the next successful fetch applies.
            linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
            linearLayoutGridContainer.setVisibility(View.GONE);
            // Re-armed on each failure; the tap re-runs populateTables, which dispatches again on
            // the selected row.
            setRefreshScreen();
            AppLogger.d("error", " " + error.getMessage());
        });

    }

    /**
     * Same success and failure flow as fetchBillPayments, for ROW_HP; the shared agentStatPayment
     * field is overwritten with the HP response.
     */
    private void fetchHpTransaction() {
        showLoadingUI();

        ApiRequests.fetchHpTransactions(getActivity(), new CustomRequestListener(AgentStatPayment.class) {
            @Override
            public void onResponse(Object response) {
                dismissLoadingUI();

                hideRefreshLayout();
                agentStatPayment = (AgentStatPayment) response;
                showOtherRowInformation();
            }
        }, error -> {
            dismissLoadingUI();

            linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
            linearLayoutGridContainer.setVisibility(View.GONE);
            setRefreshScreen();
            AppLogger.d("fetchHp", "Transaction Error" + error.getMessage());
        });

    }

    /**
     * Loads airtime totals for ROW_PREPAID_AIRTIME into prepaidAirtime, the only place that field
     * is set, then fills both the top and the first-call tables through
     * showRowPrepaidAirtimeInformation.
     */
    private void fetchPrepaidAirtime() {
        showLoadingUI();

        ApiRequests.fetchAirtimeEarning(getActivity(), new CustomRequestListener(TotalAirtimeSales.class) {
            @Override
            public void onResponse(Object response) {
                Objects.toString(response);
                dismissLoadingUI();
                hideRefreshLayout();
                prepaidAirtime = (TotalAirtimeSales) response;
                showRowPrepaidAirtimeInformation();
            }
        }, error -> {
            dismissLoadingUI();
            linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
            linearLayoutGridContainer.setVisibility(View.GONE);
            setRefreshScreen();
            AppLogger.d("fetchAirtimeEarning", " Error" + error.getMessage());
        });

    }

    /**
     * Same success and failure flow as fetchBillPayments, for ROW_PREPAID_ELEC.
     */
    private void fetchPrepaidElecticity() {
        showLoadingUI();

        ApiRequests.fetchPrepaidElectricity(getActivity(), new CustomRequestListener(AgentStatPayment.class) {
            @Override
            public void onResponse(Object response) {
                response.toString();
                dismissLoadingUI();

                hideRefreshLayout();
                agentStatPayment = (AgentStatPayment) response;
                showOtherRowInformation();
            }
        }, error -> {
            dismissLoadingUI();

            linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
            linearLayoutGridContainer.setVisibility(View.GONE);
            setRefreshScreen();
            AppLogger.d("fetchPrepaid", "Electricity Error" + error.getMessage());
        });

    }

    /**
     * Same success and failure flow as fetchBillPayments, for ROW_TRAFFIC_FINES.
     */
    private void fetchTrafficFines() {
        showLoadingUI();

        ApiRequests.fetchTrafficFines(getActivity(), new CustomRequestListener(AgentStatPayment.class) {
            @Override
            public void onResponse(Object response) {
                response.toString();
                dismissLoadingUI();

                hideRefreshLayout();
                agentStatPayment = (AgentStatPayment) response;
                showOtherRowInformation();
            }
        }, error -> {
            dismissLoadingUI();

            linearLayoutRefreshScreen.setVisibility(View.VISIBLE);
            linearLayoutGridContainer.setVisibility(View.GONE);
            setRefreshScreen();
            AppLogger.d("error", " " + error.getMessage());
        });

    }

    /**
     * Factory that sets the switcher directly on the new fragment's field rather than passing it
     * through a Bundle, so only instances made here carry it.
     */
    public static AgentStatisticFragment getInstance(FragmentSwitcher fragmentSwitcher) {
        AgentStatisticFragment agentStatisticFragment = new AgentStatisticFragment();
        agentStatisticFragment.fragmentSwitcher = fragmentSwitcher;
        return agentStatisticFragment;
    }

    /**
     * Leaves the refresh layout GONE and the grid VISIBLE whatever their prior state; each view is
     * changed only when it is not already in that state.
     */
    private void hideRefreshLayout() {
        if (linearLayoutRefreshScreen.getVisibility() == View.VISIBLE)
            linearLayoutRefreshScreen.setVisibility(View.GONE);
        if (linearLayoutGridContainer.getVisibility() == View.GONE)
            linearLayoutGridContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingUI() {
        // dialog is created in initialiseViews, so a call arriving before that has nothing to
        // hide.
        if (dialog != null) {
            dialog.hideProgress();
        }
    }

    /**
     * Presenter callback with the recharge data for the prepaid SIM row: it shows the recharge
     * list, fills the totals and reveals the scroll view. A detached fragment with no context
     * ignores the result. The recycler is made visible here because showCouldNotLoadFCRText hides
     * it.
     */
    @Override
    public void displayFirstCallRechargeInformation(Firstcallrechargeresponse firstcallrechargeresponse) {
        Objects.toString(firstcallrechargeresponse);
        if (getContext() == null)
            return;


        // Each render builds a fresh adapter and installs it, replacing the list the recycler
        // showed before.
        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), firstcallrechargeresponse);
        recyclerViewFirstCallRecharge.setVisibility(View.VISIBLE);
        recyclerViewFirstCallRecharge.setAdapter(agentStatisticAdapter);

        // Index 2 is the current month, 1 the previous and 0 two months ago, matching the
        // oldest-first array; an empty array leaves the old totals, though the headers may already
        // have changed inside the calculation.
        int[] total = CalculateTotalForFirstCallRecharge(firstcallrechargeresponse);
        if (total.length > 0) {
            textViewTotalFirstCallRechargeCurrentMonth.setText(String.format("%d", total[2]));
            textViewTotalFirstCallRechargePreviousMonth.setText(String.format("%d", total[1]));
            textViewTotalFirstCallRechargeTwoMonthsAgo.setText(String.format("%d", total[0]));
        }
        dismissLoadingUI();
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the first-call table from tableTwo and prepaidAirtime; the prepaid SIM row returns
     * early because its tables come from the presenter callbacks instead.
     */
    public void displayInformationInFirstCallTable() {

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM"))
            return;

        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), tableTwo, prepaidAirtime);
        recyclerViewFirstCall.setAdapter(agentStatisticAdapter);

    }

    /**
     * Builds the top table from the airtime and payment responses for the non-SIM rows; it is
     * reached from both showOtherRowInformation and showRowPrepaidAirtimeInformation, so either
     * field may still hold a response loaded for an earlier row.
     */
    public void displayInformationInRicaTable() {

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM"))
            return;


        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), prepaidAirtime, agentStatPayment);
        recyclerViewRica.setAdapter(agentStatisticAdapter);

    }

    /**
     * Presenter callback for RICA data. It re-shows the grid and the recycler, which
     * showCouldNotLoadRicaText may have hidden, installs a new adapter and writes the totals
     * oldest first from indexes 0 to 2.
     */
    @Override
    public void displayRicaInformation(AgentRicaPerformanceResponse ricaPerformanceResponse) {
        Objects.toString(ricaPerformanceResponse);
        if (getContext() == null)
            return;

        gridLayoutRica.setVisibility(View.VISIBLE);
        recyclerViewRica.setVisibility(View.VISIBLE);

        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), ricaPerformanceResponse);
        recyclerViewRica.setAdapter(agentStatisticAdapter);
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);

        int[] total = CalculateTotalForRica(ricaPerformanceResponse);
        if (total.length > 0) {
            textViewTotalRicaTwoMonthsAgo.setText(String.format("%d", total[0]));
            textViewTotalRicaPreviousMonth.setText(String.format("%d", total[1]));
            textViewTotalRicaCurrentMonth.setText(String.format("%d", total[2]));
        }

    }

    /**
     * Used when the presenter reports no recharge data: it installs an adapter with nothing to
     * list, resets every month header to the calendar names and shows 0 for each recharge total.
     */
    @Override
    public void handleEmptyResponse(boolean flag) {
        if (getContext() == null)
            return;
        Firstcallrechargeresponse firstCallRechargeresponse = new Firstcallrechargeresponse();
        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), firstCallRechargeresponse);
        recyclerViewFirstCallRecharge.setAdapter(agentStatisticAdapter);
        // Resets headers in all three tables, undoing any server month names set by the
        // calculation methods, not just those of the recharge table.
        setMonthFieldNamesInTables();
        textViewTotalFirstCallRechargeCurrentMonth.setText("0");
        textViewTotalFirstCallRechargePreviousMonth.setText("0");
        textViewTotalFirstCallRechargeTwoMonthsAgo.setText("0");
        dismissLoadingUI();
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Treats a recharge fetch error the same way as an empty response: an empty adapter, calendar
     * month headers and totals of 0.
     */
    @Override
    public void handleFetchFirstCallRechargeError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        error.getErrorMessage();

        if (getContext() == null)
            return;
        Firstcallrechargeresponse firstCallRechargeresponse = new Firstcallrechargeresponse();
        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), firstCallRechargeresponse);
        recyclerViewFirstCallRecharge.setAdapter(agentStatisticAdapter);
        setMonthFieldNamesInTables();
        textViewTotalFirstCallRechargeCurrentMonth.setText("0");
        textViewTotalFirstCallRechargePreviousMonth.setText("0");
        textViewTotalFirstCallRechargeTwoMonthsAgo.setText("0");
        dismissLoadingUI();
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);

    }

    /**
     * On a RICA error the table gets an empty adapter and the totals show '-', whereas the
     * recharge error path shows 0; only the message read is guarded against a null error.
     */
    @Override
    public void handleFetchRicaError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        if (error != null)
            error.getErrorMessage();

        if (getContext() == null)
            return;

        AgentRicaPerformanceResponse agentRicaPerformanceResponse = new AgentRicaPerformanceResponse();
        agentStatisticAdapter = new AgentStatisticAdapter(getContext(), agentRicaPerformanceResponse);
        recyclerViewRica.setAdapter(agentStatisticAdapter);
        setMonthFieldNamesInTables();
        textViewTotalRicaCurrentMonth.setText("-");
        textViewTotalRicaPreviousMonth.setText("-");
        textViewTotalRicaTwoMonthsAgo.setText("-");
        dismissLoadingUI();
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);

    }

    /**
     * The null check lets this run before initialiseViews has bound the container; the container
     * is only hidden when it is currently VISIBLE.
     */
    @Override
    public void hideFcrLoading() {
        if (linearLayoutFcrLoading != null && linearLayoutFcrLoading.getVisibility() == View.VISIBLE)
            linearLayoutFcrLoading.setVisibility(View.GONE);
    }

    /**
     * Same guard as hideFcrLoading, for the RICA loading container.
     */
    @Override
    public void hideRicaLoading() {
        if (linearLayoutRicaLoading != null && linearLayoutRicaLoading.getVisibility() == View.VISIBLE)
            linearLayoutRicaLoading.setVisibility(View.GONE);
    }

    /**
     * Must run before any other view method: it creates the dialog and the presenter and binds
     * every view field, and populateTables, the fetch callbacks and the presenter callbacks all
     * dereference these fields.
     */
    public void initialiseViews(View view) {
        dialog = new IxleVanProgressDialog();
        presenter = new AgentPerformancePresenter(this);

        nestedScrollViewMainLayout = view.findViewById(R.id.nestedScrollMainLayout);
        linearLayoutContainerView = view.findViewById(R.id.containerView);
        linearLayoutRefreshScreen = view.findViewById(R.id.refreshScreens);
        linearLayoutGridContainer = view.findViewById(R.id.refreshScreensContainer);

        linearLayoutRicaLoading = view.findViewById(R.id.linearLayoutRicaLoading);
        linearLayoutFcrLoading = view.findViewById(R.id.linearLayoutFcrLoading);

        // The refresh screen starts hidden; only a failed fetch reveals it.
        linearLayoutRefreshScreen.setVisibility(View.GONE);
        gridLayoutRica = view.findViewById(R.id.gridLayout);
        gridLayoutFirstCall = view.findViewById(R.id.gridLayoutFirstCall);
        gridLayoutFirstCallRecharge = view.findViewById(R.id.gridLayoutFirstCallRecharge);

        // INVISIBLE keeps the first-call grid's space in the layout until
        // showRowPrepaidAirtimeInformation makes it VISIBLE; the SIM branch and
        // showOtherRowInformation set it GONE.
        gridLayoutFirstCall.setVisibility(View.INVISIBLE);
        textViewRicaTitle = view.findViewById(R.id.rowTitle);
        textViewFirstCallTitle = view.findViewById(R.id.firstCallTitle);

        recyclerViewRica = view.findViewById(R.id.recyclerview);
        recyclerViewFirstCall = view.findViewById(R.id.recyclerview1);
        recyclerViewFirstCallRecharge = view.findViewById(R.id.recyclerview2);

        // Each recycler view gets its own LayoutManager, since one manager cannot be attached to
        // two RecyclerViews at once; setHasFixedSize tells each that adapter changes do not resize
        // the view itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewRica.setLayoutManager(layoutManager);
        recyclerViewRica.setHasFixedSize(true);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewFirstCall.setLayoutManager(layoutManager1);
        recyclerViewFirstCall.setHasFixedSize(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerViewFirstCallRecharge.setLayoutManager(layoutManager2);
        recyclerViewFirstCallRecharge.setHasFixedSize(true);


        // label7, label8 and label9 are the two-months-ago, previous and current headers; the
        // recharge and first-call labels and the totals with suffixes 1 to 3 follow the same
        // oldest-to-newest numbering.
        textViewRicaTwoMonthsAgo = view.findViewById(R.id.label7);
        textViewRicaPreviousMonth = view.findViewById(R.id.label8);
        textViewRicaCurrentMonth = view.findViewById(R.id.label9);
        textViewCouldNotLoadRica = view.findViewById(R.id.couldNotLoadRica);

        textViewFcrCurrentMonthName = view.findViewById(R.id.label9FirstCallRecharge);
        textViewFcrLastMonthName = view.findViewById(R.id.label8FirstCallRecharge);
        textViewFcrSecondLastMonthName = view.findViewById(R.id.label7FirstCallRecharge);
        textViewCouldNotLoadFCR = view.findViewById(R.id.couldNotLoadFCR);

        textViewTotalRicaTwoMonthsAgo = view.findViewById(R.id.MT1Total1);
        textViewTotalRicaPreviousMonth = view.findViewById(R.id.MT1Total2);
        textViewTotalRicaCurrentMonth = view.findViewById(R.id.MT1Total3);

        textViewTotalFirstCallTwoMonthsAgo = view.findViewById(R.id.MT1TotalFC1);
        textViewTotalFirstCallPreviousMonth = view.findViewById(R.id.MT1TotalFC2);
        textViewTotalFirstCallCurrentMonth = view.findViewById(R.id.MT1TotalFC3);

        textViewTotalFirstCallRechargeTwoMonthsAgo = view.findViewById(R.id.MT1TotalFCR1);
        textViewTotalFirstCallRechargePreviousMonth = view.findViewById(R.id.MT1TotalFCR2);
        textViewTotalFirstCallRechargeCurrentMonth = view.findViewById(R.id.MT1TotalFCR3);

        textViewFirstCallCurrentMonth = view.findViewById(R.id.label3FirstCall);
        textViewFirstCallPreviousMonth = view.findViewById(R.id.label2FirstCall);
        textViewFirstCallTwoMonthsAgo = view.findViewById(R.id.label1FirstCall);
        // Title of the top table's total row; the HP and payment branches relabel it as earnings.
        textViewEarning = view.findViewById(R.id.totalTitle);

    }

    /**
     * Returns no view while the helper reports navigate-back mode, only decrementing its fragment
     * count, so no views are bound on that path. Otherwise it records this screen in ScreenIntent,
     * then binds the views, writes the calendar month headers and loads data in that order, so
     * server month names from the calculation methods land on top of the calendar ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        ScreenIntent.getInstance().setScreenSelected("SCREEN_AGENT_STATISTICS");

        view = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        initialiseViews(view);

        setMonthFieldNamesInTables();
        populateTables();

        // Enables the options menu so the refresh item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // The refresh item re-runs the full load for the current row; any other item goes to the
        // superclass.
        if (itemId == R.id.menu_refresh) {
            populateTables();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Dispatches on the selected row name, compared ignoring case. The prepaid SIM row goes
     * through the presenter; the five other named rows call their fetch method directly and set
     * the action bar and application screen titles. A missing activity, a null row or an
     * unrecognised row leaves the screen untouched. The action bar cast requires the host to be an
     * AppCompatActivity.
     */
    public void populateTables() {
        if (getActivity() == null || ScreenIntent.getInstance() == null || ScreenIntent.getInstance().getRowSelected() == null)
            return;

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM")) {

            // The presenter reports back through this fragment's contract methods, which fill the
            // RICA and recharge tables.
            presenter.retrieveAgentPerformanceTableInformation();
            gridLayoutRica.requestFocus();

            gridLayoutRica.setVisibility(View.VISIBLE);
            gridLayoutFirstCall.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.prepaidSim));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.prepaidSimTitle));

        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_AIRTIME")) {
            // Only the SIM row uses the recharge grid, so each of the other branches hides it.
            gridLayoutFirstCallRecharge.setVisibility(View.GONE);
            fetchPrepaidAirtime();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.prepaidAirtime));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.prepaidAirtimeTitle));
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_HP")) {
            gridLayoutFirstCallRecharge.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.hpStatement));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.hpTitle));
            // Payment rows relabel the total title as earnings; the airtime branch leaves it
            // unchanged.
            textViewEarning.setText(getResources().getString(R.string.earnings));
            fetchHpTransaction();
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_ELEC")) {
            gridLayoutFirstCallRecharge.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.prepaidEC));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.prepaidECTitle));
            textViewEarning.setText(getResources().getString(R.string.earnings));
            fetchPrepaidElecticity();
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_BILL_PAYMENTS")) {
            gridLayoutFirstCallRecharge.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.billPayments));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.billPaymentsTitle));
            textViewEarning.setText(getResources().getString(R.string.earnings));
            fetchBillPayments();
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_TRAFFIC_FINES")) {
            gridLayoutFirstCallRecharge.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.trafficFines));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenTitle(getResources().getString(R.string.trafficFinesTitle));
            textViewEarning.setText(getResources().getString(R.string.earnings));
            fetchTrafficFines();
        }
    }

    /**
     * Writes calendar month abbreviations into the header rows of all three tables. %tb gives the
     * default locale's short month name, and Calendar.add wraps across years: in January an offset
     * of -2 gives November of the previous year. On 31 March the -1 offset yields a February date,
     * still the right month. Each Formatter is closed by try-with-resources after its text is
     * copied to the labels.
     */
    public void setMonthFieldNamesInTables() {
        Calendar calendar = Calendar.getInstance();
        int offset = -2;
        calendar.add(Calendar.MONTH, offset);
        try (Formatter twoMonthsAgoFormatter = new Formatter()) {
            twoMonthsAgoFormatter.format("%tb", calendar);
            textViewRicaTwoMonthsAgo.setText(twoMonthsAgoFormatter.toString());
            textViewFcrSecondLastMonthName.setText(twoMonthsAgoFormatter.toString());
            textViewFirstCallTwoMonthsAgo.setText(twoMonthsAgoFormatter.toString());
        }
        Calendar cal = Calendar.getInstance();
        int offset2 = -1;
        cal.add(Calendar.MONTH, offset2);
        try (Formatter previousMonthFormatter = new Formatter()) {
            previousMonthFormatter.format("%tb", cal);
            textViewRicaPreviousMonth.setText(previousMonthFormatter.toString());
            textViewFcrLastMonthName.setText(previousMonthFormatter.toString());
            textViewFirstCallPreviousMonth.setText(previousMonthFormatter.toString());
        }
        Calendar cal2 = Calendar.getInstance();
        try (Formatter currentMonthFormatter = new Formatter()) {
            currentMonthFormatter.format("%tb", cal2);
            textViewRicaCurrentMonth.setText(currentMonthFormatter.toString());
            textViewFcrCurrentMonthName.setText(currentMonthFormatter.toString());
            textViewFirstCallCurrentMonth.setText(currentMonthFormatter.toString());
        }
    }

    /**
     * Sets the retry tap on the container view rather than on the refresh layout; a later call
     * replaces the listener, so repeated failures leave only one.
     */
    public void setRefreshScreen() {
        linearLayoutContainerView.setOnClickListener(v -> {
            populateTables();
        });
    }

    /**
     * Hides the recharge list and shows a tappable message with '-' totals; tapping hides the
     * message and asks the presenter to fetch the recharge data again, and
     * displayFirstCallRechargeInformation makes the list visible once data is shown.
     */
    @Override
    public void showCouldNotLoadFCRText() {
        recyclerViewFirstCallRecharge.setVisibility(View.GONE);
        textViewCouldNotLoadFCR.setVisibility(View.VISIBLE);
        textViewTotalFirstCallRechargeCurrentMonth.setText("-");
        textViewTotalFirstCallRechargePreviousMonth.setText("-");
        textViewTotalFirstCallRechargeTwoMonthsAgo.setText("-");

        textViewCouldNotLoadFCR.setOnClickListener(v -> {
            textViewCouldNotLoadFCR.setVisibility(View.GONE);
            presenter.fetchFCRData();
        });
    }

    /**
     * Same as showCouldNotLoadFCRText for the RICA table; displayRicaInformation makes the
     * recycler visible again.
     */
    @Override
    public void showCouldNotLoadRicaText() {
        recyclerViewRica.setVisibility(View.GONE);
        textViewCouldNotLoadRica.setVisibility(View.VISIBLE);
        textViewTotalRicaCurrentMonth.setText("-");
        textViewTotalRicaPreviousMonth.setText("-");
        textViewTotalRicaTwoMonthsAgo.setText("-");

        textViewCouldNotLoadRica.setOnClickListener(v -> {
            textViewCouldNotLoadRica.setVisibility(View.GONE);

            presenter.fetchRicaData();
        });
    }

    /**
     * Shows the container only when it is GONE; a null field means the views are not bound yet.
     */
    @Override
    public void showFcrLoading() {
        if (linearLayoutFcrLoading != null && linearLayoutFcrLoading.getVisibility() == View.GONE)
            linearLayoutFcrLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Skips the dialog when the fragment has no context, as when it is not attached.
     */
    @Override
    public void showLoadingUI() {

        if (getContext() == null)
            return;
        dialog.showProgress(getContext());

    }

    /**
     * Renders the payment rows into the top table, reusing its RICA title and total views and
     * hiding the first-call grid. Each missing earning shows '-'. Example: a current earning of
     * "120" with both earlier earnings null gives -, -, 120 from oldest to newest.
     * agentStatPayment must be set first, which each success callback does before calling this.
     */
    public void showOtherRowInformation() {
        textViewRicaTitle.setText(getResources().getString(R.string.TopTitle));
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);
        linearLayoutGridContainer.setVisibility(View.VISIBLE);
        gridLayoutFirstCall.setVisibility(View.GONE);
        agentStatPayment.getLastNoofTrans();

        if (agentStatPayment.getLastLastEarning() != null) {
            textViewTotalRicaTwoMonthsAgo.setText(agentStatPayment.getLastLastEarning());//two months ago
        } else {
            textViewTotalRicaTwoMonthsAgo.setText("-");
        }

        if (agentStatPayment.getLastEarning() != null) {
            textViewTotalRicaPreviousMonth.setText(agentStatPayment.getLastEarning());//one month ago
        } else {
            textViewTotalRicaPreviousMonth.setText("-");
        }

        if (agentStatPayment.getCurrentEarning() != null) {
            textViewTotalRicaCurrentMonth.setText(agentStatPayment.getCurrentEarning());//current
        } else {
            textViewTotalRicaCurrentMonth.setText("-");
        }

        displayInformationInRicaTable();
    }

    /**
     * Shows the container only when it is GONE; a null field means the views are not bound yet.
     */
    @Override
    public void showRicaLoading() {
        if (linearLayoutRicaLoading != null && linearLayoutRicaLoading.getVisibility() == View.GONE)
            linearLayoutRicaLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Fills both totals rows from the airtime response: the total sub-response goes to the top row
     * and the value sub-response to the first-call row, each from oldest to newest. Both
     * sub-responses must be present, since their getters are called directly.
     */
    public void showRowPrepaidAirtimeInformation() {
        hideRefreshLayout();
        nestedScrollViewMainLayout.setVisibility(View.VISIBLE);
        gridLayoutFirstCall.setVisibility(View.VISIBLE);
        textViewRicaTitle.setText(getResources().getString(R.string.TopTitle));
        textViewFirstCallTitle.setText(getResources().getString(R.string.firstCallRecharge));

        textViewTotalRicaTwoMonthsAgo.setText(prepaidAirtime.getAirtime_total_response().getSecond_last_month_earnings());//two months ago
        textViewTotalRicaPreviousMonth.setText(prepaidAirtime.getAirtime_total_response().getLast_month_earnings());//one month ago
        textViewTotalRicaCurrentMonth.setText(prepaidAirtime.getAirtime_total_response().getCurrent_month_earnings());//current month

        textViewTotalFirstCallTwoMonthsAgo.setText(prepaidAirtime.getAirtime_value_response().getSecond_last_month_earnings());//two months ago
        textViewTotalFirstCallPreviousMonth.setText(prepaidAirtime.getAirtime_value_response().getLast_month_earnings());//one month ago
        textViewTotalFirstCallCurrentMonth.setText(prepaidAirtime.getAirtime_value_response().getCurrent_month_earnings());//current

        // The first-call table is built after the top table; both read the prepaidAirtime stored
        // by the fetch callback.
        displayInformationInRicaTable();

        displayInformationInFirstCallTable();
    }
}
