package com.IxleVan.basemodules.statement.interfaces;

import com.IxleVan.basemodules.core.interfaces.IGeneralModel;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.Interface.IAndroidPresenter;
import com.IxleVan.basemodules.statement.adapter.StatementDownloadAdapter;
import com.IxleVan.basemodules.statement.models.StatementDownloadItem;

import java.util.ArrayList;

/**
 * Download-side MVP contract; its nested types share names with those in StatementMonthContract,
 * so imports must pick the right one.
 */
public interface StatementDownloadContract {
    interface IStatementView extends IGeneralView {
        void initialiseAdapter(StatementDownloadAdapter availableStatementAdapter);
        /**
         * Same element type as onStatementDetailsReceived, so the presenter can pass a received
         * list on unchanged.
         */
        void onStatementListReceived(ArrayList<Object> availableStatements);
    }

    interface IStatementPresenter extends IAndroidPresenter {
        /**
         * Attach {@link IStatementView} to this presenter
         */
        void attachView(IStatementView mView);

        /**
         * Display available statements for download
         */
        void displayStatementsAvailableForDownload();

        /**
         * Initialise display of this view
         */
        void initialiseDisplay();

        /**
         * Handle response when list of available statements is received
         */
        void onStatementDetailsReceived(ArrayList<Object> data);
    }

    /**
     * T is the presenter type passed to attachPresenter and returned by getPresenter.
     */
    interface IStatementModel<T> extends IGeneralModel {
        void attachPresenter(T presenter);

        T getPresenter();

        /**
         * Get statements available when showing downloadable statements.
         */
        ArrayList<StatementDownloadItem> getStatementsForDownload();

        /**
         * Items for download and items on disk share the one StatementDownloadItem type.
         */
        ArrayList<StatementDownloadItem> getStatementsOnDisk();

        /**
         * Request for list of available statements
         */
        void requestStatementDetails();
    }
}
