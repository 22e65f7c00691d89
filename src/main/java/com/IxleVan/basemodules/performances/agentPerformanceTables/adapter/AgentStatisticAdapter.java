/*
 * Fills a RecyclerView with a three-month table whose rows each hold a label plus values for two
 * months back, last month and the current month. Each constructor reads the selected row from the
 * ScreenIntent instance and fills agentStatisticList only when that row matches the data the
 * constructor takes; otherwise the list stays empty. Response constructors first flatten a
 * response into one AgentStatistics by month position 0, 1 or 2, and getPrepaidSimListForAgent
 * turns that into network rows. Airtime and payment constructors read AgentStatistics or
 * AgentStatPayment objects that are already built. Binding writes each row into one layout and
 * shows "-" for null values.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.Commearningsreponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformanceCommissionablelinesresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.CommearningsreponseMonth;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.MyCommEarningsResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.MyCommLineResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commLines.PerformancecommissionablelinesresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommEarningsResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponse;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherCommLinesResponseResults;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherEarningsRechargesEarnings;
import com.IxleVan.basemodules.performances.otherEarnings.model.OtherEarningsResponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall.Firstcallresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCall.FirstcallresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponseResults;
import com.IxleVan.basemodules.performances.model.AgentEarning;
import com.IxleVan.basemodules.performances.model.AgentStatPayment;
import com.IxleVan.basemodules.performances.model.AgentStatistics;
import com.IxleVan.basemodules.performances.model.ScreenIntent;
import com.IxleVan.basemodules.performances.model.TotalAirtimeSales;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Rows are built once, inside a constructor. The adapter has no method that rebuilds them or calls
 * a notify method.
 */
public class AgentStatisticAdapter extends RecyclerView.Adapter<AgentStatisticAdapter.MyViewHolder> {

    /**
     * Starts as an empty list, so a constructor whose row check fails still gives zero rows rather
     * than a null list. getPrepaidSimListForAgent can return null, and getItemCount turns that
     * into zero items. The field is package-private, so classes in the same package can read it or
     * replace it.
     */
    List<AgentEarning> agentStatisticList = new ArrayList<>();
    /**
     * Every list builder uses this as its loop counter and resets it to 0 first. When a builder
     * finishes, it holds the number of rows that builder made, for example 5 after an airtime list
     * or 7 after the SIM list.
     */
    private int currentIndex;
    private LayoutInflater inflater;
    /**
     * Only the three airtime builders read this, each through a different getter. It must be
     * assigned before they run, and the getter they call must return non-null, since its results
     * are dereferenced directly.
     */
    private TotalAirtimeSales totalAirtimeSales;
    /**
     * Read by the HP, electricity, bill and traffic-fine builders. It must be set before they run
     * and must not be null, as each builder calls its getters directly.
     */
    private AgentStatPayment agentStatPayment;
    /**
     * Source for getPrepaidSimListForAgent. The response constructors set it to a fresh
     * AgentStatistics when the response is null, or else to an extractor's result, which can be
     * null. A null here makes the builder return a null list.
     */
    private AgentStatistics agentStatistics;

