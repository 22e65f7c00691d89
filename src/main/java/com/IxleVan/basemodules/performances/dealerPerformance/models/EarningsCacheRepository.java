/*
 * Stores and rebuilds earnings and profit-share responses in local DBFlow tables, and tags every
 * row with a dealer code and a table name supplied by the caller. Saving flattens a response into
 * totals, per-code entries and their result rows, and first deletes the old rows that carry the
 * same table name. Reading queries those rows back by dealer code and table name, reattaches the
 * results to each entry by its code and builds a new response object. A read returns null when any
 * required part is empty, so callers get either a complete cached response or none.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.IxleVan.basemodules.performances.dealerPerformance.helpers.MonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitFirstItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitFirstItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerProfitShareResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse_Table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EarningsCacheRepository {
    private static final String TAG = EarningsCacheRepository.class.getCanonicalName();

    /**
     * Needs both totals and entries for this dealer and table, and returns null rather than a
     * partial response if either list is empty. Results are looked up per entry by the entry's
     * code and the table name, not by dealer code. Example: 3 totals and entries coded A and B
     * lead to two results queries, one for A and one for B, and then the 3 totals are sorted with
     * MonthComparator.
     */
    public EarningsResponse retrieveDataFromCache(String dealerCode, String tableName) {
        List<TotalsResponse> totalsResponse =
                TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);
        if (totalsResponse.size() == 0 || totalsResponse.isEmpty()) {
            return null;
        }
        List<MonthlyByCode> monthlyByCodeList =
                MonthlyByCode.retrieveMonthlyByCode(dealerCode, tableName);
        if (monthlyByCodeList.size() == 0 || monthlyByCodeList.isEmpty()) {
            return null;
        }

        for (MonthlyByCode monthlyByCode : monthlyByCodeList) {
            List<ResultsItem> resultsItemList =
                    ResultsItem.retrieveResultsItemList(monthlyByCode.getCode(), tableName);
            monthlyByCode.setResults(resultsItemList);
        }

        EarningsResponse earningsResponse = new EarningsResponse();
        Comparator c = new MonthComparator();
        // Only this read sorts totals; retrieveProfitShareFromCache keeps the order its query
        // returned.
        Collections.sort(totalsResponse, c);
        earningsResponse.setTotals(totalsResponse);
        earningsResponse.setItems(monthlyByCodeList);

        return earningsResponse;
    }

    /**
     * All three parts must be present: totals, items and first items. Any empty list yields null,
     * including the case where only the first items are missing after totals and items were
     * already loaded and given their results.
     */
    public DealerProfitShareResponse retrieveProfitShareFromCache(String dealerCode, String tableName) {
        List<TotalsResponse> totalsResponse =
                TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);
        if (totalsResponse.size() == 0 || totalsResponse.isEmpty()) {
            return null;
        }
        List<Item> monthlyByCodeList =
                Item.retrieveItemByCode(dealerCode, tableName);
        if (monthlyByCodeList.size() == 0 || monthlyByCodeList.isEmpty()) {
            return null;
        }

        for (Item monthlyByCode : monthlyByCodeList) {
            List<ResultsItem> resultsItemList =
                    ResultsItem.retrieveResultsItemList(monthlyByCode.getCode(), tableName);
            monthlyByCode.setResults(resultsItemList);
        }

        DealerProfitShareResponse earningsResponse = new DealerProfitShareResponse();

        earningsResponse.setTotals(totalsResponse);
        earningsResponse.setItems(monthlyByCodeList);

        List<DealerProfitFirstItem> firstItems =
                DealerProfitFirstItem.retrieveProfitFirstItemByDealerCode(dealerCode, tableName);
        if (firstItems.size() == 0 || firstItems.isEmpty()) {
            return null;
        }
        earningsResponse.setFirstItems(firstItems);
        return earningsResponse;
    }

    /**
     * Calls size() directly on the totals list, so the response must carry a non-null list; an
     * empty totals list saves nothing and deletes nothing.
     */
    public void saveDataInCache(EarningsResponse response, String dealerCode, String tableName) {
        List<TotalsResponse> totalsResponse = response.getTotals();
        if (totalsResponse.size() == 0 || totalsResponse.isEmpty()) {
            return;
        }
        // Drop the rows previously cached under this table name before saving the new ones
        new Where<>(SQLite.delete(TotalsResponse.class),
                new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)})
                .execute();

        // Each row is stamped with the dealer code and table name, since the totals lookup takes
        // both.
        for (TotalsResponse totalsRow : totalsResponse) {
            totalsRow.setDealerCode(dealerCode);
            totalsRow.setTableName(tableName);
            totalsRow.save();
        }

        List<MonthlyByCode> monthlyByCodes = response.getItems();
        // With no entries the method stops after replacing the totals, so entry and result rows
        // from an earlier save stay in place.
        if (monthlyByCodes.size() == 0 || monthlyByCodes.isEmpty()) {
            return;
        }
        // These deletes and the totals delete above match only the table name, so they remove rows
        // stored under that name for any dealer code, while the reads also pass the dealer code.
        new Where<>(SQLite.delete(MonthlyByCode.class),
                new SQLOperator[]{MonthlyByCode_Table.tableName.eq(tableName)})
                .execute();
        new Where<>(SQLite.delete(ResultsItem.class),
                new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)})
                .execute();

        for (MonthlyByCode mmc : monthlyByCodes) {
            // An entry with no results is saved without result rows.
            List<ResultsItem> resultsItemList = mmc.getResults();
            for (ResultsItem i : resultsItemList) {
                // Each result takes its parent entry's code, which is the key
                // retrieveResultsItemList uses to reattach it on read.
                i.setCode(mmc.getCode());
                i.setDealerCode(dealerCode);
                i.setTableName(tableName);
                i.save();
            }

            mmc.setTableName(tableName);
            mmc.setDealerCode(dealerCode);
            mmc.save();
        }


    }

    /**
     * Follows the same steps as saveDataInCache with Item rows in place of MonthlyByCode rows, and
     * adds a third step for first items; each step returns early on an empty list.
     */
    public void saveProfitShareInCache(DealerProfitShareResponse response, String dealerCode, String tableName) {
        List<TotalsResponse> totalsResponse = response.getTotals();
        if (totalsResponse.size() == 0 || totalsResponse.isEmpty()) {
            return;
        }
        new Where<>(SQLite.delete(TotalsResponse.class),
                new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)})
                .execute();

        for (TotalsResponse totalsRow : totalsResponse) {
            totalsRow.setDealerCode(dealerCode);
            totalsRow.setTableName(tableName);
            totalsRow.save();
        }

        List<Item> monthlyByCodes = response.getItems();
        if (monthlyByCodes.size() == 0 || monthlyByCodes.isEmpty()) {
            return;
        }
        new Where<>(SQLite.delete(Item.class),
                new SQLOperator[]{Item_Table.tableName.eq(tableName)})
                .execute();
        // ResultsItem rows are shared with saveDataInCache, and both methods delete them by table
        // name, so only different table names keep the two kinds of response from clearing each
        // other's results.
        new Where<>(SQLite.delete(ResultsItem.class),
                new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)})
                .execute();

        for (Item mmc : monthlyByCodes) {
            List<ResultsItem> resultsItemList = mmc.getResults();
            for (ResultsItem i : resultsItemList) {
                i.setCode(mmc.getCode());
                i.setDealerCode(dealerCode);
                i.setTableName(tableName);
                i.save();
            }

            mmc.setTableName(tableName);
            mmc.setDealerCode(dealerCode);
            mmc.save();
        }

        // Reached once all items are saved. When first items are empty, the old first-item
        // rows stay alongside the newly replaced totals and items.
        List<DealerProfitFirstItem> firstItems = response.getFirstItems();
        if (firstItems.size() == 0 || firstItems.isEmpty()) {
            return;
        }
        new Where<>(SQLite.delete(DealerProfitFirstItem.class),
                new SQLOperator[]{DealerProfitFirstItem_Table.tableName.eq(tableName)})
                .execute();
        // Each first item is stamped with the dealer code and table name that
        // retrieveProfitFirstItemByDealerCode is called with.
        for (DealerProfitFirstItem i : firstItems) {
            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.setValue(i.getValue());
            i.setName(i.getName());
            i.save();
        }


    }


}
