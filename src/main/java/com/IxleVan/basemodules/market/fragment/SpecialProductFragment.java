/*
 * Lists the products of one special shelf in a two-column grid. It loads them page by page through
 * ProductListPresenter and appends each page as the user scrolls down. The shelf given to
 * getInstance supplies the screen title and the special id for every request; with no shelf, no
 * request is sent. A spinner reorders the loaded products by original price and rebinds a new
 * adapter. The adapter calls back here to show a larger image or open the product detail screen.
 * Pagination is gated by offset and the loading flag together: reaching the end advances offset by
 * limit and clears loading until a page is appended.
 */
package com.IxleVan.basemodules.market.fragment;

import analytics.AnalyticsTracker;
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
import com.IxleVan.basemodules.market.adapter.SpecialProductAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.ProductListPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SpecialProductFragment extends BaseFragment implements IStoreProductView, SpecialProductAdapter.OnItemClickListener {
    private static String TAG = "SpecialProductFragment";
    private TextView itemFound;
    private Spinner spinnerSorting;
    private LinearLayout refreshScreen;
    private LinearLayout containerView;

    private LinearLayout progressBar;
    private RecyclerView mRecyclerView;
    private SpecialProductAdapter mAdapter;
    private List<Product> productList = new ArrayList<>();
    /**
     * True means another page may be requested. It is cleared when a scroll triggers a request or
     * when no products come back, and set again only after a page is appended to a non-empty
     * adapter.
     */
    private boolean loading = true;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private Dialog dialog;
    private Button close;
    private ImageView advert;

    /**
     * offset grows by limit each time a scroll requests a page, so it always points at the last
     * page asked for.
     */
    private int offset = Definitions.storeOffset, limit = Definitions.storeLimit;
    /**
     * Held per instance. Each getInstance call sets it only on the fragment it creates.
     */
    private SpecialResponse marketShelf;
    private MenuItem mnu_cart;
    private ProductListPresenter presenter;

    public static SpecialProductFragment getInstance(FragmentSwitcher fragmentSwitcher, SpecialResponse marketShelf) {
        SpecialProductFragment fragment = new SpecialProductFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.marketShelf = marketShelf;
        return fragment;
    }

    /**
     * Retries with the current offset, which repeats the last requested page rather than starting
     * over.
     */
    private void reloadProducts(View view) {
        if (marketShelf != null) {
            this.presenter.loadSpecialProductList(this.offset, this.limit, marketShelf.getSpecialId());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.mnu_marketplace, menu);
        this.mnu_cart = menu.findItem(R.id.mnu_cart);
        Objects.toString(this.mnu_cart.getActionView());
        // Refreshes the cart item's display through UIHelper each time the menu is built.
        UIHelper.updateCartMenuItem(getActivity(), this.mnu_cart);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        if (marketShelf != null && marketShelf.getTitle() != null) {
            UIHelper.setScreenName(getActivity(), marketShelf.getTitle());
        }
        View inflate = layoutInflater.inflate(R.layout.fragment_special_product, viewGroup, false);
        this.mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerViewSpecialProducts);
        this.mAdapter = new SpecialProductAdapter(getActivity(), this.productList, this);
        this.spinnerSorting = inflate.findViewById(R.id.spinnerSorting);
        this.itemFound = inflate.findViewById(R.id.txtitemFound);
        this.refreshScreen = inflate.findViewById(R.id.refreshScreen);
        this.containerView = (LinearLayout) inflate.findViewById(R.id.containerSpecialProducts);
        this.progressBar = inflate.findViewById(R.id.progressBar);
        this.refreshScreen.setVisibility(View.GONE);
        final GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        // Header rows fill both grid columns, and other-product rows take one column each.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = SpecialProductFragment.this.mAdapter.getItemViewType(position);
                if (itemViewType == SpecialProductAdapter.TYPE_PRODUCT_HEADER) {
                    return 2;
                } else if (itemViewType == SpecialProductAdapter.TYPE_OTHER_PRODUCT) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        this.mRecyclerView.setLayoutManager(glm);
        this.mRecyclerView.setAdapter(this.mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. Example: 6 children visible, first visible
                // position 14, 20 items in total. Then 6 + 14 = 20 >= 20, so loading clears, the
                // progress bar shows, offset moves from 0 to limit, and that page is requested.
                if (dy > 0) {
                    visibleItemCount = glm.getChildCount();
                    totalItemCount = glm.getItemCount();
                    pastVisiblesItems = glm.findFirstVisibleItemPosition();
                    if (loading) {
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            loading = false;
                            progressBar.setVisibility(View.VISIBLE);
                            offset += limit;
                            if (marketShelf != null) {
                                presenter.loadSpecialProductList(offset, limit, marketShelf.getSpecialId());
                            }
                        }
                    }
                }
            }
        });
        this.itemFound.setText("Loading...");
        setupSortingUI();
        this.presenter = new ProductListPresenter(this);
        // The first page is requested only while offset is still 0. After a scroll-triggered page,
        // offset equals limit, so a recreated view does not request again.
        if (this.offset == 0) {
            if (marketShelf != null) {
                this.presenter.loadSpecialProductList(this.offset, this.limit, marketShelf.getSpecialId());
            }
        }

        this.refreshScreen.setOnClickListener(this::reloadProducts);
        setHasOptionsMenu(true);
        return inflate;
    }

    private void setupSortingUI() {
        // onItemSelected compares the selected item with these same texts, so both places must
        // change together.
        ArrayList arrayList = new ArrayList();
        arrayList.add("Sort by");
        arrayList.add("PRICE High to Low");
        arrayList.add("PRICE Low to High");
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_special_product, arrayList);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_special_product);
        this.spinnerSorting.setAdapter(arrayAdapter);
        this.spinnerSorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedSort = (String) SpecialProductFragment.this.spinnerSorting.getSelectedItem();
                try {
                    // Selection sort on productList itself. Each pass finds the highest original
                    // price, using >= so the last of equal prices wins. It moves that item to
                    // sortedList and removes it from productList. Example: prices 5, 9, 9 are
                    // taken from index 2, then index 1, then index 0, giving 9, 9, 5.
                    if (selectedSort == "PRICE High to Low") {
                        ArrayList sortedList = new ArrayList();
                        List<Product> tmpArray = SpecialProductFragment.this.productList;
                        if (!tmpArray.isEmpty()) {
                            do {
                                int highestIndex = -1;
                                double tmpPrice = 0.0f;
                                for (int i = 0; i < tmpArray.size(); i++) {
                                    if (tmpArray.get(i).getOriginalPrice() >= tmpPrice) {
                                        tmpPrice = tmpArray.get(i).getOriginalPrice();
                                        highestIndex = i;
                                    }
                                }
                                sortedList.add(tmpArray.get(highestIndex));
                                tmpArray.remove(highestIndex);
                            } while (!tmpArray.isEmpty());
                            // The loop has emptied the old list object, so productList now points
                            // to the sorted copy and a new adapter is bound to it.
                            SpecialProductFragment.this.productList = sortedList;
                            SpecialProductFragment.this.mAdapter = new SpecialProductAdapter(SpecialProductFragment.this.getContext(), SpecialProductFragment.this.productList,SpecialProductFragment.this);
                            SpecialProductFragment.this.mRecyclerView.setAdapter(SpecialProductFragment.this.mAdapter);
                            SpecialProductFragment.this.mAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    } else if (selectedSort == "PRICE Low to High") {
                        // Low to high runs in sortPriceLowToHigh; "Sort by" and any other item
                        // leave the list as it is.
                        SpecialProductFragment.this.sortPriceLowToHigh();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void showLoadingUI() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.refreshScreen.setVisibility(View.GONE);
    }

    @Override
    public void dismissLoadingUI() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayNoProductsInStore() {
        // With loading false, later scrolls request nothing more, which ends pagination for this
        // shelf.
        this.progressBar.setVisibility(View.GONE);

        this.loading = false;
    }

    @Override
    public void displayProductsInStore(List<Product> list) {
        list.size();
        this.progressBar.setVisibility(View.GONE);
        if (this.refreshScreen.getVisibility() == View.VISIBLE) {
            this.refreshScreen.setVisibility(View.GONE);
        }
        // When the incoming list equals the held one, the contents are replaced and the adapter
        // rebuilt. Otherwise the new items are appended after the old end. Example: with 10 held
        // and 10 arriving, start is 10, positions 10 to 19 are notified, and the text reads "20
        // items found".
        if (this.productList.equals(list)) {
            this.productList.clear();
            this.productList.addAll(list);
            this.mAdapter = new SpecialProductAdapter(getContext(), this.productList, this);
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.mAdapter.notifyDataSetChanged();
        } else {
            int start = this.productList.size();
            this.productList.addAll(list);
            // Only an adapter reporting items gets the insert notice and re-arms loading. With
            // zero items, loading stays false.
            if (this.mAdapter.getItemCount() > 0) {
                this.mAdapter.getItemCount();
                this.progressBar.setVisibility(View.GONE);
                this.mAdapter.notifyItemRangeInserted(start, list.size());
                this.loading = true;
            }
        }
        this.itemFound.setText(this.productList.size() + " items found");
    }

    public void sortPriceLowToHigh() {
        // Each pass begins at index 0 because of the i == 0 test, so the lowestPrice left from an
        // earlier pass is overwritten before any comparison.
        double lowestPrice = 0.0f;
        int lowestIndex = -1;
        ArrayList sortedList = new ArrayList();
        List<Product> tmpArray = this.productList;
        // An empty list leaves productList and the bound adapter unchanged.
        if (tmpArray.size() != 0) {
            do {
                for (int i = 0; i < tmpArray.size(); i++) {
                    // Strict < keeps the first of equal prices. Example: 7, 3, 3 yields index 1,
                    // then index 1 of 7, 3, then 7, giving 3, 3, 7.
                    if (tmpArray.get(i).getOriginalPrice() < lowestPrice || i == 0) {
                        lowestPrice = tmpArray.get(i).getOriginalPrice();
                        lowestIndex = i;
                    }
                }
                sortedList.add(tmpArray.get(lowestIndex));
                tmpArray.remove(lowestIndex);
                if (tmpArray.isEmpty()) {
                    break;
                }
            } while (tmpArray != null);
            this.productList = sortedList;
            this.mAdapter = new SpecialProductAdapter(getContext(), this.productList, this);
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(TAG, "Is in navigation back mode. (on resume)");
            return;
        }
        // Restores the count text from the adapter when the view returns with items already
        // loaded.
        if (this.mAdapter != null && this.mAdapter.getItemCount() > 0) {
            this.itemFound.setText(this.mAdapter.getItemCount() + " items found");
        }
    }

    @Override
    public void viewImageLarger(Product product) {
        // A new dialog is built on each call. The image is loaded only when the product's default
        // image is non-empty; otherwise the dialog opens with no image loaded.
        this.dialog = new Dialog(getContext());
        this.dialog.setContentView(R.layout.dialog_product_image);
        this.close = this.dialog.findViewById(R.id.close);
        this.advert = this.dialog.findViewById(R.id.advert);

        this.close.setOnClickListener(this::dismissDialog);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.show();
        if (!product.getDefaultImage().isEmpty()) {

            Picasso.get().load(product.getDefaultImage()).into(this.advert, null);
        }
    }

    /**
     * Dismisses whichever dialog viewImageLarger created most recently.
     */
    private void dismissDialog(View view) {
        this.dialog.dismiss();
    }



    @Override
    public void handleQMoolaConversionRate(ConversionRateResponse conversionRateResponse) {
        conversionRateResponse.getConversionRatio();
        // The conversion ratio and its last-updated value are stored through UIHelper for other
        // screens to read.
        UIHelper.setConversionRate(conversionRateResponse.getConversionRatio());
        UIHelper.setDate(conversionRateResponse.getLastUpdated());
    }

    @Override
    public void broadcastValidAccessToken() {

    }

    @Override
    public void invalidateAccessToken() {
    }

    @Override
    public void showErrorMessage(String message) {
        // This message, matched ignoring case, only hides the progress bar. Any other message
        // shows the refresh panel so the user can retry.
        if (message.equalsIgnoreCase("No special product list found")) {
            this.progressBar.setVisibility(View.GONE);
            return;
        }
        this.refreshScreen.setVisibility(View.VISIBLE);
    }
    @Override
    public void onQMoolaAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {

    }
    @Override
    public void viewProductDetails(Product product) {
        Tracker tracker = Helper.getTracker(getContext());
        // The category comes from resources and the action is the product title; AnalyticsTracker
        // sends the event with Prefs before the detail screen opens.
        HitBuilders.EventBuilder eventTracker = ((new HitBuilders.EventBuilder().setCategory(getContext().getResources().getString(R.string.analytics_category_special_products))).setAction(product.getTitle()));
        AnalyticsTracker.sendEvent(new Prefs(getContext()),eventTracker,tracker);
        // Opens the product's detail screen through the same fragmentSwitcher this fragment was
        // given.
        ProductCustomiseFragment productDetailFragment = ProductCustomiseFragment.getInstance(fragmentSwitcher, product.getTitle(), product);
        fragmentSwitcher.openFragment(productDetailFragment);
    }

}
