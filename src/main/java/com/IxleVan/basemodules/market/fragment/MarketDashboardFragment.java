/*
 * Shows the market dashboard: a horizontal list of stores and a vertical list of special shelves,
 * each with its own progress bar and retry layout. onCreateView creates a MarketPresenter, which
 * is asked to load the conversion rate and then to authenticate and load, and a CartPresenter,
 * which is asked to load the cart. Both presenters report back through the IMarketView and
 * ICartView callbacks below, which replace adapters and switch layouts between list, progress and
 * retry states. Taps from the adapters open the next fragment through fragmentSwitcher. The retry
 * layouts and both access-token callbacks run the same authenticate-and-load step again.
 */
package com.IxleVan.basemodules.market.fragment;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.ICartView;
import com.IxleVan.basemodules.market.Interface.IMarketView;
import com.IxleVan.basemodules.market.adapter.ShelfAdapter;
import com.IxleVan.basemodules.market.adapter.StoreAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.CartPresenter;
import com.IxleVan.basemodules.market.presenter.MarketPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Serves as the view for both presenters and as the click listener for both adapters, so the
 * adapters built in displayStores and displayMarketSpecials call back into visitStore,
 * viewMoreProducts and viewSpecialProduct.
 */
public class MarketDashboardFragment extends BaseFragment implements IMarketView, ICartView, StoreAdapter.OnItemClickListener, ShelfAdapter.OnItemClickListener {

    private RecyclerView recyclerViewMarket;
    private RecyclerView recyclerViewShelves;

    private LinearLayout layoutRefreshStore;
    private LinearLayout layoutRefreshMarket;
    private LinearLayout linearLayoutStores;
    private LinearLayout productProgressBar;
    private LinearLayout storeProgressBar;
    private TextView store_header;
    private View rootView;

    private StoreAdapter storeAdapter;
    private ShelfAdapter shelfAdapter;

    private MarketPresenter marketPresenter;
    private CartPresenter cartPresenter;

    private Prefs prefs;
    private Animation mFade_in;

    /**
     * Tag used for the debug log lines written by the callbacks that only log.
     */
    private static String TAG = "MarketDashboard";

    @Override
    public void initialise() {
        // Views are looked up on rootView, so this must run after onCreateView has inflated it.
        UIHelper.setScreenName(getActivity(), R.string.qmart);
        prefs = new Prefs(this.getContext());
        mFade_in = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in);

        store_header = rootView.findViewById(R.id.text_view_store_header);
        productProgressBar = rootView.findViewById(R.id.ll_market_progressbar);
        storeProgressBar = rootView.findViewById(R.id.ll_store_progressbar);
        layoutRefreshStore = rootView.findViewById(R.id.ll_error_layout_store);
        layoutRefreshMarket = rootView.findViewById(R.id.ll_error_layout_market);
        linearLayoutStores = rootView.findViewById(R.id.ll_dashboard_stores);
        recyclerViewMarket =  rootView.findViewById(R.id.rv_dashboard_stores);
        recyclerViewShelves = rootView.findViewById(R.id.rv_dashboard_items_list);

        LinearLayoutManager storesLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager shelvesLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerViewMarket.setLayoutManager(storesLinearLayoutManager);
        recyclerViewShelves.setLayoutManager(shelvesLinearLayoutManager);

        // Both adapters start with no data and no listener, so each RecyclerView has an adapter
        // before any response arrives; they are replaced once stores or specials are delivered.
        storeAdapter = new StoreAdapter(getContext(), null, null);
        recyclerViewMarket.setAdapter(storeAdapter);

        shelfAdapter = new ShelfAdapter(getContext(), null, null);
        recyclerViewShelves.setAdapter(shelfAdapter);

        // Set up button listeners for the retry screen
        layoutRefreshMarket.setOnClickListener(this::onMarketRetryClick);
        layoutRefreshStore.setOnClickListener(this::onStoreRetryClick);

        // Without this the framework would not call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Both retry layouts trigger the same full reload, so retrying stores also reloads specials,
     * and the reverse.
     */
    private void onStoreRetryClick(View v) {
        //Hand over control to the presenter
        marketPresenter.authenticateAndLoadInformation();
    }

