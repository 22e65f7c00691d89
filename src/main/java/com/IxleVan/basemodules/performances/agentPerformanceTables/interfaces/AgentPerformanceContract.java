/*
 * Declares the three roles of the agent performance screen: a model that fetches earnings data, a
 * presenter that receives its results, and a view that shows them. The two data sets, first call
 * recharge and RICA, follow the same path. The model fetches, then calls the presenter with the
 * data, an Error, or an empty-result notice. The presenter then drives the view's loading,
 * display, error and could-not-load methods.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.interfaces;

import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettlePresenterView;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.ISettleTransactionContext;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.Firstcallrechargeresponse;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.rica.AgentRicaPerformanceResponse;

public interface AgentPerformanceContract {
    /**
     * Both abstract classes take an ISettleTransactionContext and pass it to ISettlePresenterView;
     * the model implementation passes its own presenter here as that context.
     */
    abstract class IAgentPerformanceModels extends ISettlePresenterView {

        public IAgentPerformanceModels(ISettleTransactionContext context) {
            super(context);
        }

        /**
         * The implementation starts both fetches, the RICA one before the first call recharge one.
         */
        public abstract void fetchAgentEarningsInformation();

        public abstract void fetchFirstCallRecharge();

        public abstract void fetchRicaData();


    }


    abstract class IAgentPerformancePresenter extends ISettlePresenterView{

        public IAgentPerformancePresenter(ISettleTransactionContext context) {
            super(context);
        }

        public abstract void fetchFCRData();

        public abstract void onFirstCallRechargeInformationReceived(Firstcallrechargeresponse firstcallrechargeresponse);

        public abstract void onFirstCallRechargeError(Error error);

        public abstract void onEmptyFirstCallRechargeReceived();

        public abstract void fetchRicaData();

        public abstract void onRicaInformationReceived(AgentRicaPerformanceResponse agentRicaPerformanceResponse);

        public abstract void onRicaError(Error error);

        public abstract void onEmptyRicaInformationReceived();
    }

    interface IAgentPerformanceView extends IGeneralView {
        void showCouldNotLoadFCRText();
        void displayFirstCallRechargeInformation(Firstcallrechargeresponse firstcallrechargeresponse);
        void handleFetchFirstCallRechargeError(Error error);
        void showFcrLoading();
        void hideFcrLoading();

        void showRicaLoading();
        void hideRicaLoading();
        void showCouldNotLoadRicaText();
        void displayRicaInformation(AgentRicaPerformanceResponse agentRicaPerformanceResponse);
        void handleFetchRicaError(Error error);


    }
}
