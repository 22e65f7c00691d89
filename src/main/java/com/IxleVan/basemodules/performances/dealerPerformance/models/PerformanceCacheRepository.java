/*
 * Caches dealer performance reports in a local DBFlow SQLite database and rebuilds them from it.
 * Each report is stored as three kinds of rows: totals, items and per-item results. Every row is
 * tagged with a table-name value that keeps one report's rows apart from another's in the same
 * database tables. The save methods clear the rows for a table name, then write the response's
 * rows with that table name and the dealer code stamped on them, and give each result its parent
 * item's code. The retrieve methods read totals and items back by dealer code and table name, then
 * attach each item's results by querying with that item's code, so a retrieve only finds what a
 * save with the same table name wrote.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.CommissionLinesResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.DealerFirstCallRecharge;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.FirstCallResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.GenericMonthlyDataResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.PortInResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.RicaEfficiencyResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse_Table;

import java.util.List;

/**
 * Has no instance state, so every instance reads and writes the same database rows. The six report
 * kinds differ only in the response class built and the efficiency flag set on it; the query and
 * save steps are the same for each.
 */
public class PerformanceCacheRepository {

    private static final String TAG = PerformanceCacheRepository.class.getName();

    /**
     * Rebuilds a commission lines report in three steps: totals, then items, then one results
     * query per item. It returns null when either totals or items are missing for this code and
     * table name, so null means nothing usable is cached.
     */
    public CommissionLinesResponse retrieveCommissionLineDataFromCache(String userCode, String tableName) {

        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(userCode, tableName);

        // An empty totals list ends the lookup before items are queried at all.
        if (totalsResponseList.size() == 0) {
            return null;
        }

        // Items are selected by the same code that was passed in, together with the table name,
        // not by any value taken from the totals rows.
        List<Item> item = Item.retrieveItemByCode(userCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        // Each item's own code is the key for its results, matching the code the save methods
        // stamp on every result row; for items coded A and B this runs two results queries, one
        // per item.
        for (Item item1 : item) {

            List<ResultsItem> itemList = ResultsItem.retrieveResultsItemList(item1.getCode(), tableName);

            // The item objects are changed in place, and this same list is then placed on the
            // response.
            item1.setResults(itemList);

        }

        CommissionLinesResponse commissionLinesResponse = new CommissionLinesResponse();

        commissionLinesResponse.setTotals(totalsResponseList);
        commissionLinesResponse.setItems(item);
        // Commission lines, first call, first call recharge and Rica reports are rebuilt with this
        // flag true; port-in and stock received are rebuilt with it false, whatever the cached
        // rows hold.
        commissionLinesResponse.setHasEfficiency(true);

        return commissionLinesResponse;
    }

    /**
     * Same three-step lookup as the commission lines retrieval, here building a first call
     * response, with null returned on missing totals or items.
     */
    public FirstCallResponse retrieveFirstCallDataFromCache(String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);

        if (totalsResponseList.size() == 0) {
            return null;
        }

        List<Item> item = Item.retrieveItemByCode(dealerCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        for (Item i : item) {

            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(i.getCode(), tableName);

            i.setResults(resultsItemList);

        }

        FirstCallResponse firstCall = new FirstCallResponse();

        firstCall.setTotals(totalsResponseList);
        firstCall.setItems(item);
        firstCall.setHasEfficiency(true);

        return firstCall;
    }

    /**
     * Same lookup again, building a first call recharge response. Only the table name and code
     * select rows, so rows saved under this table name by any of the save methods are read back
     * into this type.
     */
    public DealerFirstCallRecharge retrieveFirstCallRechargeDataFromCache(String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);

        if (totalsResponseList.size() == 0) {
            return null;
        }

        List<Item> item = Item.retrieveItemByCode(dealerCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        for (Item i : item) {

            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(i.getCode(), tableName);

            i.setResults(resultsItemList);

        }

        DealerFirstCallRecharge firstCallRecharge = new DealerFirstCallRecharge();

        firstCallRecharge.setTotals(totalsResponseList);
        firstCallRecharge.setItems(item);
        firstCallRecharge.setHasEfficiency(true);

        return firstCallRecharge;

    }

    /**
     * Same lookup, building a port-in response. A null result can come from either empty query;
     * the caller cannot tell which one was empty.
     */
    public PortInResponse retrievePortInDataFromCache(String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);

        if (totalsResponseList.size() == 0) {
            return null;
        }

        List<Item> item = Item.retrieveItemByCode(dealerCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        for (Item i : item) {

            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(i.getCode(), tableName);

            i.setResults(resultsItemList);

        }

        PortInResponse portInResponse = new PortInResponse();

        portInResponse.setTotals(totalsResponseList);
        portInResponse.setItems(item);
        // Port-in is one of the two reports rebuilt with the efficiency flag false.
        portInResponse.setHasEfficiency(false);

        return portInResponse;
    }

    /**
     * Same lookup, building a Rica efficiency response with the efficiency flag true.
     */
    public RicaEfficiencyResponse retrieveRicaInformationFromCache(String dealerCode, String tableName) {
        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);

        if (totalsResponseList.size() == 0) {
            return null;
        }

        List<Item> item = Item.retrieveItemByCode(dealerCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        for (Item i : item) {

            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(i.getCode(), tableName);

            i.setResults(resultsItemList);

        }

        RicaEfficiencyResponse ricaEfficiencyResponse = new RicaEfficiencyResponse();

        ricaEfficiencyResponse.setTotals(totalsResponseList);
        ricaEfficiencyResponse.setItems(item);
        ricaEfficiencyResponse.setHasEfficiency(true);

        return ricaEfficiencyResponse;
    }

    /**
     * Same lookup, filling the generic monthly response class with the efficiency flag false.
     */
    public GenericMonthlyDataResponse retrieveStockReceivedDataFromCache(String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);

        if (totalsResponseList.size() == 0) {
            return null;
        }

        List<Item> item = Item.retrieveItemByCode(dealerCode, tableName);

        if (item.size() == 0) {
            return null;
        }

        for (Item i : item) {

            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(i.getCode(), tableName);

            i.setResults(resultsItemList);

        }

        GenericMonthlyDataResponse genericMonthlyDataResponse = new GenericMonthlyDataResponse();

        genericMonthlyDataResponse.setTotals(totalsResponseList);
        genericMonthlyDataResponse.setItems(item);
        genericMonthlyDataResponse.setHasEfficiency(false);

        return genericMonthlyDataResponse;
    }

