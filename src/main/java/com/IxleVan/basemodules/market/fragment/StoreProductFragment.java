/*
 * Shows the products of one shop category in a two-column grid, loads further pages on downward
 * scrolls, sorts the loaded products by price and opens a product's detail screen. getInstance
 * stores the category and shop in the arguments and onCreate reads them back. onCreateView wires
 * the views, grid spans, scroll listener and sort spinner. It then creates a ProductListPresenter
 * with this fragment as its view and requests the first page, which comes back through
 * displayProductsInStore. productList, mAdapter, offset and loading are shared by the scroll
 * listener, the sort code and those view methods.
 */
package com.IxleVan.basemodules.market.fragment;

import logging.AppLogger;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Interface.IStoreProductView;
import com.IxleVan.basemodules.market.adapter.StoreProductAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.ProductListPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoreProductFragment extends BaseFragment implements IStoreProductView,StoreProductAdapter.OnItemClickListener {
    private static String TAG = "StoreProductFragment";
    /**
     * Rows shown by the adapter; each price sort moves every item into a new list, points this
     * field at it and attaches a new adapter.
     */
    private List<Product> productList = new ArrayList<>();
    private StoreProductAdapter mAdapter;
    private LinearLayout progressBar;
    private LinearLayout refreshScreen;
    private RecyclerView mRecyclerView;
    private ProductListPresenter presenter;
    /**
     * The category given to getInstance for this instance.
     */
    private Category selectedStoreCategory;
    private ShopDetails shopDetails;
    private TextView itemFound;
    /**
     * Paging gate: the scroll listener requests a page only while this is true and clears it when
     * it does. An appended page sets it again, and an empty result leaves it false, so no further
     * pages are asked for.
     */
    private boolean loading = true;
    /**
     * These three are refreshed from the grid's layout manager on each downward scroll and are
     * only read by that check.
     */
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;
    private Spinner spinnerSorting;
    /**
     * Start index of the next page request; each scroll-triggered load adds limit to it before
     * asking.
     */
    private int offset=Definitions.storeOffset;
    private int limit=Definitions.storeLimit;


    /**
     * Public no-argument constructor so the system can rebuild the fragment from its arguments.
     */
    public StoreProductFragment(){}

    public static StoreProductFragment getInstance(FragmentSwitcher fragmentSwitcher, Category category, ShopDetails storeDetails) {
        StoreProductFragment fragment = new StoreProductFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        Bundle arguments = new Bundle();
        // Both values are stored as given, so either may be null; onCreateView checks the category
        // but not the shop.
        arguments.putSerializable("category", category);
        arguments.putSerializable("shopDetails", storeDetails);
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedStoreCategory = (Category) getArguments().getSerializable("category");
        shopDetails = (ShopDetails) getArguments().getSerializable("shopDetails");
    }

    /**
     * The first entry is a placeholder: selecting it matches neither branch, so the order is left
     * as it is.
     */
    private void setupSortingUI() {
        final List<String> spinnerList = new ArrayList<>();
        spinnerList.add("Sort by");
        spinnerList.add("PRICE High to Low");
        spinnerList.add("PRICE Low to High");

        ArrayAdapter spinnerListAdapter = new ArrayAdapter(getContext(), R.layout.item_spinne, spinnerList);
        spinnerListAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerSorting.setAdapter(spinnerListAdapter);
        spinnerSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The == tests below hold because the selected item is the very string literal
                // added to spinnerList above, and equal literals are one interned object.
                Object item = spinnerSorting.getSelectedItem();
            try{
                // Selection sort from highest to lowest price. Each pass scans the remaining
                // items, keeps the last one whose original price is at least the current max,
                // moves it to sortHighToLow and removes it. For prices [5, 9, 9, 2] the passes
                // pick the second 9, then the first 9, then 5, then 2.
                if(item == "PRICE High to Low"){
                    List<Product> sortHighToLow = new ArrayList<>();
                    // Not a copy: this is the productList object itself, so it is emptied as items
                    // move and only sortHighToLow holds them afterwards.
                    List<Product> listOfProduct = productList;
                    //check if list is not empty
                    if (!listOfProduct.isEmpty()) {
                        do {
                            float max_price = 0;
                            int productPos = -1;
                            for (int i = 0; i < listOfProduct.size(); i++) {
                                // check for max_price compared to the price of product's list
                                if (listOfProduct.get(i).getOriginalPrice() >= max_price) {
                                    //initialize the new max
                                    max_price = listOfProduct.get(i).getOriginalPrice();
                                    //extract the position
                                    productPos = i;
                                }
                            }
                            //Add the extracted product at the position to the sortHighToLow list
                            sortHighToLow.add(listOfProduct.get(productPos));
                            //Remove the extracted product position from the productList
                            listOfProduct.remove(productPos);
                        } while (!listOfProduct.isEmpty());
                        //initialize productList to the sorted list in order to display adapter
                        productList = sortHighToLow;
                        // A new adapter is attached because the old one was built on the list just
                        // emptied.
                        mAdapter = new StoreProductAdapter(getContext(),productList,StoreProductFragment.this);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }else if(item == "PRICE Low to High"){
                    //call the function to sort price in low to high
                    sortPriceLowToHigh();
                }
            }catch (Exception e){
            }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    @Override
    public void broadcastValidAccessToken() {

    }

    @Override
    public void dismissLoadingUI() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayNoProductsInStore() {
        progressBar.setVisibility(View.GONE);
        loading = false;
        itemFound.setText("0 items found");
    }

    @Override
    public void displayProductsInStore(List<Product> products) {
        // check if context is not null
        if (getContext() == null) return;
        // Dismiss the progress bar
        progressBar.setVisibility(View.GONE);
        // check the visibility of the retry screen
        if(refreshScreen.getVisibility() == View.VISIBLE){refreshScreen.setVisibility(View.GONE);}
        //check if the product list equals the received products
        //if true display the list
        if(productList.equals(products)){
            // Taken when the received list has the same elements in the same order as productList.
            // The rows are refilled and a fresh adapter is attached, so nothing is appended twice.
            productList.clear();
            productList.addAll(products);
            //display the product list
            mAdapter = new StoreProductAdapter(getContext(),productList,this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else{
            //otherwise append the received products
           productList.addAll(products);
                // Paging is re-enabled only when the adapter already shows items. The notify call
                // reports the appended range.
                if(mAdapter.getItemCount() > 0){
                    mAdapter.getItemCount();
                    progressBar.setVisibility(View.GONE);
                    // The inserted range starts where the page begins: with 20 rows shown and a
                    // page of 10, productList grows to 30 and positions 20 to 29 are reported.
                    mAdapter.notifyItemRangeInserted(productList.size() - products.size(), products.size());
                    // Re-arms the scroll listener for the next page.
                    loading = true;

                }
        }

        if(productList != null){
            // The count is productList's size after the append or refill.
            itemFound.setText(productList.size()+" items found");
        }
    }


    @Override
    public void handleQMoolaConversionRate(ConversionRateResponse conversionRateResponse) {

        // The conversion ratio and its last-updated time are both passed to UIHelper.
        double conversionRatio = conversionRateResponse.getConversionRatio();
        UIHelper.setConversionRate(conversionRatio);
        UIHelper.setDate(conversionRateResponse.getLastUpdated());
    }

    @Override
    public void invalidateAccessToken() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_store, menu);
        MenuItem item = menu.findItem(R.id.action_shopping);
        UIHelper.updateCartMenuItem(getActivity(), item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //return when application is in back mode
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(this.getClass().getName(), "Is in navigation back mode");
            // Lowers the shared fragment count and returns no view, so none of the wiring or
            // loading below runs.
            Helper.decrementFragmentCount();
            return null;
        }
        if (selectedStoreCategory != null) {
            if (selectedStoreCategory.getTitle() != null) {
                UIHelper.setScreenName(getActivity(), selectedStoreCategory.getTitle());
            }
        }
        View view = inflater.inflate(R.layout.fragment_store_product, container, false);

        mRecyclerView = view.findViewById(R.id.productListRecyclerView);
        //Add product adapter to the recycler view
        mAdapter = new StoreProductAdapter(getActivity(),productList,this);
        spinnerSorting = view.findViewById(R.id.spinnerSorting);
        itemFound = view.findViewById(R.id.itemFound);
        refreshScreen = view.findViewById(R.id.retryScreenLayout);
        LinearLayout refreshProduct = view.findViewById(R.id.refreshBtn);
        // Retry asks again with the current offset, which after scrolling is the most recently
        // requested page, not the first. presenter is created further down in this method, but a
        // click can only arrive after the method returns.
        refreshProduct.setOnClickListener(v -> {
            if (selectedStoreCategory != null) {
                showLoadingUI();
                presenter.loadProductList(offset, limit, shopDetails.getShopId(), selectedStoreCategory.getId());
            }
        });
        progressBar = view.findViewById(R.id.linearlayout_progress);
        // The retry panel starts hidden until showErrorMessage shows it.
        refreshScreen.setVisibility(View.GONE);


        final GridLayoutManager gridLayoutManager =new GridLayoutManager(getContext(),2);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is read on every call, so the spans follow whichever adapter a sort or
                // refill last attached.
                int viewType = mAdapter.getItemViewType(position);

                switch (viewType) {
                    case StoreProductAdapter.TYPE_PRODUCT_HEADER:
                        // view type 0 spans both columns
                        return 2;
                    case StoreProductAdapter.TYPE_OTHER_PRODUCT:
                        // view type 1 spans one column
                        return 1;
                    default:
                        return -1;
                }

            }
        });


        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger a page load.
                if (dy > 0) {
                    // call this method to get the passed, visible,
                    //and total item from the grid
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last item is on screen: with 6 children visible from
                        // position 14 and 20 items in total, 6 + 14 >= 20. loading is cleared
                        // first, so further scroll events during the request don't send another.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            progressBar.setVisibility(View.VISIBLE);
                            // offset moves ahead before the request, so with offset 0 and limit 10
                            // the next request starts at 10.
                            offset = offset + limit;
                            if (selectedStoreCategory != null) {
                                presenter.loadProductList(offset, limit, shopDetails.getShopId(), selectedStoreCategory.getId());
                            }
                        }

                    }

                }
            }
        });


        itemFound.setText("Loading...");

        // Runs after spinnerSorting is found above, since it sets that spinner's adapter and
        // listener.
        setupSortingUI();
        //Initialize presenter
        presenter = new ProductListPresenter(this);

        // The first page is requested only while offset is still 0. When the view is rebuilt after
        // paging, offset has moved on and productList still holds the loaded rows, which the new
        // adapter above shows.
        if (offset == 0 && selectedStoreCategory != null) {
            presenter.loadProductList(offset, limit, shopDetails.getShopId(), selectedStoreCategory.getId());

        }
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onQMoolaAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // In navigate-back mode the count text is left as it is.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(TAG, "Is in navigation back mode");
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.getItemCount() > 0) {
                // Rows are counted from the adapter, and only when it has any, so the "Loading..."
                // text stays until a page arrives.
                itemFound.setText(mAdapter.getItemCount()+" items found");
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        progressBar.setVisibility(View.GONE);
        // The error text is not shown; the retry panel offers a reload instead.
        refreshScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingUI() {
        progressBar.setVisibility(View.VISIBLE);
        // Hides the retry panel as the progress panel appears, as the refresh button needs.
        refreshScreen.setVisibility(View.GONE);

    }

    /**
     * Selection sort from lowest to highest price, called when the spinner's low-to-high entry is
     * picked. Each pass seeds the minimum with the first remaining item, since i == 0 always
     * passes, then keeps only strictly lower prices, so among equal prices the earliest wins. For
     * [5, 2, 9, 2] the passes pick the first 2, then the second 2, then 5, then 9.
     */
    public void sortPriceLowToHigh() {
        List<Product> sortLowToHigh = new ArrayList<>();
        // Same list object as productList, emptied as items move to sortLowToHigh.
        List<Product> listOfProduct = productList;
        //check the if list is not empty
        if (!listOfProduct.isEmpty()) {
            float min_price = 0;
            int productPos = -1;
            //loop through the list
            do {
                //loop through the list size starting with 0
                for (int i = 0; i < listOfProduct.size(); i++) {
                    //check if the product price is lower than the current minimum
                    if (listOfProduct.get(i).getOriginalPrice() < min_price || i == 0) {
                        //update the minimum
                        min_price = listOfProduct.get(i).getOriginalPrice();
                        //extract the position of the loop
                        productPos = i;
                    }
                }
                //Add the extracted product at the position to the sortLowToHigh list
                sortLowToHigh.add(listOfProduct.get(productPos));
                //Remove the extracted product position from the productList
                listOfProduct.remove(productPos);

            } while (!listOfProduct.isEmpty());
            //initialize productList to the sorted list in order to display adapter
            productList = sortLowToHigh;
            // Rebuilt because the previous adapter was made on the list just emptied.
            mAdapter = new StoreProductAdapter(getContext(),productList,StoreProductFragment.this);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void viewImageLarger(Product product) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_viewimage);
        Button btnDismiss = dialog.findViewById(R.id.btnDismiss);
        ImageView imageView = dialog.findViewById(R.id.imageView);

        btnDismiss.setOnClickListener(v -> dialog.dismiss());

        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


        // The image is requested only for a non-empty default image; Picasso loads it into the
        // view after the dialog is already showing.
        if (!product.getDefaultImage().isEmpty()) {
            Picasso.get().load(product.getDefaultImage()).into(imageView, null);
        }

    }

    @Override
    public void viewProductDetails(Product product) {

        try {
            // Tracking sends the product title as the action and the stored agent id as the label;
            // a failure is caught, so the detail screen still opens.
            Helper.getTracker(getContext()).send(new HitBuilders.EventBuilder()
                    .setCategory(getContext().getResources().getString(R.string.market_product))
                    .setAction(product.getTitle())
                    .setLabel(new Prefs(getContext()).getQAgentId())
                    .build());
        }catch (Exception ex){
            ex.getMessage();
        }


        // The detail screen gets the category title, or a single space when there is no category,
        // plus the tapped product.
        ProductCustomiseFragment customiseFragment = ProductCustomiseFragment.getInstance(fragmentSwitcher, (selectedStoreCategory != null) ? selectedStoreCategory.getTitle() : " ", product);
        fragmentSwitcher.openFragment(customiseFragment);

    }
}
