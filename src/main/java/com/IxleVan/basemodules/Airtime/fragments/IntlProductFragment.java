/*
 * Shows the products of the network chosen on the main fragment as a vertical list, filled when
 * the page becomes visible. setUserVisibleHint reads the network from the CountryListener and
 * hands its products to updateProductListView. That method builds the adapter on the first fill
 * and refreshes the same list on later ones.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.adapters.ProductAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.CountryListener;
import com.IxleVan.basemodules.Airtime.model.Denominator;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import logging.AppLogger;

public class IntlProductFragment extends BaseFragment {

    RecyclerView recycler_view_product;
    private CountryListener listener;
    private List<Denominator> productList = new ArrayList<>();
    private ProductAdapter adapter;
    private boolean initialised = false;

    public IntlProductFragment() {

    }

    /**
     * Built through IntlProductFragment_ so view binding runs; the listener is kept only in a
     * field, not in the arguments.
     */
    public static IntlProductFragment getInstance(CountryListener listener) {
        IntlProductFragment productFragment = IntlProductFragment_.builder().build();
        productFragment.listener = listener;
        return productFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page rebuilt by the system comes through the empty constructor: take the main fragment's selections.
        if (listener == null && getParentFragment() instanceof CountryListener)
            listener = (CountryListener) getParentFragment();
    }

    public void initialiseViews() {

    }

    private void updateProductListView(List<Denominator> products, boolean productUpdate) {
        if (recycler_view_product == null) {
            AppLogger.debug(this.getClass().getName(), "*** aborting update for now. recycler view is null ***");
            return;
        }

        boolean showLatest = false;
        // First fill, or no adapter yet: the list is copied in its given order and a new adapter
        // shares productList, so later edits to productList show through it.
        if (productList.size() == 0 || recycler_view_product.getAdapter() == null) {
            showLatest = true;
            productList.clear();
            productList.addAll(products);
            recycler_view_product.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycler_view_product.setLayoutManager(layoutManager);
            adapter = new ProductAdapter(getContext(), listener, productList);
            recycler_view_product.setAdapter(adapter);
            initialised = true;
        }

        // Later refresh: products pass through a TreeSet, so the list is sorted by Denominator's
        // natural order and entries that compare equal collapse to one.
        if (productUpdate && !showLatest) {
            adapter.notifyItemRangeRemoved(0, productList.size());
            productList.clear();
            TreeSet<Denominator> productSet = new TreeSet<>(products);
            productList.addAll(productSet);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page rebuilt after a turn has lost the main fragment's network: nothing is listed until one is chosen.
        if (isVisibleToUser && listener != null && listener.getNetwork() != null) {
            // initialised is false on the first visible call, so only the build branch runs; on
            // later calls it is true and, with a non-empty list, the sorted refresh runs instead.
            updateProductListView(listener.getNetwork().getProducts(), initialised);
        }
    }
}