    /**
     * Replaces the cached commission lines report for a table name. Work stops at the first empty
     * list. With no totals, nothing is deleted and the older cache stays whole. With totals but no
     * items, the totals are replaced while older items and results for the table stay in place, so
     * a later retrieve pairs new totals with old items.
     */
    public void saveCommissionLineDataInCache(CommissionLinesResponse commissionLinesResponse, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = commissionLinesResponse.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        // Each totals row is stamped with the table name and dealer code that the retrieve methods
        // filter by; a row saved without them would not match a later lookup.
        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = commissionLinesResponse.getItems();

        if (item.size() == 0) {
            return;
        }

        // Items and results are cleared together before any is saved, so results of items missing
        // from the new response do not linger under this table name. The delete matches on table
        // name only, so rows saved for any dealer under this name are removed, not only this
        // dealer's.
        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            // Each result is given its parent item's code, which is what retrieval queries results
            // by; a result saved under item A comes back only under item A.
            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                r.setCode(i.getCode());
                r.save();
            }

            // The item gets the same dealer code and table name as its results. It is saved even
            // when its results list is empty, so it comes back later with an empty results list.
            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();
        }


    }

    /**
     * Same replace-by-table-name steps as the commission lines save, for a first call response,
     * including the partial write when totals are present but items are empty.
     */
    public void saveFirstCallDataInCache(FirstCallResponse firstCallResponse, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = firstCallResponse.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = firstCallResponse.getItems();

        // Returning here leaves the newly saved totals beside whatever items and results were
        // cached earlier under this table name.
        if (item.size() == 0) {
            return;
        }

        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                // The parent item's code links this result to its item when it is read back.
                r.setCode(i.getCode());
                r.save();
            }

            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();
        }

    }

    /**
     * Same replace steps for a first call recharge response. The delete conditions name only the
     * table name, so reports stored under distinct table names do not overwrite each other.
     */
    public void saveFirstCallRechargeDataInCache(DealerFirstCallRecharge firstCallRecharge, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = firstCallRecharge.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = firstCallRecharge.getItems();

        // With no items, the older item and result rows for this table are kept while the totals
        // above have already been replaced.
        if (item.size() == 0) {
            return;
        }

        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                r.setCode(i.getCode());
                // Results are written one save call at a time inside the loop, with no batch or
                // enclosing transaction shown here.
                r.save();
            }

            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();

        }
    }

    /**
     * Same replace steps for a port-in response. An empty totals list leaves all earlier port-in
     * rows for this table name untouched.
     */
    public void savePortInDataInCache(PortInResponse portInResponse, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = portInResponse.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = portInResponse.getItems();

        if (item.size() == 0) {
            return;
        }

        // Both deletes run before the loop, so a failure partway through the saves leaves this
        // table name with only the rows written so far.
        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                r.setCode(i.getCode());
                r.save();
            }

            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();
        }
    }

    /**
     * Same replace steps for a Rica efficiency response, stamping the given dealer code and table
     * name on every totals, item and result row.
     */
    public void saveRicaInformationInCache(RicaEfficiencyResponse ricaEfficiencyResponse, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = ricaEfficiencyResponse.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = ricaEfficiencyResponse.getItems();

        if (item.size() == 0) {
            return;
        }

        // Clears this table name's items and results for every dealer before the new rows are
        // written.
        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                r.setCode(i.getCode());
                r.save();
            }

            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();
        }
    }

    /**
     * Same replace steps for a stock received report stored through the generic monthly response
     * class. The retrieve side rebuilds it with the efficiency flag false.
     */
    public void saveStockReceivedInCache(GenericMonthlyDataResponse genericMonthlyDataResponse, String dealerCode, String tableName) {

        List<TotalsResponse> totalsResponseList = genericMonthlyDataResponse.getTotals();

        if (totalsResponseList.size() == 0) {
            return;
        }

        // drop the rows cached earlier for this table
        new Where<>(SQLite.delete(TotalsResponse.class), new SQLOperator[]{TotalsResponse_Table.tableName.eq(tableName)}).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            totalsResponse.setTableName(tableName);
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.save();
        }

        List<Item> item = genericMonthlyDataResponse.getItems();

        if (item.size() == 0) {
            return;
        }

        // Items and results are cleared only after the items list is known to be non-empty,
        // matching the checks in the other save methods.
        new Where<>(SQLite.delete(Item.class), new SQLOperator[]{Item_Table.tableName.eq(tableName)}).execute();
        new Where<>(SQLite.delete(ResultsItem.class), new SQLOperator[]{ResultsItem_Table.tableName.eq(tableName)}).execute();

        for (Item i : item) {

            List<ResultsItem> resultsItemList = i.getResults();

            // An item with an empty results list saves no result rows, but its item row is still
            // written below.
            for (ResultsItem r : resultsItemList) {
                r.setTableName(tableName);
                r.setDealerCode(dealerCode);
                r.setCode(i.getCode());
                r.save();
            }

            // The item row is written after its results; every row in this report shares the same
            // dealer code and table name.
            i.setDealerCode(dealerCode);
            i.setTableName(tableName);
            i.save();
        }
    }

}