    /**
     * Serves the airtime value table. The TableTwo argument only makes Java choose this overload
     * over the TableThree one, whose other parameters are the same. Its value isn't read, but
     * passing null needs a cast such as (TableTwo) null, because a bare null would match both
     * overloads.
     */
    public AgentStatisticAdapter(Context context, TableTwo tableTwo, TotalAirtimeSales totalAirtimeSales) {
        this.inflater = LayoutInflater.from(context);

        // equalsIgnoreCase is called on the selection, so a null selection throws here. The match
        // ignores case, so any casing of the row name fills the list.
        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_AIRTIME")) {
            // Must be assigned before the builder runs, because getPrepaidAirtimeValueList reads the
            // field, not a parameter. The matching response from totalAirtimeSales must be
            // non-null too, since its getters are called directly.
            this.totalAirtimeSales = totalAirtimeSales;
            this.agentStatisticList = getPrepaidAirtimeValueList();
        }
    }

    /**
     * Builds the airtime earnings table from getAirtime_earning_response. Callers pick it by
     * passing a TableThree; a null argument needs a cast, because the TableTwo overload takes the
     * same other parameters.
     */
    public AgentStatisticAdapter(Context context, TableThree tableThree, TotalAirtimeSales totalAirtimeSales) {
        this.inflater = LayoutInflater.from(context);

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_AIRTIME")) {
            // Assigned first for the same reason as in the value table: the builder reads this
            // field and not the argument.
            this.totalAirtimeSales = totalAirtimeSales;
            this.agentStatisticList = getPrepaidAirtimeEarningList();
        }
    }

    /**
     * Serves the commission earnings table for the SIM row. A null response gives a fresh
     * AgentStatistics, so all seven network rows still appear with that object's unset values. A
     * non-null response is flattened by month position.
     */
    public AgentStatisticAdapter(Context context, Commearningsreponse commearningsreponse) {

        this.inflater = LayoutInflater.from(context);

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM")) {
            if (commearningsreponse == null) {
                this.agentStatistics = new AgentStatistics();
            } else {
                // This extractor returns null when the current-month result has no earnings
                // object. The builder then returns null, which leaves the adapter with zero rows
                // instead of seven.
                this.agentStatistics = extractDataFromCommEarningsResponse(commearningsreponse);
            }
            this.agentStatisticList = getPrepaidSimListForAgent();
        }
    }

    /**
     * Serves the first-call-recharge table for the SIM row. A null response is handled the same
     * way as in the earnings constructor.
     */
    public AgentStatisticAdapter(Context context, Firstcallrechargeresponse firstcallrechargeresponse) {
        this.inflater = LayoutInflater.from(context);

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM")) {
            if (firstcallrechargeresponse == null) {
                this.agentStatistics = new AgentStatistics();
            } else {
                // This extractor dereferences each result's FCR object and the current month's
                // year without checking them. A response missing either throws here, during
                // construction.
                this.agentStatistics = extractDataFromFirstCallRechargeResponse(firstcallrechargeresponse);
            }
            this.agentStatisticList = getPrepaidSimListForAgent();
        }
    }
    /**
     * Serves the RICA table for the SIM row. The parameter has the same name as its type; inside
     * the body the name means the variable, so the null test checks the argument.
     */
    public AgentStatisticAdapter(Context context, AgentRicaPerformanceResponse AgentRicaPerformanceResponse) {
        this.inflater = LayoutInflater.from(context);

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM")) {
            if (AgentRicaPerformanceResponse == null) {
                this.agentStatistics = new AgentStatistics();
            } else {
                // Each result's RICA object and the current month's year are dereferenced
                // directly, so a result missing either throws during construction.
                this.agentStatistics = ExtractDataFromRicaResponse(AgentRicaPerformanceResponse);
            }
            this.agentStatisticList = getPrepaidSimListForAgent();
        }
    }

    /**
     * Serves the commissionable-lines table for the SIM row. Values are shown exactly as the
     * response gives them, with no "R" prefix, unlike the earnings table.
     */
    public AgentStatisticAdapter(Context context, PerformanceCommissionablelinesresponse performanceCommissionablelinesresponse) {
        this.inflater = LayoutInflater.from(context);

        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_SIM")) {
            if (performanceCommissionablelinesresponse == null) {
                this.agentStatistics = new AgentStatistics();
            } else {
                // Returns null when the current-month result lacks an FCR object. That leads to a
                // null row list and an empty table.
                this.agentStatistics = ExtractDataFromCommLinesResponse(performanceCommissionablelinesresponse);
            }
            this.agentStatisticList = getPrepaidSimListForAgent();
        }
    }

    /**
     * The "my" and "other" responses carry the same months and per-network values as the
     * commission-earnings and commissionable-lines responses, and show in the same tables.
     */
    public AgentStatisticAdapter(Context context, MyCommEarningsResponse response) {
        // The converter must be static because arguments to this(...) are evaluated before the
        // instance exists. It returns null for a null response, and the target constructor treats
        // that as empty data.
        this(context, toCommEarnings(response));
    }

    /**
     * Other earnings results keep their per-month values in an FCR object. The converter copies
     * those values into the earnings shape before delegating.
     */
    public AgentStatisticAdapter(Context context, OtherCommEarningsResponse response) {
        this(context, toCommEarnings(response));
    }

    /**
     * The my-lines results already hold month and FCR values that the lines response accepts, so
     * the converter only rewraps them.
     */
    public AgentStatisticAdapter(Context context, MyCommLineResponse response) {
        this(context, toCommLines(response));
    }

    /**
     * The other-lines results keep their month as it is, but their FCR values must be copied into
     * the lines FCR type.
     */
    public AgentStatisticAdapter(Context context, OtherCommLinesResponse response) {
        this(context, toCommLines(response));
    }

    /**
     * Builds a new earnings response with one result per source result, and passes each source
     * month and earnings object to the new result. A null results list leaves the converted
     * response's results unset. extractDataFromCommEarningsResponse treats a null or empty list as
     * no data.
     */
    private static Commearningsreponse toCommEarnings(MyCommEarningsResponse response) {
        if (response == null) return null;
        Commearningsreponse converted = new Commearningsreponse();
        if (response.getResults() != null) {
            List<CommearningsreponseResults> results = new ArrayList<>();
            for (MyCommEarningsResponseResults r : response.getResults()) {
                CommearningsreponseResults result = new CommearningsreponseResults();
                result.setMonth(r.getMonth());
                result.setCommEarnings(r.getCommEarnings());
                results.add(result);
            }
            converted.setResults(results);
        }
        return converted;
    }

    /**
     * Each source month is rebuilt from its month number and position only. The year isn't carried
     * over, and the earnings extractor never reads it. A result whose getMonth() returns null
     * throws here.
     */
    private static Commearningsreponse toCommEarnings(OtherCommEarningsResponse response) {
        if (response == null) return null;
        Commearningsreponse converted = new Commearningsreponse();
        if (response.getResults() != null) {
            List<CommearningsreponseResults> results = new ArrayList<>();
            for (OtherEarningsResponseResults r : response.getResults()) {
                CommearningsreponseResults result = new CommearningsreponseResults();
                CommearningsreponseMonth month = new CommearningsreponseMonth();
                month.setMonth(r.getMonth().getMonth());
                month.setPosition(r.getMonth().getPosition());
                result.setMonth(month);
                // A null FCR leaves the result's earnings null. The extractor skips such a result
                // for earlier months, but returns null when it is the current month.
                OtherEarningsRechargesEarnings e = r.getFCR();
                if (e != null) {
                    FirstcallrechargeresponseFCR v = new FirstcallrechargeresponseFCR();
                    // All eight values are copied, total included, although the SIM table reads
                    // only the seven network values.
                    v.setHM(e.getHM()); v.setCC(e.getCC()); v.setMTN(e.getMTN()); v.setVC(e.getVC());
                    v.setTM(e.getTM()); v.setMT(e.getMT()); v.setDM(e.getDM()); v.setTotal(e.getTotal());
                    result.setCommEarnings(v);
                }
                results.add(result);
            }
            converted.setResults(results);
        }
        return converted;
    }

    /**
     * Passes each result's month and FCR object straight across and keeps the source order. The
     * extractor routes by month position, so the order does not change the table.
     */
    private static PerformanceCommissionablelinesresponse toCommLines(MyCommLineResponse response) {
        if (response == null) return null;
        PerformanceCommissionablelinesresponse converted = new PerformanceCommissionablelinesresponse();
        if (response.getResults() != null) {
            List<PerformancecommissionablelinesresponseResults> results = new ArrayList<>();
            for (MyCommLineResponseResults r : response.getResults()) {
                PerformancecommissionablelinesresponseResults result = new PerformancecommissionablelinesresponseResults();
                result.setMonth(r.getMonth());
                result.setFCR(r.getFCR());
                results.add(result);
            }
            converted.setResults(results);
        }
        return converted;
    }

    /**
     * Months pass through unchanged, so their year is still there for the lines extractor, which
     * stores it when present.
     */
    private static PerformanceCommissionablelinesresponse toCommLines(OtherCommLinesResponse response) {
        if (response == null) return null;
        PerformanceCommissionablelinesresponse converted = new PerformanceCommissionablelinesresponse();
        if (response.getResults() != null) {
            List<PerformancecommissionablelinesresponseResults> results = new ArrayList<>();
            for (OtherCommLinesResponseResults r : response.getResults()) {
                PerformancecommissionablelinesresponseResults result = new PerformancecommissionablelinesresponseResults();
                result.setMonth(r.getMonth());
                // A null FCR leaves the lines result's FCR null. The lines extractor skips that
                // result for earlier months and returns null for the current month.
                OtherEarningsRechargesEarnings e = r.getFCR();
                if (e != null) {
                    PerformancecommissionablelinesresponseFCR v = new PerformancecommissionablelinesresponseFCR();
                    // Copies eight values into the lines FCR type, as the earnings converter does.
                    v.setHM(e.getHM()); v.setCC(e.getCC()); v.setMTN(e.getMTN()); v.setVC(e.getVC());
                    v.setTM(e.getTM()); v.setMT(e.getMT()); v.setDM(e.getDM()); v.setTotal(e.getTotal());
                    result.setFCR(v);
                }
                results.add(result);
            }
            converted.setResults(results);
        }
        return converted;
    }

    /**
     * Serves five row kinds from one signature. The airtime row builds the total-sales table from
     * totalAirtimeSales; the HP, electricity, bill and traffic-fine rows build two-row transaction
     * tables from agentStatPayment. Only the object the matching branch needs is stored, so the
     * other argument may be null. A selection that matches no branch leaves the list empty.
     */
    public AgentStatisticAdapter(Context context, TotalAirtimeSales totalAirtimeSales, AgentStatPayment agentStatPayment) {
        this.inflater = LayoutInflater.from(context);

        // The branches are tested in order and compared without regard to case. getRowSelected is
        // read again for each test.
        if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_AIRTIME")) {
            this.totalAirtimeSales = totalAirtimeSales;
            this.agentStatisticList = getPrepaidAirtimeList();
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_HP")) {
            // Stored before the builder runs, because the builder reads the field and not the
            // argument.
            this.agentStatPayment = agentStatPayment;
            this.agentStatisticList = getHpTransactionList();
            this.agentStatPayment = agentStatPayment;
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_PREPAID_ELEC")) {
            this.agentStatPayment = agentStatPayment;
            this.agentStatisticList = getPrepaidElecList();
            this.agentStatPayment = agentStatPayment;
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_BILL_PAYMENTS")) {
            this.agentStatPayment = agentStatPayment;
            this.agentStatisticList = getBillList();
            this.agentStatPayment = agentStatPayment;
        } else if (ScreenIntent.getInstance().getRowSelected().equalsIgnoreCase("ROW_TRAFFIC_FINES")) {
            this.agentStatPayment = agentStatPayment;
            this.agentStatisticList = getTraffciFinesList();
            this.agentStatPayment = agentStatPayment;
        }
    }

    /**
     * Routes each result by month position. Position 0 fills the current-month fields plus the
     * month name and year, 1 the last-month fields and 2 the second-last-month fields; any other
     * position is ignored. Values are stored exactly as given. Because routing uses position and
     * not list order, results listed as 2, 0, 1 fill the same fields as 0, 1, 2. A repeated
     * position overwrites the earlier one.
     */
    private AgentStatistics ExtractDataFromCommLinesResponse(PerformanceCommissionablelinesresponse performanceCommissionablelinesresponse) {

        Objects.toString(performanceCommissionablelinesresponse);

        // A null response, a null results list and an empty list all give a fresh AgentStatistics
        // instead of null, so the table still shows its network rows.
        if (performanceCommissionablelinesresponse == null || performanceCommissionablelinesresponse.getResults() == null || performanceCommissionablelinesresponse.getResults().size() == 0) {
            return new AgentStatistics();
        }
        AgentStatistics userstat = new AgentStatistics();

        for (PerformancecommissionablelinesresponseResults performancecommissionablelinesresponseResults : performanceCommissionablelinesresponse.getResults()) {

            // getMonth() must be non-null for every result, since its position is read before
            // anything else.
            if (performancecommissionablelinesresponseResults.getMonth().getPosition() == 0) {
                // current month

                if (performancecommissionablelinesresponseResults.getFCR() == null) {
                    // A missing FCR in the current month throws away everything gathered so far,
                    // including earlier months already routed, and the caller ends up with no
                    // rows.
                    return null;
                }

                userstat.setCC_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getCC());
                userstat.setHM_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getHM());
                userstat.setMTN_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMTN());
                userstat.setVC_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getVC());
                userstat.setTM_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getTM());
                userstat.setMT_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMT());
                userstat.setDM_Current_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getDM());

                // Helper turns the month number into a name, and the year is stored only when
                // present. getPrepaidSimListForAgent reads neither of them.
                userstat.setCurrentMonth(Helper.getMonthNameFromMonthPosition(performancecommissionablelinesresponseResults.getMonth().getMonth()));
                if(performancecommissionablelinesresponseResults.getMonth().getYear()!= null){
                    userstat.setCurrentYear(performancecommissionablelinesresponseResults.getMonth().getYear().toString());
                }


            } else if (performancecommissionablelinesresponseResults.getFCR() == null) {
                // An earlier month without FCR data leaves that month's cells unset.
            } else if (performancecommissionablelinesresponseResults.getMonth().getPosition() == 1) {
                // last month
                userstat.setCC_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getCC());
                userstat.setHM_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getHM());
                userstat.setMTN_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMTN());
                userstat.setVC_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getVC());
                userstat.setTM_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getTM());
                userstat.setTM_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getTM());
                userstat.setMT_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMT());
                userstat.setDM_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getDM());


            } else if (performancecommissionablelinesresponseResults.getMonth().getPosition() == 2) {
                // second last month
                userstat.setCC_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getCC());
                userstat.setHM_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getHM());
                userstat.setMTN_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMTN());
                userstat.setVC_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getVC());
                userstat.setTM_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getTM());

                userstat.setMT_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getMT());
                userstat.setDM_Second_Last_Month_Earnings(performancecommissionablelinesresponseResults.getFCR().getDM());


            }
        }

        // A position with no result keeps the fresh object's unset values. For example, a response
        // that holds only position 0 fills just the current-month column.
        return userstat;
    }

    /**
     * Uses the same position routing as the other extractors and reads each result's FC object. It
     * sets no DM fields. Every FC object and the current month's year are dereferenced without a
     * check.
     */
    private AgentStatistics ExtractDataFromFirstCallResponse(Firstcallresponse firstcallresponse) {

        Objects.toString(firstcallresponse);

        if (firstcallresponse == null || firstcallresponse.getResults() == null || firstcallresponse.getResults().size() == 0) {
            return new AgentStatistics();
        }
        AgentStatistics userstat = new AgentStatistics();

        for (FirstcallresponseResults firstcallresponseResults : firstcallresponse.getResults()) {

            if (firstcallresponseResults.getMonth().getPosition() == 0) {
                // current month
                userstat.setCC_Current_Month_Earnings(firstcallresponseResults.getFC().getCC());
                userstat.setHM_Current_Month_Earnings(firstcallresponseResults.getFC().getHM());
                userstat.setMTN_Current_Month_Earnings(firstcallresponseResults.getFC().getMTN());
                userstat.setVC_Current_Month_Earnings(firstcallresponseResults.getFC().getVC());
                userstat.setTM_Current_Month_Earnings(firstcallresponseResults.getFC().getTM());
                userstat.setMT_Current_Month_Earnings(firstcallresponseResults.getFC().getMT());

                userstat.setCurrentMonth(Helper.getMonthNameFromMonthPosition(firstcallresponseResults.getMonth().getMonth()));

                // Throws if the current month's year is null; the lines extractor checks for that
                // case first.
                userstat.setCurrentYear(firstcallresponseResults.getMonth().getYear().toString());
            } else if (firstcallresponseResults.getMonth().getPosition() == 1) {
                // last month
                userstat.setCC_Last_Month_Earnings(firstcallresponseResults.getFC().getCC());
                userstat.setHM_Last_Month_Earnings(firstcallresponseResults.getFC().getHM());
                userstat.setMTN_Last_Month_Earnings(firstcallresponseResults.getFC().getMTN());
                userstat.setVC_Last_Month_Earnings(firstcallresponseResults.getFC().getVC());
                userstat.setTM_Last_Month_Earnings(firstcallresponseResults.getFC().getTM());
                userstat.setMT_Last_Month_Earnings(firstcallresponseResults.getFC().getMT());


            } else if (firstcallresponseResults.getMonth().getPosition() == 2) {
                // second last month
                userstat.setCC_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getCC());
                userstat.setHM_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getHM());
                userstat.setMTN_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getMTN());
                userstat.setVC_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getVC());
                userstat.setTM_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getTM());

                userstat.setMT_Second_Last_Month_Earnings(firstcallresponseResults.getFC().getMT());



            }
        }

        return userstat;
    }

    /**
     * Routes by month position like the lines extractor and reads each result's RICA object. It
     * fills all seven network fields for each month, storing values as given with no prefix.
     */
    private AgentStatistics ExtractDataFromRicaResponse(AgentRicaPerformanceResponse AgentRicaPerformanceResponse) {

        Objects.toString(AgentRicaPerformanceResponse);

        // Here too the parameter name refers to the variable, not to the type with the same name.
        if (AgentRicaPerformanceResponse == null || AgentRicaPerformanceResponse.getResults() == null || AgentRicaPerformanceResponse.getResults().size() == 0) {
            return new AgentStatistics();
        }
        AgentStatistics userstat = new AgentStatistics();

        for (AgentRicaPerformanceResponseResults agentRicaPerformanceResponseResults : AgentRicaPerformanceResponse.getResults()) {

            if (agentRicaPerformanceResponseResults.getMonth().getPosition() == 0) {
                // current month
                userstat.setCC_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getCC());
                userstat.setHM_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getHM());
                userstat.setMTN_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMTN());
                userstat.setVC_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getVC());
                userstat.setTM_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getTM());
                userstat.setMT_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMT());
                userstat.setDM_Current_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getDM());

                userstat.setCurrentMonth(Helper.getMonthNameFromMonthPosition(agentRicaPerformanceResponseResults.getMonth().getMonth()));

                // The current month's year must be present, because toString is called on it
                // directly.
                userstat.setCurrentYear(agentRicaPerformanceResponseResults.getMonth().getYear().toString());
            } else if (agentRicaPerformanceResponseResults.getMonth().getPosition() == 1) {
                // last month
                userstat.setCC_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getCC());
                userstat.setHM_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getHM());
                userstat.setMTN_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMTN());
                userstat.setVC_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getVC());
                userstat.setTM_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getTM());
                userstat.setMT_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMT());
                userstat.setDM_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getDM());


            } else if (agentRicaPerformanceResponseResults.getMonth().getPosition() == 2) {
                // second last month
                userstat.setCC_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getCC());
                userstat.setHM_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getHM());
                userstat.setMTN_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMTN());
                userstat.setVC_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getVC());
                userstat.setTM_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getTM());
                userstat.setMT_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getMT());
                userstat.setDM_Second_Last_Month_Earnings(agentRicaPerformanceResponseResults.getRICA().getDM());



            }
        }

        return userstat;
    }
    /**
     * Routes by month position like the lines extractor, but prefixes every value with "R" through
     * string concatenation. A CC value that prints as 150 becomes "R150". A null value becomes
     * "Rnull" rather than null, so bind never replaces it with "-".
     */
    private AgentStatistics extractDataFromCommEarningsResponse(Commearningsreponse commearningsreponse) {
        if (commearningsreponse == null || commearningsreponse.getResults() == null || commearningsreponse.getResults().size() == 0) {
            return new AgentStatistics();
        }
        AgentStatistics userstat = new AgentStatistics();
        for (CommearningsreponseResults commearningsreponseResults : commearningsreponse.getResults()) {

            if (commearningsreponseResults.getMonth().getPosition() == 0) {
                // current month

                if (commearningsreponseResults.getCommEarnings() == null) {
                    // If the current month has no earnings, this returns null and drops the months
                    // already gathered.
                    return null;
                }

                userstat.setCC_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getCC());
                userstat.setHM_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getHM());
                userstat.setMTN_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMTN());
                userstat.setVC_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getVC());
                userstat.setTM_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getTM());
                userstat.setMT_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMT());
                userstat.setDM_Current_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getDM());

                // Only the month name is set here; unlike the other extractors, this one stores no
                // year.
                userstat.setCurrentMonth(Helper.getMonthNameFromMonthPosition(commearningsreponseResults.getMonth().getMonth()));


            } else if (commearningsreponseResults.getCommEarnings() == null) {
                // An earlier month without commission earnings leaves that month's cells unset.
            } else if (commearningsreponseResults.getMonth().getPosition() == 1) {
                // last month
                userstat.setCC_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getCC());
                userstat.setHM_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getHM());
                userstat.setMTN_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMTN());
                userstat.setVC_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getVC());
                userstat.setTM_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getTM());
                userstat.setMT_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMT());
                userstat.setDM_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getDM());


            } else if (commearningsreponseResults.getMonth().getPosition() == 2) {
                // second last month
                userstat.setCC_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getCC());
                userstat.setHM_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getHM());
                userstat.setMTN_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMTN());
                userstat.setVC_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getVC());
                userstat.setTM_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getTM());
                userstat.setMT_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getMT());
                userstat.setDM_Second_Last_Month_Earnings("R" + commearningsreponseResults.getCommEarnings().getDM());

            }
        }

        return userstat;
    }
    /**
     * Routes by month position like the other extractors, reading each result's FCR object and
     * storing values as given. No FCR object and no current year is checked, so a missing one
     * throws.
     */
    private AgentStatistics extractDataFromFirstCallRechargeResponse(Firstcallrechargeresponse firstcallrechargeresponse) {

        Objects.toString(firstcallrechargeresponse);

        if (firstcallrechargeresponse == null || firstcallrechargeresponse.getResults() == null || firstcallrechargeresponse.getResults().size() == 0) {
            return new AgentStatistics();
        }
        AgentStatistics userstat = new AgentStatistics();

        for (FirstcallrechargeresponseResults firstcallrechargeresponseResults : firstcallrechargeresponse.getResults()) {

            if (firstcallrechargeresponseResults.getMonth().getPosition() == 0) {
                // current month
                userstat.setCC_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getCC());
                userstat.setHM_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getHM());
                userstat.setMTN_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMTN());
                userstat.setVC_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getVC());
                userstat.setTM_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getTM());
                userstat.setMT_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMT());
                userstat.setDM_Current_Month_Earnings(firstcallrechargeresponseResults.getFCR().getDM());

                userstat.setCurrentMonth(Helper.getMonthNameFromMonthPosition(firstcallrechargeresponseResults.getMonth().getMonth()));

                userstat.setCurrentYear(firstcallrechargeresponseResults.getMonth().getYear().toString());

            } else if (firstcallrechargeresponseResults.getMonth().getPosition() == 1) {
                // last month
                userstat.setCC_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getCC());
                userstat.setHM_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getHM());
                userstat.setMTN_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMTN());
                userstat.setVC_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getVC());
                userstat.setTM_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getTM());
                userstat.setMT_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMT());
                userstat.setDM_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getDM());


            } else if (firstcallrechargeresponseResults.getMonth().getPosition() == 2) {
                // second last month
                userstat.setCC_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getCC());
                userstat.setHM_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getHM());
                userstat.setMTN_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMTN());
                userstat.setVC_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getVC());
                userstat.setTM_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getTM());

                userstat.setMT_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getMT());
                userstat.setDM_Second_Last_Month_Earnings(firstcallrechargeresponseResults.getFCR().getDM());


            }
        }

        return userstat;
    }

    /**
     * A marker with no members. In this code its only job is to be a parameter type that steers
     * construction to the airtime value table.
     */
    public interface TableTwo {
    }

    /**
     * A marker with no members that steers construction to the airtime earnings table.
     */
    public interface TableThree {
    }

    /**
     * Builds the airtime total-sales table from getAirtime_total_response: five rows, one per
     * network label. The label list and every value list must stay in the same order, since row i
     * pairs label i with value i of each month.
     */
    private List<AgentEarning> getPrepaidAirtimeList() {
        List<AgentEarning> agentEarningList = new ArrayList<>();

        // Needs totalAirtimeSales and its total response to be non-null. If either is null, this
        // throws before any row is made.
        AgentStatistics airtimeSales = totalAirtimeSales.getAirtime_total_response();

        ArrayList<String> serviceProvider = new ArrayList<>();

        // Five labels only; the airtime tables do not read the MT and DM values that the SIM table
        // shows.
        serviceProvider.add("Hello Mobile");
        serviceProvider.add("Cell C");
        serviceProvider.add("MTN");
        serviceProvider.add("Vodacom");
        serviceProvider.add("Telkom Mobile");

        ArrayList<String> secondLastMonthValues = new ArrayList<>();
        // The index order here is HM, CC, MTN, VC, TM, matching the label order above. Reordering
        // one list without the other puts values under the wrong label.
        secondLastMonthValues.add(airtimeSales.getHM_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeSales.getCC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeSales.getMTN_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeSales.getVC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeSales.getTM_Second_Last_Month_Earnings());

        ArrayList<String> lastMonthValues = new ArrayList<>();
        lastMonthValues.add(airtimeSales.getHM_Last_Month_Earnings());
        lastMonthValues.add(airtimeSales.getCC_Last_Month_Earnings());
        lastMonthValues.add(airtimeSales.getMTN_Last_Month_Earnings());
        lastMonthValues.add(airtimeSales.getVC_Last_Month_Earnings());
        lastMonthValues.add(airtimeSales.getTM_Last_Month_Earnings());

        ArrayList<String> currentValues = new ArrayList<>();
        currentValues.add(airtimeSales.getHM_Current_Month_Earnings());
        currentValues.add(airtimeSales.getCC_Current_Month_Earnings());
        currentValues.add(airtimeSales.getMTN_Current_Month_Earnings());
        currentValues.add(airtimeSales.getVC_Current_Month_Earnings());
        currentValues.add(airtimeSales.getTM_Current_Month_Earnings());


        // Stops at the shortest of the four lists, which all have five entries here. Adding a
        // label without adding its values keeps the table at five rows instead of throwing.
        for (currentIndex = 0; currentIndex < serviceProvider.size() && currentIndex < secondLastMonthValues.size() && currentIndex < lastMonthValues.size() && currentIndex < currentValues.size(); currentIndex++) {

            String network = serviceProvider.get(currentIndex);
            String pre = secondLastMonthValues.get(currentIndex);
            String last = lastMonthValues.get(currentIndex);
            String current = currentValues.get(currentIndex);

            // Arguments go in column order: label, two months back, last month, current month.
            // bind shows them in that same order.
            agentEarningList.add(new AgentEarning(network, pre, last, current));

        }

        return agentEarningList;
    }

    /**
     * Same five-row build as getPrepaidAirtimeList, but read from getAirtime_value_response, which
     * must be non-null.
     */
    private List<AgentEarning> getPrepaidAirtimeValueList() {
        List<AgentEarning> agentEarningList = new ArrayList<>();

        AgentStatistics airtimeValue = totalAirtimeSales.getAirtime_value_response();

        ArrayList<String> serviceProvider = new ArrayList<>();

        serviceProvider.add("Hello Mobile");
        serviceProvider.add("Cell C");
        serviceProvider.add("MTN");
        serviceProvider.add("Vodacom");
        serviceProvider.add("Telkom Mobile");

        ArrayList<String> secondLastMonthValues = new ArrayList<>();
        secondLastMonthValues.add(airtimeValue.getHM_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeValue.getCC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeValue.getMTN_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeValue.getVC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeValue.getTM_Second_Last_Month_Earnings());

        ArrayList<String> lastMonthValues = new ArrayList<>();
        lastMonthValues.add(airtimeValue.getHM_Last_Month_Earnings());
        lastMonthValues.add(airtimeValue.getCC_Last_Month_Earnings());
        lastMonthValues.add(airtimeValue.getMTN_Last_Month_Earnings());
        lastMonthValues.add(airtimeValue.getVC_Last_Month_Earnings());
        lastMonthValues.add(airtimeValue.getTM_Last_Month_Earnings());

        ArrayList<String> currentValues = new ArrayList<>();
        currentValues.add(airtimeValue.getHM_Current_Month_Earnings());
        currentValues.add(airtimeValue.getCC_Current_Month_Earnings());
        currentValues.add(airtimeValue.getMTN_Current_Month_Earnings());
        currentValues.add(airtimeValue.getVC_Current_Month_Earnings());
        currentValues.add(airtimeValue.getTM_Current_Month_Earnings());

        for (currentIndex = 0; currentIndex < serviceProvider.size() && currentIndex < secondLastMonthValues.size() && currentIndex < lastMonthValues.size() && currentIndex < currentValues.size(); currentIndex++) {

            String network = serviceProvider.get(currentIndex);
            String pre = secondLastMonthValues.get(currentIndex);
            String last = lastMonthValues.get(currentIndex);
            String current = currentValues.get(currentIndex);

            agentEarningList.add(new AgentEarning(network, pre, last, current));

        }

        return agentEarningList;
    }

    /**
     * Same five-row build, read from getAirtime_earning_response, which must be non-null. The
     * TableThree constructor uses this table.
     */
    private List<AgentEarning> getPrepaidAirtimeEarningList() {
        List<AgentEarning> agentEarningList = new ArrayList<>();

        AgentStatistics airtimeEarning = totalAirtimeSales.getAirtime_earning_response();

        ArrayList<String> serviceProvider = new ArrayList<>();

        serviceProvider.add("Hello Mobile");
        serviceProvider.add("Cell C");
        serviceProvider.add("MTN");
        serviceProvider.add("Vodacom");
        serviceProvider.add("Telkom Mobile");

        ArrayList<String> secondLastMonthValues = new ArrayList<>();
        secondLastMonthValues.add(airtimeEarning.getHM_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeEarning.getCC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeEarning.getMTN_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeEarning.getVC_Second_Last_Month_Earnings());
        secondLastMonthValues.add(airtimeEarning.getTM_Second_Last_Month_Earnings());


        ArrayList<String> lastMonthValues = new ArrayList<>();
        lastMonthValues.add(airtimeEarning.getHM_Last_Month_Earnings());
        lastMonthValues.add(airtimeEarning.getCC_Last_Month_Earnings());
        lastMonthValues.add(airtimeEarning.getMTN_Last_Month_Earnings());
        lastMonthValues.add(airtimeEarning.getVC_Last_Month_Earnings());
        lastMonthValues.add(airtimeEarning.getTM_Last_Month_Earnings());


        ArrayList<String> currentValues = new ArrayList<>();
        currentValues.add(airtimeEarning.getHM_Current_Month_Earnings());
        currentValues.add(airtimeEarning.getCC_Current_Month_Earnings());
        currentValues.add(airtimeEarning.getMTN_Current_Month_Earnings());
        currentValues.add(airtimeEarning.getVC_Current_Month_Earnings());
        currentValues.add(airtimeEarning.getTM_Current_Month_Earnings());

        for (currentIndex = 0; currentIndex < serviceProvider.size() && currentIndex < secondLastMonthValues.size() && currentIndex < lastMonthValues.size() && currentIndex < currentValues.size(); currentIndex++) {

            String network = serviceProvider.get(currentIndex);
            String pre = secondLastMonthValues.get(currentIndex);
            String last = lastMonthValues.get(currentIndex);
            String current =  currentValues.get(currentIndex);

            agentEarningList.add(new AgentEarning(network, pre, last, current));
        }

        return agentEarningList;
    }

    /**
     * Builds the two-row HP table. The first row holds transaction counts and the second holds
     * amounts, each for two months back, last month and the current month. The values come from
     * agentStatPayment's LastLast, Last and Current getters.
     */
    private List<AgentEarning> getHpTransactionList() {
        List<AgentEarning> agentEarnings = new ArrayList<>();

       ArrayList<String> type = new ArrayList<>();

       type.add("Transaction Made");
       type.add("Transaction Value");

            ArrayList<String> preValue= new ArrayList<>();
       // In every list, index 0 is the count and index 1 is the amount, matching the two labels.
       preValue.add(agentStatPayment.getLastLastNoofTrans());
        preValue.add(agentStatPayment.getLastLastAmount());

       ArrayList<String> past = new ArrayList<>();
        past.add(agentStatPayment.getLastNoofTrans());
        past.add(agentStatPayment.getLastAmount());

            ArrayList<String> currValue= new ArrayList<>();
            currValue.add(agentStatPayment.getCurrentNoofTrans());
            currValue.add(agentStatPayment.getCurrentAmount());


        // Bounded by the shortest list; every list has two entries, so the table has two rows.
        for (currentIndex = 0; currentIndex < type.size() && currentIndex < preValue.size() && currentIndex < past.size() && currentIndex < currValue.size(); currentIndex++) {

            String label = type.get(currentIndex);
            String pre = preValue.get(currentIndex);
            String last = past.get(currentIndex);
            String current = currValue.get(currentIndex);

            agentEarnings.add(new AgentEarning(label,pre,last,current));

        }

        return agentEarnings;
    }

    /**
     * Builds the electricity table with the same two rows and the same getters as the HP table;
     * only the selected row is different.
     */
    private List<AgentEarning> getPrepaidElecList() {
        List<AgentEarning> agentEarnings = new ArrayList<>();

        ArrayList<String> type = new ArrayList<>();

        type.add("Transaction Made");
        type.add("Transaction Value");

        ArrayList<String> prevVal= new ArrayList<>();
        prevVal.add(agentStatPayment.getLastLastNoofTrans());
        prevVal.add(agentStatPayment.getLastLastAmount());

        agentStatPayment.getLastNoofTrans();

        ArrayList<String> past = new ArrayList<>();
        past.add(agentStatPayment.getLastNoofTrans());
        past.add(agentStatPayment.getLastAmount());

        ArrayList<String> currValue= new ArrayList<>();
        currValue.add(agentStatPayment.getCurrentNoofTrans());
        currValue.add(agentStatPayment.getCurrentAmount());


        // Two rows, bounded by the shortest list, as in the HP table.
        for (currentIndex = 0; currentIndex < type.size() && currentIndex < prevVal.size() && currentIndex < past.size() && currentIndex < currValue.size() ; currentIndex++) {

            String label = type.get(currentIndex);
            String pre = prevVal.get(currentIndex);
            String last = past.get(currentIndex);
            String current = currValue.get(currentIndex);

            agentEarnings.add(new AgentEarning(label,pre,last,current));

        }

        return agentEarnings;
    }

    /**
     * Same two-row layout. preValue holds the two-months-back values and fills the first value
     * column; previous holds last month.
     */
    private List<AgentEarning> getTraffciFinesList() {
        List<AgentEarning> agentEarnings = new ArrayList<>();

        ArrayList<String> type = new ArrayList<>();

        type.add("Transaction Made");
        type.add("Transaction Value");

        ArrayList<String> preValue= new ArrayList<>();
        preValue.add(agentStatPayment.getLastLastNoofTrans());
        preValue.add(agentStatPayment.getLastLastAmount());

        ArrayList<String> previous = new ArrayList<>();
        previous.add(agentStatPayment.getLastNoofTrans());
        previous.add(agentStatPayment.getLastAmount());

        ArrayList<String> currentValue= new ArrayList<>();
        currentValue.add(agentStatPayment.getCurrentNoofTrans());
        currentValue.add(agentStatPayment.getCurrentAmount());


        // Stops after two rows. Row 0 pairs the count label with the counts, and row 1 pairs the
        // value label with the amounts.
        for (currentIndex = 0; currentIndex < type.size() && currentIndex < preValue.size() && currentIndex < previous.size() && currentIndex <currentValue.size() ; currentIndex++) {

            String label = type.get(currentIndex);
            String pre = preValue.get(currentIndex);
            String last = previous.get(currentIndex);
            String current = currentValue.get(currentIndex);

            agentEarnings.add(new AgentEarning(label,pre,last,current));

        }

        return agentEarnings;
    }

    /**
     * Builds the bill payments table with the same two rows and getters as the other transaction
     * tables.
     */
    private List<AgentEarning> getBillList() {
        List<AgentEarning> agentEarnings = new ArrayList<>();

        ArrayList<String> type = new ArrayList<>();

        type.add("Transaction Made");
        type.add("Transaction Value");

       ArrayList<String> twoMonthsBefore = new ArrayList<>();

       twoMonthsBefore.add(agentStatPayment.getLastLastNoofTrans());
        twoMonthsBefore.add(agentStatPayment.getLastLastAmount());

             ArrayList<String> previousMonth = new ArrayList<>();
        previousMonth.add(agentStatPayment.getLastNoofTrans());
        previousMonth.add(agentStatPayment.getLastAmount());

        ArrayList<String> currentMonth = new ArrayList<>();
        currentMonth.add(agentStatPayment.getCurrentNoofTrans());
        currentMonth.add(agentStatPayment.getCurrentAmount());

        // Row 0 gives counts and row 1 gives amounts, with columns running from two months back to
        // the current month.
        for (currentIndex = 0; currentIndex < type.size() && currentIndex < twoMonthsBefore.size() && currentIndex < previousMonth.size() && currentIndex < currentMonth.size(); currentIndex++) {

            String signal = type.get(currentIndex);
            String monthsAgo = twoMonthsBefore.get(currentIndex);
            String previous = previousMonth.get(currentIndex);
            String current = currentMonth.get(currentIndex);

            agentEarnings.add(new AgentEarning(signal,monthsAgo,previous,current));

        }

        return agentEarnings;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. Passing parent with attachToRoot false gives the view
        // the parent's layout params and leaves attaching it to the RecyclerView.
        View agentStatisticView = inflater.inflate(R.layout.awcc_dashboard_success_row,
                parent, false);

        return new MyViewHolder(agentStatisticView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this runs only when the list exists and
        // position is in range.
        holder.bind(agentStatisticList.get(position), position);
    }

    @Override
    public int getItemCount() {

        // The SIM builder can leave the list null. In that case the table shows as empty instead
        // of throwing.
        if (agentStatisticList != null) {

            return agentStatisticList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID for every position.
        return super.getItemId(position);
    }

    /**
     * Looks up the five text views of one row once, when the holder is created, and sets them
     * again each time RecyclerView reuses the holder for another row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView simName, currMonth, lastMonth, monthAgo, arrow;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The view named for prepayment shows the two-months-back value, which is the column
            // the SIM table's prepayment list fills.
            simName = this.itemView.findViewById(R.id.agent_stat_simfrom_tv);
            monthAgo = this.itemView.findViewById(R.id.agent_stat_prepayment_tv);
            lastMonth = this.itemView.findViewById(R.id.agent_stat_lastmonth_tv);
            currMonth = this.itemView.findViewById(R.id.agent_stat_currmonth_tv);
            arrow = this.itemView.findViewById(R.id.agent_stat_arrow_tv);
        }

        /**
         * Sets every view on each call, because otherwise a reused holder would keep the text of
         * the row it showed before.
         */
        public void bind(AgentEarning statistic, int position) {

            // The label is set without a null check; every label comes from a fixed string in one
            // of the builders.
            simName.setText(statistic.getNetwork());

            // A null value shows as "-", and an empty string is shown as it is. Any value the
            // earnings extractor sets is never null, because string concatenation always produces
            // a string.
            if (statistic.getPre_prev_values() != null) {
                monthAgo.setText(statistic.getPre_prev_values());
            } else {
                monthAgo.setText("-");
            }
            if (statistic.getPrev_values() != null) {
                lastMonth.setText(statistic.getPrev_values());
            } else {
                lastMonth.setText("-");
            }
            if (statistic.getCurrent_values() != null) {
                currMonth.setText(statistic.getCurrent_values());
            } else {
                currMonth.setText("-");
            }

            // Hidden on every row with GONE, so it takes up no space in the layout.
            arrow.setVisibility(View.GONE);

        }
    }

    /**
     * Builds the SIM table from agentStatistics: seven network rows, two more than the airtime
     * tables. Each label is paired with that network's second-last, last and current month values.
     * When agentStatistics is null it returns null, not an empty list.
     */
    private List<AgentEarning> getPrepaidSimListForAgent() {
        ArrayList<AgentEarning> transactionList = new ArrayList<>();

        ArrayList<String> simFrom = new ArrayList<>();
        simFrom.add("Hello Mobile");
        simFrom.add("Cell C");
        simFrom.add("MTN");
        simFrom.add("Vodacom");
        simFrom.add("Telkom Mobile");
        simFrom.add("Megatel");
        simFrom.add("Dash Mobile");

        ArrayList<String> prepayment = new ArrayList<>();
        // The check comes after the labels are built but before any getter call, since a getter
        // call on a null object would throw.
        if (agentStatistics == null) {
            return null;
        }
        // The value order HM, CC, MTN, VC, TM, MT, DM must match the seven labels. This list fills
        // the two-months-back column.
        prepayment.add(agentStatistics.getHM_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getCC_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getMTN_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getVC_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getTM_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getMT_Second_Last_Month_Earnings());
        prepayment.add(agentStatistics.getDM_Second_Last_Month_Earnings());

        ArrayList<String> lastMonth = new ArrayList<>();
        lastMonth.add(agentStatistics.getHM_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getCC_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getMTN_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getVC_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getTM_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getMT_Last_Month_Earnings());
        lastMonth.add(agentStatistics.getDM_Last_Month_Earnings());

        ArrayList<String> currentMonth = new ArrayList<>();
        currentMonth.add(agentStatistics.getHM_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getCC_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getMTN_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getVC_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getTM_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getMT_Current_Month_Earnings());
        currentMonth.add(agentStatistics.getDM_Current_Month_Earnings());

        // All four lists hold seven entries, so the table gets seven rows. The bound still stops
        // the loop safely if one list loses an entry.
        for (currentIndex = 0; currentIndex < simFrom.size() && currentIndex < prepayment.size() && currentIndex < lastMonth.size() && currentIndex < currentMonth.size(); currentIndex++) {

            String network = simFrom.get(currentIndex);
            String pre = prepayment.get(currentIndex);
            String last = lastMonth.get(currentIndex);
            String current = currentMonth.get(currentIndex);

            // Same argument order as the other builders: label, two months back, last month,
            // current month.
            transactionList.add(new AgentEarning(network, pre, last, current));

        }

        // Each calling constructor stores this list, or null, in agentStatisticList.
        return transactionList;
    }
}
