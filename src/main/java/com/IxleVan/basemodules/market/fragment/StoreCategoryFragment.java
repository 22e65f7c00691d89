/*
 * Shows the categories of one shop and opens a category's product screen when one is tapped.
 * newInstance puts the shop into the arguments and onCreate reads it back. onCreateView then
 * inflates the layout, creates a CategoryPresenter with this fragment as its view and asks it to
 * load the shop's categories by id. The view methods below switch between the progress panel, the
 * category list and the retry panel, and the retry button repeats the same load. The shop's layout
 * value picks a one-column list or a two-column grid.
 */
package com.IxleVan.basemodules.market.fragment;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Interface.ICategoryView;
import com.IxleVan.basemodules.market.adapter.ElectronicStoreAdapter;
import com.IxleVan.basemodules.market.adapter.NewCategoryAdapter;
import com.IxleVan.basemodules.market.autoslideviewpager.ScreenLabel;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.CategoryPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryFragment extends BaseFragment implements ICategoryView, NewCategoryAdapter.OnItemClickListener {
    private LinearLayout progressLoading;
    private CategoryPresenter presenter;
    /**
     * Handed to the first NewCategoryAdapter in onCreateView; displayCategory builds its adapters
     * from the list it receives instead.
     */
    private List<Category> categoryList = new ArrayList<>();
    private NewCategoryAdapter newCategoryAdapter;
    private RecyclerView recyclerViewCategory;
    /**
     * Shop read back in onCreate; its id drives every category load and its layout value selects
     * list or grid display.
     */
    private ShopDetails stores;
    private LinearLayout retryScreenLayout;
    private final String TAG = StoreCategoryFragment.class.getName();


    /**
     * Public no-argument constructor so the system can rebuild the fragment; state then comes back
     * only through the arguments bundle.
     */
    public StoreCategoryFragment(){}


    /**
     * The shop is only put into the arguments when it is non-null; onCreate reads it back, also
     * when the system rebuilds the screen. onCreateView reads stores.getShopId() without a check,
     * so callers must pass a shop.
     */
    public static StoreCategoryFragment newInstance(FragmentSwitcher fragmentSwitcher, ShopDetails storesFromLandingPage) {
        StoreCategoryFragment storeFragment = new StoreCategoryFragment();
        // The switcher is kept only in this field, not in the arguments, so it is not part of what
        // the system restores.
        storeFragment.fragmentSwitcher = fragmentSwitcher;
        // An empty bundle is always set, so getArguments() in onCreate is non-null even when no
        // shop is given; stores is then null.
        storeFragment.setArguments(new Bundle());
        if(storesFromLandingPage !=null){
            storeFragment.getArguments().putSerializable("stores", storesFromLandingPage);
        }
        return storeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stores = (ShopDetails) getArguments().getSerializable("stores");
    }

    @Override
    public void broadcastValidAccessToken() {

    }

    @Override
    public void dismissLoadingUI() {
        progressLoading.setVisibility(View.GONE);
    }

    @Override
    public void displayCategory(List<Category> category) {
        // The progress panel is hidden before the context check, so it is cleared even when the
        // fragment is no longer attached and no adapter is built.
        progressLoading.setVisibility(View.GONE);
        if (getContext() == null){
            return;
        }
        // display the category list
        if(stores.getLayout().equalsIgnoreCase("list")){
            newCategoryAdapter =  new NewCategoryAdapter(getContext(),this,category);
            recyclerViewCategory.setAdapter(newCategoryAdapter);
            newCategoryAdapter.notifyDataSetChanged();
        }else{
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2,GridLayoutManager.VERTICAL,false);
            ElectronicStoreAdapter electronicStoreAdapter = new ElectronicStoreAdapter(getContext(),this,category);
            recyclerViewCategory.setLayoutManager(gridLayoutManager);
            recyclerViewCategory.setHasFixedSize(true);
            recyclerViewCategory.setAdapter(electronicStoreAdapter);
            electronicStoreAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void displayEmptyCategoryList() {
        progressLoading.setVisibility(View.GONE);
        // An empty result shows the same retry panel as an error, so the user can ask for the list
        // again.
        retryScreenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void invalidateAccessToken() {
        AppLogger.d(TAG, "*** invalidateAccessToken not yet implemented ***");
    }

    @Override
    public void onCategoryItemClick(Category category, int position) {

        try {
            // Tracking sends the category title as the action and the stored agent id as the
            // label; any exception is only logged, so the navigation below still happens.
            Helper.getTracker(getContext()).send(new HitBuilders.EventBuilder()
                    .setCategory(getContext().getResources().getString(R.string.market_category))
                    .setAction(category.getTitle())
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .build());
        }catch (Exception ex){
            AppLogger.d("Error", " " +ex);
        }

        // The product screen gets the tapped category and this shop, and is opened through the
        // switcher set in newInstance.
        StoreProductFragment storeProductFragment= StoreProductFragment.getInstance(fragmentSwitcher,category,stores);
        fragmentSwitcher.openFragment(storeProductFragment);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_store, menu);
        MenuItem item = menu.findItem(R.id.action_shopping);
        // The cart item from menu_store is refreshed through UIHelper each time the menu is built.
        UIHelper.updateCartMenuItem(getActivity(), item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // In navigate-back mode the shared fragment count is lowered and no view is made, so no
        // screen name, toolbar title or category load happens.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        // set the screen name
        ScreenLabel.getInstance().setScreenSelected("SCREEN_CATEGORY");

        // set the toolbar title
        if(stores != null){
            if(stores.getShopName() != null){
                UIHelper.setScreenName(getActivity(), stores.getShopName());
            }
        }
        View view = inflater.inflate(R.layout.fragment_store_category, container, false);

        LinearLayout topLayout = view.findViewById(R.id.llTopPanel);

        topLayout.setVisibility(View.GONE);

        recyclerViewCategory = view.findViewById(R.id.categoryListRecyclerView);
        retryScreenLayout = view.findViewById(R.id.retryScreenLayout);
        progressLoading = view.findViewById(R.id.linearlayout_progress);
        LinearLayout linearLayoutRetry = view.findViewById(R.id.retryshops);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        recyclerViewCategory.setLayoutManager(linearLayoutManager);
        newCategoryAdapter =new NewCategoryAdapter(getContext(),this,categoryList);


        //load the categories
        presenter = new CategoryPresenter(this);
        // Loading starts as soon as the view exists; stores must be non-null here.
        presenter.loadStoreCategories(stores.getShopId());

        // retry loading the categories
        linearLayoutRetry.setOnClickListener(v -> {
            // Retry swaps the retry panel for the progress panel, then requests the same shop's
            // categories again.
            retryScreenLayout.setVisibility(View.GONE);
            progressLoading.setVisibility(View.VISIBLE);
            presenter.loadStoreCategories(stores.getShopId());
        });
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void showErrorMessage(String message) {
        // The message is not shown; errors lead to the same retry panel as an empty list.
        progressLoading.setVisibility(View.GONE);
        retryScreenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingUI() {
        progressLoading.setVisibility(View.VISIBLE);
    }



}
