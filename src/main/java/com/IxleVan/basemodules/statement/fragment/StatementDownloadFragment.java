/*
 * Backs the statement download screen. initialise() creates a StatementDownloadPresenterImpl,
 * attaches this fragment to it as its view, and asks it to set up the display. Of the view
 * callbacks, only initialiseAdapter acts here: it stores the adapter and shows a short toast.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.statement.adapter.StatementDownloadAdapter;
import com.IxleVan.basemodules.statement.impl.StatementDownloadPresenterImpl;
import com.IxleVan.basemodules.statement.interfaces.StatementDownloadContract;

import java.util.ArrayList;

public class StatementDownloadFragment extends BaseFragment implements StatementDownloadContract.IStatementView {
    RecyclerView downloadRecyclerView;
    private StatementDownloadAdapter adapter;
    private StatementDownloadContract.IStatementPresenter presenter;

    // called by the generated subclass once the views are bound
    public void initialise() {
        // A new presenter is built on every call. The subclass calls this each time its views are
        // bound, so each new view hierarchy gets its own presenter.
        presenter = new StatementDownloadPresenterImpl();
        presenter.attachView(this);
        presenter.initialiseDisplay();
    }

    @Override
    public void dismissLoadingUI() {

    }

    @Override
    public void handleEmptyResponse(boolean mShowResponse) {

    }

    @Override
    public void initialiseAdapter(StatementDownloadAdapter adapter) {
        // The adapter is only kept in the field; nothing here sets it on downloadRecyclerView.
        this.adapter = adapter;
        Toast.makeText(getContext(), "Adapter has been initialised", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatementListReceived(ArrayList<Object> list) {

    }

    @Override
    public void showLoadingUI() {

    }
}