    private void onMarketRetryClick(View v) {
        //Hand over control to the presenter
        marketPresenter.authenticateAndLoadInformation();
    }

    @Override
    public void showMarketShelvesRetryScreen() {
        makeSpecialsRefreshLayoutVisible();
    }

    private void makeSpecialsLayoutVisible() {
        layoutRefreshMarket.setVisibility(View.GONE);
        recyclerViewShelves.setVisibility(View.VISIBLE);
    }

    /**
     * Also hides the store retry layout, so when specials fail only the specials retry layout is
     * shown.
     */
    private void makeSpecialsRefreshLayoutVisible() {
        animateHideProductsProgressBar();
        recyclerViewShelves.setVisibility(View.GONE);
        layoutRefreshMarket.setVisibility(View.VISIBLE);
        layoutRefreshStore.setVisibility(View.GONE);
    }

    private void makeStoreLayoutVisible() {
        linearLayoutStores.setVisibility(View.VISIBLE);
        layoutRefreshStore.setVisibility(View.GONE);
        // The visibility changes above run even when detached; the header styling is skipped then
        // because ContextCompat.getColor needs a context.
        if (getContext() == null) {
            return;
        }

        store_header.setVisibility(View.VISIBLE);
        store_header.startAnimation(mFade_in);
        store_header.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        store_header.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.light_blue));
    }

    /**
     * The store retry layout is shown only when the specials retry layout is not, so at most one
     * retry layout is visible after this runs.
     */
    private void makeStoreRefreshLayoutVisible() {
        animateHideStoreProgressBar();
        linearLayoutStores.setVisibility(View.GONE);
        layoutRefreshStore.setVisibility(View.VISIBLE);
        if (layoutRefreshMarket.getVisibility() == View.VISIBLE) {
            layoutRefreshStore.setVisibility(View.GONE);
        }
    }

    /**
     * The switcher is set straight on the field, not passed through a Bundle, and is used by every
     * navigation method below.
     */
    public static MarketDashboardFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        MarketDashboardFragment marketDashboardFragment = new MarketDashboardFragment();
        marketDashboardFragment.fragmentSwitcher = fragmentSwitcher;
        return marketDashboardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated before the back-navigation check, but in that mode null is
        // returned, the fragment count is decremented and no presenter is created.
        rootView = inflater.inflate(R.layout.fragment_market_dashboard, container, false);

        if (Helper.isInNavigateBackMode()) {
            AppLogger.info(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }

        // Order matters for the presenter: it is initialised first, then asked for the conversion
        // rate, then to authenticate and load stores and specials.
        marketPresenter = new MarketPresenter(this);
        marketPresenter.initialise();
        marketPresenter.loadQMoolaConversionRate();
        marketPresenter.authenticateAndLoadInformation();

        cartPresenter = new CartPresenter(this);
        cartPresenter.loadShoppingCart();

        return rootView;
    }

    /**
     * Removes entries whose shop id is 4 from the passed list in place, so the caller's list
     * changes too. Example: ids [1, 4, 7] become [1, 7].
     */
    private void removeMalaichaStore(List<ShopDetails> shops) {
        for (int i = 0; i < shops.size(); i++) {
            if (shops.get(i).getShopId() == 4) {
                shops.remove(i);
            }
        }
    }

    @Override
    public void showSpecialsLoadingUI() {
        productProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStoresLoadingUI() {
        storeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissStoresLoadingUI() {
        animateHideStoreProgressBar();
    }

    /**
     * Static accessors used from the delayed Runnables below to reach this fragment's progress
     * bars.
     */
    private static LinearLayout getProductProgressBar(MarketDashboardFragment market) {
        return market.productProgressBar;
    }

    private static LinearLayout getStoreProgressBar(MarketDashboardFragment market) {
        return market.storeProgressBar;
    }

    /**
     * Hides the progress bar 500 ms later on the view's message queue, not at once. The click
     * guards in visitStore and viewMoreProducts check this bar's visibility, so taps during that
     * delay are ignored.
     */
    public void animateHideProductsProgressBar() {
        productProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProductProgressBar(MarketDashboardFragment.this).setVisibility(View.GONE);
            }
        }, 500);
    }

    public void animateHideStoreProgressBar() {
        storeProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                getStoreProgressBar(MarketDashboardFragment.this).setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override
    public void handleShoppingCartError(Error error) {
        AppLogger.d(TAG, "*** handleShoppingCartError not yet implemented ***");
    }

    @Override
    public void displayProductsFromCart(List<CartItems> items) {
        AppLogger.d(TAG, "*** displayProductsFromCart not yet implemented ***");
    }

    @Override
    public void displayMarketSpecials(List<SpecialResponse> specials) {
        // The list is shown first; if the fragment has no context, the old adapter stays and only
        // the progress bar is hidden.
        makeSpecialsLayoutVisible();

        if (getContext() != null) {
            shelfAdapter = new ShelfAdapter(getContext(), specials, this);
            recyclerViewShelves.setAdapter(shelfAdapter);
        }
        animateHideProductsProgressBar();
    }

    @Override
    public void displayEmptyMarketSpecials() {
        makeSpecialsRefreshLayoutVisible();
    }

    @Override
    public void broadcastValidAccessToken() {
        marketPresenter.authenticateAndLoadInformation();
    }

    /**
     * The stored JWT is removed before authenticating again, so the next attempt starts without
     * the old token.
     */
    @Override
    public void invalidateAccessToken() {
        // We need to refresh the token - authenticate again
        prefs.removeJWT();
        marketPresenter.authenticateAndLoadInformation();
    }

    @Override
    public void showLoadingUI() {

    }

    @Override
    public void dismissLoadingUI() {

    }

    @Override
    public void handleStoreErrorResponse(Error error) {
        makeStoreRefreshLayoutVisible();
    }

    @Override
    public void handleEmptyShoppingCart() {
        AppLogger.d(TAG, "*** handleEmptyShoppingCart not yet implemented ***");
    }

    @Override
    public void showErrorMessage(String errorMessage) {

    }

    @Override
    public void onQMoolaAPIError(Error error) {
        AppLogger.d(TAG, "*** onQMoolaAPIError not yet implemented ***");
    }

    @Override
    public void handleMarketSpecialsResponseError(Error error) {
        makeSpecialsRefreshLayoutVisible();
    }

    @Override
    public void displayStores(List<ShopDetails> shops) {
        // The stores list is filtered before it is shown; the header still becomes visible even
        // when no adapter is set because the context is null.
        removeMalaichaStore(shops);
        makeStoreLayoutVisible();
        if (getContext() != null) {
            storeAdapter = new StoreAdapter(getContext(), shops, this);
            recyclerViewMarket.setAdapter(storeAdapter);
        }
    }

    @Override
    public void displayEmptyStores() {
        makeStoreRefreshLayoutVisible();
    }

    @Override
    public void disableButtonPress() {
        AppLogger.d(TAG, "*** disableButtonPress not yet implemented ***");
    }

    @Override
    public void enableButtonPress() {
        AppLogger.d(TAG, "*** enableButtonPress not yet implemented ***");
    }

    @Override
    public void dismissSpecialsLoadingUI() {
        animateHideProductsProgressBar();
    }

    /**
     * The rate and its last-updated time are stored through UIHelper rather than on this fragment.
     */
    @Override
    public void handleQMoolaConversionRate(ConversionRateResponse conversionRateResponse) {
        conversionRateResponse.getConversionRatio();
        UIHelper.setConversionRate(conversionRateResponse.getConversionRatio());
        UIHelper.setDate(conversionRateResponse.getLastUpdated());
    }

    /**
     * Marketplace Fragment MENU
     */

    private MenuItem mnu_cart;
    /**
     * Menu items are kept as fields after onCreateOptionsMenu finds them in the inflated menu.
     */
    private MenuItem menuRefresh;
    private MenuItem menuSearch;
    private MenuItem menuTransaction;
    private MenuItem menuSupport;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Only cart and transactions are shown; refresh, search and support are hidden. Each item
        // is null-checked because findItem returns null when the menu resource has no such id.
        menuInflater.inflate(R.menu.mnu_marketplace, menu);

        mnu_cart = menu.findItem(R.id.mnu_cart);
        // Sets the cart item's state from the cached cart; showShoppingCart later invalidates the
        // menu so this runs again with the synced cart.
        UIHelper.updateCartMenuItem(this.getActivity(), mnu_cart);
        if(mnu_cart != null)
            mnu_cart.setVisible(true);

        menuRefresh = menu.findItem(R.id.mnu_refresh);
        if(menuRefresh != null)
            menuRefresh.setVisible(false);

        menuSearch = menu.findItem(R.id.mnu_search);
        if(menuSearch != null)
            menuSearch.setVisible(false);

        menuTransaction = menu.findItem(R.id.mnu_transactions);
        if(menuTransaction != null)
            menuTransaction.setVisible(true);

        menuSupport = menu.findItem(R.id.mnu_support);
        if(menuSupport != null)
            menuSupport.setVisible(false);
    }

    @Override
    public void visitStore(ShopDetails store) {

        // A null store produces a toast asking the user to reload, and no navigation.
        if (store == null) {
            Toast.makeText(this.getContext(), "We are having some trouble accessing the server at the moment. Please reload the screen.", Toast.LENGTH_LONG).show();
            return;
        }

        // Navigation only happens while the store progress bar is hidden, which blocks taps during
        // loading and for the 500 ms hide delay.
        if (storeProgressBar.getVisibility() != View.VISIBLE) { //Allows only one to go through at a time
            // Any analytics failure is logged and swallowed so that the store still opens below.
            try {
                Tracker dashBoardTracker = Helper.getTracker(this.getContext());

                Prefs prefs = new Prefs(this.getContext());
                dashBoardTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Qstore Main - UIX")
                        .setAction("Stores Click")
                        .setCustomDimension(1, store.getShopName())
                        .setLabel(prefs.getQAgentId())
                        .build());
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder("error "), "");
            }

            StoreCategoryFragment storeCategoryFragment = StoreCategoryFragment.newInstance(fragmentSwitcher, store);
            fragmentSwitcher.openFragment(storeCategoryFragment);
        }
    }

    @Override
    public void viewMoreProducts(SpecialResponse specialResponse) {
        // Same loading guard as visitStore, but here the fragment opens before the analytics event
        // is sent, so a tracking failure cannot stop navigation.
        if (productProgressBar.getVisibility() != View.VISIBLE) { //Allows only one to go through at a time
            SpecialProductFragment specialProductFragment = SpecialProductFragment.getInstance(fragmentSwitcher, specialResponse);
            fragmentSwitcher.openFragment(specialProductFragment);

            try {
                Tracker dashBoardTracker = Helper.getTracker(this.getContext());
                Prefs prefs = new Prefs(this.getContext());
                dashBoardTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Qstore Main - UIX")
                        .setAction(specialResponse.getTitle() + " Click")
                        .setCustomDimension(1, "VIEW MORE")
                        .setLabel(prefs.getQAgentId())
                        .build());
            } catch (Exception e) {
                ExceptionLogger.log(e, new StringBuilder(" "), "Error");
            }
        }
    }

    @Override
    public void viewSpecialProduct(Product product, SpecialResponse shelf) {
        // The product title is passed separately as the new fragment's title; the shelf argument
        // is not used.
        ProductCustomiseFragment productCustomiseFragment = ProductCustomiseFragment.getInstance(fragmentSwitcher, product.getTitle(), product);
        fragmentSwitcher.openFragment(productCustomiseFragment);
    }

    @Override
    public void showShoppingCart(List<ShoppingCartResponse> items) {
        items.size();

        //Whether the cart is not empty or empty we need to do the following
        CachedCart.getInstance().syncShoppingCartItems(getActivity(), items);

        CachedCart.getInstance().getItemsCount();

        //Force a screen refresh for App bar
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }
}
