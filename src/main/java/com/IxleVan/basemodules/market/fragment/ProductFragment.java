/*
 * Shows the products of one category in a two-column grid, with a price sort spinner, a retry
 * screen and a popup for larger images. Products come either from a list handed to getInstance or,
 * when a category is set, from ApiRequests.fetchProducts, whose results are also saved to the
 * local database. Both routes end in updateProductList, which posts onProductListReady onto the
 * main thread; that copies the items into the adapter's list and sorts listOfProducts by price,
 * lowest first. Each price sort builds a new adapter over listOfProducts, and clicks from that
 * adapter come back to the OnItemClickListener methods here.
 */
package com.IxleVan.basemodules.market.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CacheProductIntent;
import com.IxleVan.basemodules.market.adapter.ProductAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.model.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.utils.Prefs;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import logging.AppLogger;

public class ProductFragment extends BaseFragment implements ProductAdapter.OnItemClickListener,QDialogFragment.NoticeDialogListener {
    private List<String> listSort;
    /**
     * Backing list for the adapter made in onCreateView; onProductListReady refills it in place,
     * so that adapter keeps seeing current data.
     */
    private List<Product> productList= new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Dialog imageDialog;
    private MenuItem mnu_cart;
    private IxleVanProgressDialog dialog;
    private ProductAdapter mAdapter;
    private Spinner spinnerSorting;

    /**
     * Set to this in onCreateView; both price sorts pass it to every adapter they create.
     */
    private ProductAdapter.OnItemClickListener listener;
    /**
     * Held per instance. The list overload of getInstance sets it, and
     * both price sorts replace it with a new sorted list.
     */
    private List<Product> listOfProducts;
    private TextView itemFound;
    private LinearLayout refreshScreen,containerView;
    private Button close;
    private ImageView advert;
    private MenuItem menuSearch;

    /**
     * Set only by the three-argument getInstance. When non-null the products are fetched over the
     * network; when null the list given to the other getInstance is shown.
     */
    private Category selectedCategory;


    /**
     * On success this hides the retry screen and progress dialog, saves each product with DBFlow
     * and hands the list on; failures go to onFetchProductsError. showLoadingUI needs dialog,
     * which onCreateView creates before the first fetch.
     */
    private void fetchProducts(){


        showLoadingUI();

        ApiRequests.fetchProducts(selectedCategory.getId(), this.getActivity(), new CustomRequestListener(Product.class) {
            @Override
            public void onResponse(Object object) {

                // 0 is View.VISIBLE, so a retry screen left by an earlier failure is hidden once
                // data arrives.
                if(refreshScreen.getVisibility()==0){
                    refreshScreen.setVisibility(View.GONE);

                }

                hideLoadingUI();

                object.toString();


                listOfProducts = (List<Product>) object;



                // An empty result shows a toast but still flows on, so the count reads 0 items
                // found; a fragment with no context returns here instead.
                if(listOfProducts.size()==0){
                    if(getContext()==null){
                        return;
                    }

                    Toast.makeText(getContext(),"Sorry, we do not have any products for this category",Toast.LENGTH_SHORT).show();
                }

                if(listOfProducts!=null && !listOfProducts.isEmpty()){


                    // Each product is written through the writable database for the Product table
                    // before the list is displayed.
                    for (Product storedProduct: listOfProducts) {

                        storedProduct.save(FlowManager.getWritableDatabaseForTable(Product.class));
                        storedProduct.getTitle();
                        storedProduct.getId();



                    }
                }

                updateProductList(listOfProducts);


            }
        }, this::onFetchProductsError);


    }


    // to update the UI when product list is fetched
    private void onProductListReady(List<Product> list) {

        // Clearing and refilling, rather than assigning a new list, keeps the adapter from
        // onCreateView bound to this data.
        productList.clear();

        productList.addAll(list);

        // The copy above has to come first: the sort removes every element from listOfProducts,
        // which is often the same list object passed in here, then replaces the field with a new
        // sorted list.
        sortPriceLowToHigh();

        // The count comes from productList, the copy, because the source list is emptied by the
        // sort. Example: three products give 3 items found.
        itemFound.setText(productList.size()+" items found");


    }



    private void hideLoadingUI() {
        dialog.hideProgress();
    }



