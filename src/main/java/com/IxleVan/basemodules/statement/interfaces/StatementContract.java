/*
 * Specialises the month-statement MVP contracts by binding the model to this presenter and the
 * presenter to this view, and adds month tabs.
 */
package com.IxleVan.basemodules.statement.interfaces;

/**
 * Contract interface for implementing Presenter, View, Model
 * following MVP design.
 */

public interface StatementContract {

    interface IStatementModel extends StatementMonthContract.IStatementModel<IStatementPresenter> {
        /**
         * Constants in an interface are implicitly public static final.
         */
        String MONTH_FORMAT = "yyyy-MM";
        String DAY_HEADER_FORMAT = "EEE (dd MMMM)";
    }

    interface IStatementView extends StatementMonthContract.IStatementView  {
        void addTab(String display, String month);
    }

    interface IStatementPresenter extends StatementMonthContract.IStatementPresenter<IStatementView> {
       void onNewMonthAdded(String display, String month);
    }

}
