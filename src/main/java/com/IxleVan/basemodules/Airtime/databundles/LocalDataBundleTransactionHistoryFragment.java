/*
 * Shows a paged history of local data bundle transactions and switches between the list, a
 * server-error panel and a no-items panel. After the views are injected, initialization builds the
 * adapter and list, shows the progress dialog, gets an activity-scoped view model, clears it, and
 * only then attaches the observers. From then on the observers drive the screen: paged lists go to
 * the adapter, progress states toggle the dialog, and failure or empty-result strings switch
 * panels or raise a toast. The Try again button and view teardown both invalidate the current data
 * source.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory.LocalDataBundleTransactionViewModel;
import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistory.LocalDataBundleTransactionViewModelFactory;
import com.IxleVan.basemodules.Airtime.databundles.adapter.LocalDataTransactionAdapter;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.models.NetworkModelResponse;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_local_data_bundle_transaction_history)
public class LocalDataBundleTransactionHistoryFragment extends BaseFragment implements IGeneralView {

    private final String tag = LocalDataBundleTransactionHistoryFragment.class.getName();

    @ViewById
    ConstraintLayout constraintLayoutNoItems;
    @ViewById
    LinearLayout linearLayoutServerError;
    @ViewById
    RecyclerView recyclerViewLocalDataBundleTransaction;
    @ViewById
    TextView tryAgain;
    @ViewById
    TextView textViewDealerContact;
    @ViewById
    TextView textViewNoDealerCodeFound;
    @ViewById
    TextView textViewDealerWebsite;


    private LocalDataTransactionAdapter adapter;
    /**
     * Taken from the activity's ViewModelProvider, so it is shared within that activity and
     * outlives this fragment's view.
     */
    private LocalDataBundleTransactionViewModel localDataBundleTransactionViewModel;
    private IxleVanProgressDialog ixleVanProgressDialog;


    /**
     * Goes through the AndroidAnnotations builder so that layout and view injection take place,
     * then sets the switcher field that this fragment inherits.
     */
    public static LocalDataBundleTransactionHistoryFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        LocalDataBundleTransactionHistoryFragment instance = LocalDataBundleTransactionHistoryFragment_.builder().build();
        instance.fragmentSwitcher = fragmentSwitcher;
        return instance;
    }

    @AfterViews
    public void initialization() {
        // Without an activity there is no owner for the view model or the progress dialog, so
        // setup stops here and no observers are attached.
        if (getActivity() == null)
            return;

        UIHelper.setScreenName(getActivity(), "Local Data Bundle Transaction");

        ixleVanProgressDialog = new IxleVanProgressDialog();
        adapter = new LocalDataTransactionAdapter(getContext(), getLayoutInflater());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewLocalDataBundleTransaction.setLayoutManager(linearLayoutManager);
        recyclerViewLocalDataBundleTransaction.setHasFixedSize(true);
        recyclerViewLocalDataBundleTransaction.setAdapter(adapter);

        resetRecycler();
        retryButton();

        // Shown before the view model is fetched; only a LOADED or FAILURE progress value hides it
        // again.
        showLoadingUI();


        localDataBundleTransactionViewModel = (new ViewModelProvider(getActivity(),
                new LocalDataBundleTransactionViewModelFactory(getActivity()))).get(LocalDataBundleTransactionViewModel.class);
        // Called before observing because the activity-scoped view model could otherwise hand
        // earlier results to these new observers.
        localDataBundleTransactionViewModel.clearDown();

        setUpLocalDataBundleTransactionObserver();

    }

    /**
     * Starts in the list state, with both message panels and the dealer contact and website texts
     * hidden.
     */
    private void resetRecycler() {
        recyclerViewLocalDataBundleTransaction.setVisibility(View.VISIBLE);
        linearLayoutServerError.setVisibility(View.GONE);
        constraintLayoutNoItems.setVisibility(View.GONE);
        textViewDealerContact.setVisibility(View.GONE);
        textViewDealerWebsite.setVisibility(View.GONE);
    }

    private void retryButton() {
        tryAgain.setOnClickListener(v -> {
            recyclerViewLocalDataBundleTransaction.setVisibility(View.VISIBLE);
            linearLayoutServerError.setVisibility(View.GONE);
            constraintLayoutNoItems.setVisibility(View.GONE);

            // Invalidating the data source makes the paged list reload from the start
            if (adapter != null && adapter.getCurrentList() != null) {
                adapter.getCurrentList().getDataSource().invalidate();
                // Re-attaching the adapter and signalling a full data change makes the list redraw
                // while the new paged list loads.
                recyclerViewLocalDataBundleTransaction.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void setUpLocalDataBundleTransactionObserver() {

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are attached again with the next view.
        localDataBundleTransactionViewModel.getLocalDataBundleTransactionHistoryLiveData().observe(getViewLifecycleOwner(),
                adapter::submitList);

        // Only LOADING shows the dialog; LOADED and FAILURE both hide it, and any other value
        // leaves it as it is.
        localDataBundleTransactionViewModel.getLocalDataBundleTransactionHistoryProgressLiveData().observe(getViewLifecycleOwner(), networkModelResponse -> {
            if (networkModelResponse == NetworkModelResponse.LOADED)
                dismissLoadingUI();

            if (networkModelResponse == NetworkModelResponse.LOADING)
                showLoadingUI();

            if (networkModelResponse == NetworkModelResponse.FAILURE)
                dismissLoadingUI();
        });

        // A network failure replaces the list with the server-error panel, which the Try again
        // handler hides again.
        localDataBundleTransactionViewModel.getLocalDataBundleTransactionHistoryNetworkFailure().observe(getViewLifecycleOwner(), this::showServerErrorUI);

        localDataBundleTransactionViewModel.getLocalDataBundleTransactionHistoryErrorResponseMutableLiveData().observe(getViewLifecycleOwner(), this::showToastMessage);

        // A non-null message is written into the no-dealer-code text, and the no-items panel takes
        // the list's place.
        localDataBundleTransactionViewModel.getEmptyLiveDataForInitialLoading().observe(getViewLifecycleOwner(), this::showNoDealerCodeMessage);
    }

    private void showToastMessage(String errorMessage) {
        // clearDown resets the holders to null, which shows nothing.
        if (errorMessage == null) return;
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    private void showServerErrorUI(String errorMessage) {
        // The null guard keeps a cleared value from hiding the list.
        if (errorMessage == null) return;
        recyclerViewLocalDataBundleTransaction.setVisibility(View.GONE);
        linearLayoutServerError.setVisibility(View.VISIBLE);
        constraintLayoutNoItems.setVisibility(View.GONE);
    }

    private void showNoDealerCodeMessage(String errorMessage) {
        if (errorMessage == null) return;
        textViewNoDealerCodeFound.setText(errorMessage);

        recyclerViewLocalDataBundleTransaction.setVisibility(View.GONE);
        linearLayoutServerError.setVisibility(View.GONE);
        constraintLayoutNoItems.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLoadingUI() {
        if (getActivity() == null)
            return;

        // Shown over the current activity, which the guard above requires to exist.
        ixleVanProgressDialog.showProgress(getActivity());
    }

    @Override
    public void dismissLoadingUI() {
        // Runs for LOADED and FAILURE even if the dialog was never shown.
        ixleVanProgressDialog.hideProgress();
    }

    @Override
    public void handleEmptyResponse(boolean isEmpty) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Marks the current data source invalid with the same three steps the retry handler uses.
        if (adapter != null && adapter.getCurrentList() != null) {
            adapter.getCurrentList().getDataSource().invalidate();
            recyclerViewLocalDataBundleTransaction.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
