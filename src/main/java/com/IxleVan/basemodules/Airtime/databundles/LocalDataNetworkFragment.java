/*
 * Lists the mobile network operators a user can pick for a local data bundle and keeps at most one
 * of them marked as chosen. When its view is made it builds the adapter over a field list and,
 * only if that list is empty, shows a progress dialog, asks the activity-scoped view model for the
 * operators of "ZAF" and observes three LiveData streams. Each observer callback detaches its own
 * observer on first delivery and hides the dialog. The operator callback fills both the displayed
 * list and a copy that keeps the loaded order. The sort button toggles between name order and that
 * loaded order, and the adapter reports picks back through LocalDataNetworkSelected.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.Airtime.databundles.adapter.LocalDataNetworkAdapter;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataBundleSelections;
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkListener;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModel;
import com.IxleVan.basemodules.Airtime.databundles.mvvm.LocalDataNetworkViewModelFactory;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("all")
public class LocalDataNetworkFragment extends BaseFragment implements LocalDataNetworkListener, IGeneralView {

    private final String tag = LocalDataNetworkFragment.class.getSimpleName();
    /**
     * The adapter is given this same list object, so in-place changes here appear after
     * notifyDataSetChanged. Being a field, it keeps its contents when the view is recreated on the
     * same fragment instance, which is what lets onViewCreated skip the reload.
     */
    private List<LocalDataNetworkResponse> localDataNetworkResponseList = new ArrayList<>();
    private LocalDataNetworkViewModel localDataNetworkViewModel;
    private IxleVanProgressDialog ixleVanProgressDialog;
    private RecyclerView rvLocalDataNetworkOption;
    private ImageButton buttonSort;
    /**
     * Operators in the order they arrived. It holds the same objects as the displayed list, so a
     * selection flag set through one list shows in both.
     */
    private final List<LocalDataNetworkResponse> originalList = new ArrayList<>();
    /**
     * True while the displayed list is in loaded order; each sort click flips it.
     */
    private boolean unSorted = true;

    //Data Adapters
    private LocalDataNetworkAdapter localDataNetworkAdapter;

    private void initialiseViews(View view) {
        rvLocalDataNetworkOption = view.findViewById(R.id.recyclerNetworkSelectionTypes);
        buttonSort = view.findViewById(R.id.imageButtonSort2);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null)
            return;
        UIHelper.setScreenName(getActivity(), getResources().getString(R.string.local_data_network));
        initialiseViews(view);
        ixleVanProgressDialog = new IxleVanProgressDialog();
        LocalDataBundleSelections.clearSelections();//Refresh and clearing all the users selection
        // Must run before the fetch below, because this is where the view model is obtained; until
        // then localDataNetworkViewModel is null.
        prepareAdapter(localDataNetworkResponseList);
        if (localDataNetworkResponseList.isEmpty()) {
            showLoadingUI();
            localDataNetworkViewModel.getNetworkOperator("ZAF");
            // The observers are registered after the request, which still works because LiveData
            // hands its latest value to a newly active observer.
            setUpNetworkOperatorsObserver();
        }
        buttonSort.setOnClickListener(this::onSortClicked);
    }

    private void onSortClicked(View view) {
        if (unSorted) {
            // Sorts the shared list in place, e.g. operators loaded as C, A, B become A, B, C. The
            // next click copies originalList back, giving C, A, B again.
            localDataNetworkResponseList.sort(Comparator.comparing(LocalDataNetworkResponse::getOperatorName));
           localDataNetworkAdapter.notifyDataSetChanged();
            unSorted = false;
        } else {
            localDataNetworkResponseList.clear();
            localDataNetworkResponseList.addAll(originalList);
            localDataNetworkAdapter.notifyDataSetChanged();
            unSorted = true;
        }
    }

    private void onOperatorsLoaded(List<LocalDataNetworkResponse> operators) {
        // Detaching makes this a one-shot callback. The error and no-network observers stay
        // attached until they fire themselves.
        localDataNetworkViewModel.getLocalDataNetworkOperators().removeObservers(getViewLifecycleOwner());
        Objects.toString(operators);
        dismissLoadingUI();
        localDataNetworkResponseList.addAll(operators);
        // Both lists receive the same elements, so a second delivery would append to each rather
        // than replace.
        originalList.addAll(operators);
        localDataNetworkAdapter.notifyDataSetChanged();
    }

    private void onErrorReceived(String error) {
        localDataNetworkViewModel.getErrorLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }

    private void onNoNetworkReceived(String message) {
        localDataNetworkViewModel.getNoNetworkLiveData().removeObservers(getViewLifecycleOwner());
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        dismissLoadingUI();
    }


    public static LocalDataNetworkFragment newInstance(FragmentSwitcher switcher) {
        LocalDataNetworkFragment fragment = new LocalDataNetworkFragment();
        fragment.fragmentSwitcher = switcher;
        return fragment;
    }

    /**
     * Prepare the network list adapter
     *
     * @param theNetworksList the network models list
     */
    private void prepareAdapter(List<LocalDataNetworkResponse> theNetworksList) {
        if (getActivity() != null) {
            // Scoped to the activity, so every fragment of that activity asking for this class
            // gets the same instance, and it outlives this fragment's view.
            localDataNetworkViewModel = new ViewModelProvider(getActivity(), new LocalDataNetworkViewModelFactory(getActivity())).get(LocalDataNetworkViewModel.class);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rvLocalDataNetworkOption.setLayoutManager(layoutManager);// set LayoutManager to RecyclerView
            rvLocalDataNetworkOption.setHasFixedSize(true);
            localDataNetworkAdapter = new LocalDataNetworkAdapter(getActivity(), theNetworksList, this, fragmentSwitcher);
            rvLocalDataNetworkOption.setAdapter(localDataNetworkAdapter);
        }

    }

    private void setUpNetworkOperatorsObserver() {
        localDataNetworkViewModel.getLocalDataNetworkOperators().observe(
                getViewLifecycleOwner(),
                this::onOperatorsLoaded
        );
        localDataNetworkViewModel.getErrorLiveData().observe(
                getViewLifecycleOwner(),
                this::onErrorReceived
        );
        localDataNetworkViewModel.getNoNetworkLiveData().observe(
                getViewLifecycleOwner(),
                this::onNoNetworkReceived
        );
    }

    @Override
    public void LocalDataNetworkSelected(LocalDataNetworkResponse selectedNetwork, int position) {

        // Clears every flag first, so at most one operator stays marked. Because originalList
        // holds the same objects, the mark survives sort toggles.
        for (LocalDataNetworkResponse networkModel : localDataNetworkResponseList) {
            networkModel.setUserSelection(false);
        }
        /**Update and set the selection made by the user */
        selectedNetwork.setUserSelection(true);
        // position is the index in the displayed list as reported by the adapter, so it refers to
        // the current order, sorted or not.
        localDataNetworkResponseList.set(position, selectedNetwork);//update the entry with the selected one
        localDataNetworkAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_data_network, container, false);
    }

    /**
     * REQUIRED INTERFACE OVERRIDES HERE
     **/
    @Override
    public void dismissLoadingUI() {
        // The dialog is created in onViewCreated, so a call before the view exists does nothing.
        if (ixleVanProgressDialog != null)
            ixleVanProgressDialog.hideProgress();
    }

    @NonNull
    @Override
    public void showLoadingUI() {
        if (getActivity() == null)
            return;

        // ixleVanProgressDialog is created in onViewCreated before this is called there.
        ixleVanProgressDialog.showProgress(getActivity());

    }

    @Override
    public void handleEmptyResponse(boolean isValidated) {
        //We have no implementation for this here
    }

}
