/*
 * Loads a dealer code's earnings for one of two presenters, serving the SQLite cache first and
 * then refreshing from the network. fetchDealerCodeEarning rebuilds an EarningsResponse from the
 * cached totals, the monthly rows and their result items, and hands it to the presenter if one
 * could be built. It then issues the API request; a successful reply is delivered again and
 * written back to the cache, replacing the earlier rows. The isFromDealerEarningsFragment flag
 * picks which presenter gets each callback, and only the presenter passed to the constructor is
 * stored, so the flag must match the constructor used. The dealerCode field set at the start of
 * each fetch is shared by the cache read and the later save.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.MonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerCodeEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.interfaces.DealerPerformanceEarningsContract;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem_Table;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.TotalsResponse_Table;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;

import com.android.volley.Response;

public class DealerCodeEarningsImpModel extends DealerCodeEarningsContract.IDealerCodeEarningsModel {

    private static final String TAG = DealerCodeEarningsImpModel.class.getName();
    private DealerCodeEarningsContract.IDealerCodeEarningsPresenter dealerCodeEarningsPresenter;
    private DealerPerformanceEarningsContract.IDealerPerformanceEarningsPresenter dealerPerformanceEarningsPresenter;
    /**
     * Holds the last response delivered, whether rebuilt from the cache or received from the
     * network; each fetch overwrites it.
     */
    private EarningsResponse dealerEarningsResponse = null;
    private String dealerCode;
    /**
     * Qualifier stamped on the cached rows written here and used to filter cache reads; field
     * initialisers run after super(presenter) returns, so the base class is already set up when
     * getContext() is called here.
     */
    private String tableName = getContext().getString(R.string.earningsQualifier);

    public DealerCodeEarningsImpModel(DealerCodeEarningsContract.IDealerCodeEarningsPresenter presenter) {
        super(presenter);
        this.dealerCodeEarningsPresenter = presenter;
    }

    public DealerCodeEarningsImpModel(DealerPerformanceEarningsContract.IDealerPerformanceEarningsPresenter presenter) {
        super(presenter);
        this.dealerPerformanceEarningsPresenter = presenter;
    }

    /**
     * Can notify the chosen presenter twice: once synchronously with cached data, if any, and
     * again from the network callback. With nothing cached, only the network outcome is reported.
     * Passing true requires an instance built with the performance-earnings presenter, and passing
     * false one built with the dealer-code presenter.
     */
    @Override
    public void fetchDealerCodeEarning(String dealerCode, boolean isFromDealerEarningsFragment) {
        // Stored first because retrieveDealerEarningsResponse and saveDealerEarningsResponse read
        // this field instead of taking the code as a parameter.
        this.dealerCode = dealerCode;
        dealerEarningsResponse = retrieveDealerEarningsResponse();
        if (dealerEarningsResponse != null) {
            if (!isFromDealerEarningsFragment) {
                dealerCodeEarningsPresenter.onDealerCodeEarningsReceived(dealerEarningsResponse);
            } else {
                dealerPerformanceEarningsPresenter.onDealerCodeEarningsReceived(dealerEarningsResponse);
            }
        }

        ApiRequests.fetchDealerCodeEarnings(dealerCode, getContext(), new CustomRequestListener(EarningsResponse.class) {
            @Override
            public void onResponse(Object response) {
                // A null or wrongly typed body is reported as an empty response rather than an
                // error, and the cache is left untouched.
                if (response != null && (response instanceof EarningsResponse)) {
                    dealerEarningsResponse = (EarningsResponse) response;
                    if (!isFromDealerEarningsFragment) {
                        dealerCodeEarningsPresenter.onDealerCodeEarningsReceived(dealerEarningsResponse);
                    } else {
                        dealerPerformanceEarningsPresenter.onDealerCodeEarningsReceived(dealerEarningsResponse);
                    }
                    // The presenter is notified before the database writes run, so fresh data
                    // reaches it without waiting on the save.
                    saveDealerEarningsResponse(dealerEarningsResponse);
                } else {
                    if (!isFromDealerEarningsFragment) {
                        dealerCodeEarningsPresenter.onDealerCodeEarningsEmptyResponse();
                    } else {
                        dealerPerformanceEarningsPresenter.onDealerCodeEarningsEmptyResponse();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorContent = error.getMessage();
                com.IxleVan.basemodules.market.qmart.client.modelV2.Error getDealersError = null;
                // If error.networkResponse and error.networkResponse.data are non-null, the error is built from b. Otherwise,
                // or if b cannot be parsed, it is reported as a no-network error.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    getDealersError = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getError(error.networkResponse.data);
                    if (getDealersError == null) {
                        getDealersError = com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError();
                    }
                    if (getDealersError != null) {
                        if (!isFromDealerEarningsFragment) {
                            dealerCodeEarningsPresenter.onFetchDealerCodeEarningsError(getDealersError);
                        } else {
                            dealerPerformanceEarningsPresenter.onFetchDealerCodeEarningsError(getDealersError);
                        }
                    }
                } else {
                    if (!isFromDealerEarningsFragment) {
                        dealerCodeEarningsPresenter.onFetchDealerCodeEarningsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                    } else {
                        dealerPerformanceEarningsPresenter.onFetchDealerCodeEarningsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error.getNoNetworkError());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds a response only when both totals and monthly rows exist for dealerCode under
     * tableName; if either list is empty it returns null and the caller skips the cached delivery.
     * Each monthly row gets its result items looked up by its own code, matching how the save step
     * stamped them.
     */
    private EarningsResponse retrieveDealerEarningsResponse() {
        List<TotalsResponse> totalsResponseList = TotalsResponse.retrieveListOfTotalsByDealerCode(dealerCode, tableName);
        if (totalsResponseList.size() == 0) {
            return null;
        }
        List<MonthlyByCode> monthlyByCodeList = MonthlyByCode.retrieveMonthlyByCode(dealerCode, tableName);
        if (monthlyByCodeList.size() == 0) {
            return null;
        }

        for (MonthlyByCode monthlyByCode : monthlyByCodeList) {
            List<ResultsItem> resultsItemList = ResultsItem.retrieveResultsItemList(monthlyByCode.getCode(), tableName);
            monthlyByCode.setResults(resultsItemList);
        }

        EarningsResponse earningsResponse = new EarningsResponse();
        // Totals are put into MonthComparator order before being handed out, so cached data
        // reaches the presenter in that month order.
        Collections.sort(totalsResponseList, new MonthComparator());
        earningsResponse.setTotals(totalsResponseList);
        earningsResponse.setItems(monthlyByCodeList);
        return earningsResponse;
    }

    /**
     * Replaces the cached earnings with the given response. Empty totals end the save at once,
     * leaving the old cache, monthly rows included, as it was. Empty items keep the freshly saved
     * totals but leave the older monthly and result rows in place.
     */
    private void saveDealerEarningsResponse(EarningsResponse earningsResponse) {
        List<TotalsResponse> totalsResponseList = earningsResponse.getTotals();
        if (totalsResponseList.size() == 0) {
            return;
        }

        // Clear the previously cached totals before saving the new ones
        From queryBuilder = SQLite.delete(TotalsResponse.class);
        // Removes every cached totals row whose tableName column equals the literal shown, across
        // all dealer codes, before the new totals are inserted.
        new Where(queryBuilder, TotalsResponse_Table.tableName.eq("DealerCodeEarnings")).execute();

        for (TotalsResponse totalsResponse : totalsResponseList) {
            // Dealer code and qualifier are stamped on each row because the cache read looks
            // totals up by these two values.
            totalsResponse.setDealerCode(dealerCode);
            totalsResponse.setTableName(tableName);
            totalsResponse.save();
        }

        List<MonthlyByCode> monthlyByCodeList = earningsResponse.getItems();
        if (monthlyByCodeList.size() == 0) {
            return;
        }

        // Monthly and result rows for this qualifier are cleared together, across all dealer
        // codes, so result items left from an earlier save cannot attach to a newly saved month
        // code.
        From monthlyByCodeQueryBuilder = SQLite.delete(MonthlyByCode.class);
        new Where(monthlyByCodeQueryBuilder, MonthlyByCode_Table.tableName.eq(tableName)).execute();
        From resultsItemQueryBuilder = SQLite.delete(ResultsItem.class);
        new Where(resultsItemQueryBuilder, ResultsItem_Table.tableName.eq(tableName)).execute();
        for (MonthlyByCode monthlyByCode : monthlyByCodeList) {

            List<ResultsItem> resultsItemList = monthlyByCode.getResults();
            for (ResultsItem resultsItem : resultsItemList) {
                // Each result item takes its parent's code, which is the key
                // retrieveResultsItemList uses to reattach it to that month on the next cache
                // read.
                resultsItem.setCode(monthlyByCode.getCode());
                resultsItem.setDealerCode(dealerCode);
                resultsItem.setTableName(tableName);
                resultsItem.save();
            }
            monthlyByCode.setTableName(tableName);
            monthlyByCode.setDealerCode(dealerCode);
            monthlyByCode.save();
        }
    }
}