    /**
     * Registered for QmoolaRate in onCreateView and removed in onDestroyView. It reads the QMOOLA
     * extra; a ConversionRateReceived status leads to no action here.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String status = intent.getStringExtra("QMOOLA");

            if (status.equalsIgnoreCase("ConversionRateReceived")) {


            }
        }
    };

    /**
     * Sets the list on the new instance. With no category,
     * fetchStoredProduct shows this list without a network call.
     */
    public static ProductFragment getInstance(FragmentSwitcher fragmentSwitcher, List<Product> listProducts) {
        ProductFragment f = new ProductFragment();
        f.fragmentSwitcher = fragmentSwitcher;
        f.listOfProducts=listProducts;
        return (f);
    }
    /**
     * Keeps selectedCategory so onCreateView fetches over the network; the category argument is
     * not read.
     */
    public static ProductFragment getInstance(FragmentSwitcher fragmentSwitcher, Category category, Category selectedCategory) {
        ProductFragment f = new ProductFragment();
        f.fragmentSwitcher = fragmentSwitcher;
        f.selectedCategory=selectedCategory;

        return (f);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((IxleVanApplicationClass) (getActivity().getApplication())).setScreenTitle(R.string.products_label);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration made in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Wired to containerView only after a failed fetch; it repeats the normal fetch path.
     */
    private void onRetryFetchClick(View view) {



        fetchStoredProduct();

    }

    /**
     * Stops the progress dialog, shows the retry screen and arms the container for tap-to-retry.
     * If the response body parses to an Error with code 510, an action_jwt_expired local broadcast
     * is sent for other receivers to handle.
     */
    private void onFetchProductsError(VolleyError error) {

        hideLoadingUI();
        refreshScreen.setVisibility(View.VISIBLE);
        fetchDataAgain();

        if(error.networkResponse!=null){

            if (error.networkResponse.data != null) {

                Error error1 = Error.getError(error.networkResponse.data);
                if(error1.getErrorCode() == 510){

                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_jwt_expired"));
                }
            }
        }

    }

    private void onImageDialogClose(View view) {
        imageDialog.dismiss();
    }


    /**
     * Posts to the main looper so list and view changes run on the UI thread; if the fragment has
     * no activity the list is dropped.
     */
    private void updateProductList(final List<Product>  list){

        if(getActivity()==null){
            return;
        }
        Handler h = new Handler(getActivity().getMainLooper());
        h.post(() -> onProductListReady(list));

    }

    private void showLoadingUI() {
       dialog.showProgress(this.getActivity());
    }




    /**
     * Fills the spinner with a placeholder and two price orders. Selecting the placeholder matches
     * neither branch below and changes nothing.
     */
    private void setupSortingUI() {


        listSort = new ArrayList<>();
        listSort.add("Sort by");
        listSort.add("PRICE High to Low");
        listSort.add("PRICE Low to High");

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, listSort);

        adapter.setDropDownViewResource(R.layout.sort_spinner_dropdown_item);

        spinnerSorting.setAdapter(adapter);


        spinnerSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                Object spinnerSelected = spinnerSorting.getSelectedItem();

                // Any exception from the sort, such as a display price that Float.parseFloat
                // rejects, is caught with no further action.
                try{

                    // Selection sort: each pass scans the remaining products for the largest
                    // display price, moves it to sortedProducts and removes it from
                    // listOfProducts.
                    if (spinnerSelected == "PRICE High to Low") {

                        List<Product> sortedProducts = new ArrayList<Product>();

                        List<Product> listSortingOfProduct = listOfProducts;

                        //Check if array is empty

                        if (listSortingOfProduct.size() == 0) {
                            return;
                        }

                        do {

                            float first = 0;
                            int position1 = -1;

                            for (int index = 0; index < listSortingOfProduct.size(); index++) {

                                float value = Float.parseFloat(listSortingOfProduct.get(index).getDisplayPrice());

                                // With a start of 0 and >=, a later equal price wins. Example:
                                // prices 5, 9, 9 pick index 2 first, then index 1, then 5, giving
                                // 9, 9, 5.
                                if (value >= first) {
                                    first = Float.parseFloat(listSortingOfProduct.get(index).getDisplayPrice());
                                    position1 = index;
                                }
                            }

                            sortedProducts.add(listSortingOfProduct.get(position1));

                            listSortingOfProduct.remove(position1);

                        } while (!(listSortingOfProduct.size() == 0));

                        //Initializing data

                        listOfProducts = sortedProducts;

                        //Instantiating new Adapter

                        mAdapter = new ProductAdapter(getContext(), listOfProducts, listener);

                        //Setting Adapter

                        mRecyclerView.setAdapter(mAdapter);


                        mAdapter.notifyDataSetChanged();
                    } else if (spinnerSelected == "PRICE Low to High") {
                        sortPriceLowToHigh();
                    }


                }catch(Exception e){


            }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        // In navigate-back mode no view is made and Helper's fragment count is lowered; none of
        // the fields below are set in that case.
        if(Helper.isInNavigateBackMode()){
            AppLogger.logInfo(this.getClass().getName(),"Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }


        if(selectedCategory==null){
            UIHelper.setScreenName(getActivity(),R.string.products_ga_label);
        }else{
            UIHelper.setScreenName(getActivity(),selectedCategory.getTitle());
        }

        View ProductFragmentView = inflater.inflate(R.layout.fragment_product, container, false);


        // Must be set before setupSortingUI, since the sorts build adapters with it.
        listener=this;

        // Bound to productList, which is empty until data arrives through onProductListReady.
        mAdapter = new ProductAdapter(getActivity(), productList, this);

        mRecyclerView = ProductFragmentView.findViewById(R.id.rvProduct);

        spinnerSorting=ProductFragmentView.findViewById(R.id.sort_spinner);

        itemFound= ProductFragmentView.findViewById(R.id.tv_item_found);

        refreshScreen= ProductFragmentView.findViewById(R.id.linearLayoutServerDown);



        containerView= ProductFragmentView.findViewById(R.id.container);


        refreshScreen.setVisibility(View.GONE);


        // Created before fetchStoredProduct, whose showLoadingUI uses it.
        dialog = new IxleVanProgressDialog();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The grid has two columns: a header item fills both, an ordinary product takes one.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {





            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getItemViewType(position)) {
                    case ProductAdapter.TYPE_PRODUCT_HEADER:
                        return 2;
                    case ProductAdapter.TYPE_OTHER_PRODUCT:
                        return 1;
                    default:
                        return -1;
                }
            }
        });


