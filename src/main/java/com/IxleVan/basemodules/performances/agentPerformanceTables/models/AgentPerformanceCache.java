/*
 * Caches first call recharge and RICA performance results in the same two DBFlow tables, one of
 * month rows and one of figures rows. A tableName column, "agent_first_call_recharge" or
 * "agent_rica", tells the two data sets apart. The save methods clear the rows for the given name,
 * then write each result's month and figures, copying the month value into the figures row as the
 * link between them. The retrieve methods read the month rows for a name and look up the figures
 * row for each month to rebuild a response. They return null when there are no months or when any
 * month has no figures.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.Where;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR_Table;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth_Table;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseResults;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponseResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AgentPerformanceCache {
    private static final String TAG = AgentPerformanceCache.class.getCanonicalName();


    /**
     * Scratch state for the retrieve methods; each call starts its list afresh, so results from
     * one call are not appended to those of the last.
     */
    private List<AgentRicaPerformanceResponseResults> agentRicaPerformanceResponseResultsList = new ArrayList<>();

    private AgentRicaPerformanceResponseResults agentRicaPerformanceResponseResults;
    /**
     * Values written to the tableName column; RICA rows use the first call recharge month and
     * figures classes too and are told apart only by this value.
     */
    private final String RICA_TABLE_NAME = "agent_rica";
    private final String FCR_TABLE_NAME = "agent_first_call_recharge";

    FirstcallrechargeresponseFCR firstCallRechargeResponses;
    private List<FirstcallrechargeresponseResults> firstcallrechargeresponseResultsList = new ArrayList<>();


    /**
     * saves first call recharge information in the database
     */
    public void saveFirstCallRecharge(Firstcallrechargeresponse firstcallrechargeresponse, String TABLE_NAME) {


        // An empty result list leaves the cache untouched, so the earlier rows stay available to
        // retrieveFirstCallResponseFromCache.
        List<FirstcallrechargeresponseResults> firstcallrechargeresponseResultsList = firstcallrechargeresponse.getResults();
        if (firstcallrechargeresponseResultsList.size() != 0) {


            // delete existing records in the database, before the saves below (on this thread,
            // so that no queued delete runs after them and erases the new rows)
            new Where<>(
                    SQLite.delete(FirstcallrechargeresponseMonth.class),
                    FirstcallrechargeresponseMonth_Table.tableName.eq(TABLE_NAME)
            ).execute();

            // Figures rows are cleared under the same name as the months, so no figures row
            // outlives its month. Rows are matched here by the TABLE_NAME argument, while the loop
            // below tags new rows with FCR_TABLE_NAME. The model passes
            // "agent_first_call_recharge", the same string, so a save replaces the earlier set.
            new Where<>(
                    SQLite.delete(FirstcallrechargeresponseFCR.class),
                    FirstcallrechargeresponseFCR_Table.tableName.eq(TABLE_NAME)
            ).execute();


            for (FirstcallrechargeresponseResults results : firstcallrechargeresponseResultsList) {

                FirstcallrechargeresponseMonth firstcallrechargeresponseMonth = results.getMonth();
                firstcallrechargeresponseMonth.setTableName(FCR_TABLE_NAME);
                firstcallrechargeresponseMonth.save();

                FirstcallrechargeresponseFCR firstcallrechargeresponseFCR = results.getFCR();
                // The figures row stores the month value so
                // retrieveFRCResponseByMonthNameFromCache can find it again from the month row: a
                // month row holding month M yields a figures row with month M under the same tag.
                firstcallrechargeresponseFCR.setMonth(
                        firstcallrechargeresponseMonth.getMonth()
                );
                firstcallrechargeresponseFCR.setTableName(FCR_TABLE_NAME);
                firstcallrechargeresponseFCR.save();
            }
        }
    }


    /**
     * saves rica data information in the database
     */
    public void saveAgentRicaInformation(AgentRicaPerformanceResponse agentRicaPerformanceResponse, String TABLE_NAME) {


        // Same delete-then-save flow as saveFirstCallRecharge, but the figures come from getRICA
        // and rows are tagged "agent_rica". The model passes "agent_rica" as TABLE_NAME, so the
        // deletes clear only RICA rows and leave first call recharge rows alone.
        List<AgentRicaPerformanceResponseResults> agentRicaPerformanceResponseResultsList = agentRicaPerformanceResponse.getResults();
        if (agentRicaPerformanceResponseResultsList.size() != 0) {


            // delete existing records in the database, before the saves below (on this thread,
            // so that no queued delete runs after them and erases the new rows)
            new Where<>(
                    SQLite.delete(FirstcallrechargeresponseMonth.class),
                    FirstcallrechargeresponseMonth_Table.tableName.eq(TABLE_NAME)
            ).execute();

            new Where<>(
                    SQLite.delete(FirstcallrechargeresponseFCR.class),
                    FirstcallrechargeresponseFCR_Table.tableName.eq(TABLE_NAME)
            ).execute();


            for (AgentRicaPerformanceResponseResults results : agentRicaPerformanceResponseResultsList) {

                FirstcallrechargeresponseMonth firstcallrechargeresponseMonth = results.getMonth();
                firstcallrechargeresponseMonth.setTableName(RICA_TABLE_NAME);
                firstcallrechargeresponseMonth.save();

                FirstcallrechargeresponseFCR firstcallrechargeresponseFCR = results.getRICA();
                firstcallrechargeresponseFCR.setTableName(RICA_TABLE_NAME);
                firstcallrechargeresponseFCR.setMonth(
                        firstcallrechargeresponseMonth.getMonth()
                );

                firstcallrechargeresponseFCR.save();
            }
        }
    }


    public AgentRicaPerformanceResponse retrieveAgentRicaResponseFromCache() {
        AgentRicaPerformanceResponse agentRicaPerformanceResponse = new AgentRicaPerformanceResponse();


        // Month rows tagged "agent_rica" are read first, and the loop below builds results in the
        // order this list gives.
        List<FirstcallrechargeresponseMonth> agentRicaResponseMonthList = FirstcallrechargeresponseMonth.retrieveFRCResponseMonthFromCache(RICA_TABLE_NAME);
        int messages = agentRicaResponseMonthList.size();
        // No cached months means nothing to show, so the method returns null rather than an empty
        // response; the model checks for null before using it.
        if (messages == 0) {
            return null;
        }


        agentRicaPerformanceResponseResultsList = new ArrayList<>();
        for (FirstcallrechargeresponseMonth firstcallrechargeresponseMonth : agentRicaResponseMonthList) {

            firstCallRechargeResponses = new FirstcallrechargeresponseFCR();
            agentRicaPerformanceResponseResults = new AgentRicaPerformanceResponseResults();

            firstCallRechargeResponses = FirstcallrechargeresponseFCR.retrieveFRCResponseByMonthNameFromCache(
                    firstcallrechargeresponseMonth.getMonth(),
                    RICA_TABLE_NAME);

            // One month without a figures row discards the whole response. With three cached
            // months and the second missing its figures, the loop returns null and the first month
            // already built is dropped.
            if (firstCallRechargeResponses == null) {
                return null;
            }

            agentRicaPerformanceResponseResults.setRICA(firstCallRechargeResponses);
            agentRicaPerformanceResponseResults.setMonth(firstcallrechargeresponseMonth);
            agentRicaPerformanceResponseResultsList.add(agentRicaPerformanceResponseResults);


            // setResults runs on each pass with the same list, so after the loop the response
            // holds every month built.
            agentRicaPerformanceResponse.setResults(
                    agentRicaPerformanceResponseResultsList
            );


        }


        return agentRicaPerformanceResponse;
    }

    public Firstcallrechargeresponse retrieveFirstCallResponseFromCache() {
        Firstcallrechargeresponse firstcallrechargeresponse = new Firstcallrechargeresponse();


        List<FirstcallrechargeresponseMonth> agentRicaResponseMonthList = FirstcallrechargeresponseMonth.retrieveFRCResponseMonthFromCache(FCR_TABLE_NAME);
        String messages =
                agentRicaResponseMonthList.toString();

        // Same rule as the RICA retrieve: null when no month rows are tagged
        // "agent_first_call_recharge".
        if (agentRicaResponseMonthList.size() == 0) {
            return null;
        }


        firstcallrechargeresponseResultsList = new ArrayList<>();
        for (FirstcallrechargeresponseMonth firstcallrechargeresponseMonth : agentRicaResponseMonthList) {
            firstCallRechargeResponses = new FirstcallrechargeresponseFCR();

            FirstcallrechargeresponseResults firstcallrechargeresponseResults = new FirstcallrechargeresponseResults();
            firstCallRechargeResponses = FirstcallrechargeresponseFCR.retrieveFRCResponseByMonthNameFromCache(
                    firstcallrechargeresponseMonth.getMonth(),
                    FCR_TABLE_NAME);

            String fcrMessage =
                    Objects.toString(firstCallRechargeResponses);

            // A missing figures row for any month returns null for the whole response, as in the
            // RICA path.
            if (firstCallRechargeResponses == null) {
                return null;
            }


            firstcallrechargeresponseResults.setFCR(
                    firstCallRechargeResponses
            );

            firstcallrechargeresponseResults.setMonth(
                    firstcallrechargeresponseMonth
            );

            firstcallrechargeresponseResultsList.add(
                    firstcallrechargeresponseResults
            );

            firstcallrechargeresponse.setResults(
                    firstcallrechargeresponseResultsList
            );


        }



        return firstcallrechargeresponse;
    }

}