        mRecyclerView.setLayoutManager(gridLayoutManager);


        mRecyclerView.setAdapter(mAdapter);

        // Placeholder until onProductListReady writes the count.
        itemFound.setText("Loading...");

        setupSortingUI();

        // Comes after the views, dialog and adapter are set up, because the fetch callbacks touch
        // all of them.
        fetchStoredProduct();


        // Makes onCreateOptionsMenu run for this fragment.
        setHasOptionsMenu(true);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("QmoolaRate"));

        return ProductFragmentView;
    }




    /**
     * Chooses the data source: network when a category is set, otherwise the list given to
     * getInstance.
     */
    public void fetchStoredProduct() {

     //fetch the products from internet
        if(selectedCategory!=null){
            fetchProducts();

        }else{
            updateProductList(listOfProducts);
        }






    }

    /**
     * Until a fetch fails, tapping the container does nothing; after that each tap retries.
     */
    public void fetchDataAgain() {

        containerView.setOnClickListener(this::onRetryFetchClick);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        // The cart item is refreshed through UIHelper, and search is hidden on this screen.
        mnu_cart = menu.findItem(R.id.mnu_cart);
        UIHelper.updateCartMenuItem(getActivity(), mnu_cart);
        menuSearch=menu.findItem(R.id.action_search);
        menuSearch.setVisible(false);
    }


    @Override
    public void onDialogPositiveClick() {
        imageDialog.dismiss();
    }

    @Override
    public void viewProductDetails(Product product) {

        // to add the event to google analytics tracker
        Tracker t = Helper.getTracker(this.getContext());

        // Category comes from a string resource and the action is the product title; Prefs is
        // passed to AnalyticsTracker along with the event.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().
                setCategory(getContext().getResources().getString(R.string.product_details_product_added_to_cart_category)).
                setAction(product.getTitle());
        AnalyticsTracker.sendEvent(new Prefs(this.getContext()),builder, t);

    }

    @Override
    public void addOnBasketClick(Product product) {



        if(product==null){
            return;
        }

        product.getId();

        // invalidateOptionsMenu makes the menu inflate again, so onCreateOptionsMenu refreshes the
        // cart item.
        CacheProductIntent.getInstance().setSelectedScreen("CATEGORY PRODUCT");

      getActivity().invalidateOptionsMenu();


    }

    @Override
    public void viewImageLarger(Product product) {

        // A new dialog is built on each call and replaces the one that the close button and
        // onDialogPositiveClick dismiss.
        imageDialog = new Dialog(getContext());

        imageDialog.setContentView(R.layout.pop_up_add_large_image);

        close = imageDialog.findViewById(R.id.btn_close);

        advert = imageDialog.findViewById(R.id.imageAdvert);

        close.setOnClickListener(this::onImageDialogClose);

        imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        imageDialog.show();

        // Picasso loads asynchronously, so the dialog is shown first and the image fills in when
        // ready; the null callback means no result handling.
        Picasso.get()
                .load(product.getImage())
                .into(advert, null);

    }

    /**
     * Selection sort, smallest first. Index 0 seeds each pass and only a strictly smaller price
     * replaces it, so ties keep their order. Example: 5, 3, 3 picks index 1, then the remaining 3,
     * then 5. It empties listOfProducts, replaces it with the sorted list and sets a new adapter
     * over it, so a list passed to getInstance is drained. An empty list returns at once.
     */
    public void sortPriceLowToHigh(){


        //Initializing DATA


        List<Product> listSortingOfProduct= listOfProducts;



        //Empty temporary arrayList to hold sorted data

        List<Product> sortedProducts = new ArrayList<Product>();

        //Check if array is empty

        if (listSortingOfProduct.size() == 0) {
            return;
        }

        do {

            float first = 0;
            int position1 = -1;

            for (int index = 0; index < listSortingOfProduct.size(); index++) {

                if (Float.parseFloat(listSortingOfProduct.get(index).getDisplayPrice()) < first || index == 0) {
                    first = Float.parseFloat(listSortingOfProduct.get(index).getDisplayPrice());
                    position1 = index;
                }
            }

            sortedProducts.add(listSortingOfProduct.get(position1));

            listSortingOfProduct.remove(position1);

        }while (!(listSortingOfProduct.isEmpty()));

        //Initializing data

        listOfProducts = sortedProducts;

        //Instantiating new Adapter

        mAdapter = new ProductAdapter(getContext(),listOfProducts,listener);

        //Setting Adapter

        mRecyclerView.setAdapter(mAdapter);


        mAdapter.notifyDataSetChanged();

    }

}
