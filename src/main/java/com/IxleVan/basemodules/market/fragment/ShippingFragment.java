/*
 * Shows the checkout's shipping-method step: shipping options from ShippingPresenter are listed
 * through ShippingTypeAdapter, and a proceed button moves the checkout to another tab. The
 * fragment and presenter call each other. onCreateView or a true visibility hint calls
 * loadShippingDetails, and the presenter answers through the IShippingView callbacks such as
 * displayShippingDetails or handleShippingError. The CheckoutListener given to getInstance is
 * passed to every adapter built here. It is read for the carrier id and shipping title on proceed,
 * and it receives payment settings. Error callbacks replace the content area with a refresh panel,
 * and a later successful load restores it.
 */
package com.IxleVan.basemodules.market.fragment;

import logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Interface.IShippingView;
import com.IxleVan.basemodules.market.adapter.ShippingTypeAdapter;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import com.IxleVan.basemodules.market.presenter.ShippingPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.PaymentSettingsDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShippingDetail;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class ShippingFragment extends BaseFragment implements ITabUpdatable, IShippingView {
    private LinearLayout containerView;
    private LinearLayout refresh;
    private LinearLayout checkout;
    private RecyclerView recyclerView;
    private ShippingTypeAdapter mAdapter;
    private List<ShippingDetail> listOfShipping;
    private LinearLayout content;
    private IxleVanProgressDialog dialog;
    private String TAG = "Shipping";
    private CheckoutListener listener;
    private String shippingMethod;
    private ShippingPresenter presenter;


    /**
     * Sets fragmentSwitcher and listener directly as fields rather than through a Bundle, so only
     * the instance this method returns carries them.
     */
    public static ShippingFragment getInstance(FragmentSwitcher fragmentSwitcher, CheckoutListener listener) {
        ShippingFragment fragment = new ShippingFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resets the hint to false. onCreateView therefore loads only if setUserVisibleHint(true)
        // arrives before it runs. Otherwise the first load comes from a true hint once presenter
        // exists.
        setUserVisibleHint(false);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // In navigate-back mode no view is built. The shared fragment count is decremented on both
        // paths, so each creation attempt counts once.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        Helper.decrementFragmentCount();
        View inflate = layoutInflater.inflate(R.layout.fragment_shipping, viewGroup, false);
        this.containerView = inflate.findViewById(R.id.container);
        this.content = inflate.findViewById(R.id.content);
        this.refresh = inflate.findViewById(R.id.refresh_screen);
        // Hidden until handleShippingError or handlePaymentSettingError shows it in place of
        // content.
        this.refresh.setVisibility(View.GONE);
        this.recyclerView = inflate.findViewById(R.id.recycler_view);
        this.dialog = new IxleVanProgressDialog();
        this.checkout = inflate.findViewById(R.id.checkoutLayout);
        this.checkout.setOnClickListener(this::handleProceedClick);
        this.refresh.setOnClickListener(this::handleRetryClick);
        // The presenter exists only from here on, which is why setUserVisibleHint checks it for
        // null before loading.
        this.presenter = new ShippingPresenter(this);
        if (getUserVisibleHint()) {
            this.presenter.loadShippingDetails();
        }
        return inflate;
    }

    @Override
    public void showLoadingUI() {
        this.dialog.showProgress(this.getContext());
    }
    @Override
    public void dismissLoadingUI() {
        this.hideLoadingUI();
    }

    /**
     * Only the true path loads data, and only once onCreateView has created presenter. The
     * adapter is rebuilt only if one already exists, which means onResume or a display call has
     * run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && presenter != null) {
            presenter.loadShippingDetails();
            if (mAdapter != null) {
                mAdapter = new ShippingTypeAdapter(getContext(),this.listOfShipping,listener);
                recyclerView.setAdapter(mAdapter);
                update();
            }
        }
    }

    @Override
    public void onResume() {
        // Keeps whatever adapter is already bound when returning through back navigation, and
        // builds no new one.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(this.TAG, "Shipping returning");
            super.onResume();
            return;
        }
        super.onResume();

        // Binds a fresh adapter over listOfShipping. That field stays null until
        // displayShippingDetails has run at least once.
        mAdapter = new ShippingTypeAdapter(getContext(),this.listOfShipping,listener);
        recyclerView.setAdapter(mAdapter);
    }



    /**
     * Only the payment-setting error path installs this, making a tap anywhere on the container
     * retry the load. The refresh panel already retries through its own listener from
     * onCreateView.
     */
    private void setRefreshScreen() {
        containerView.setOnClickListener(this::handleRefreshClick);
    }

    private void hideLoadingUI() {
        if (this.dialog != null) {
            this.dialog.hideProgress();
        }
    }


    @Override
    public void showEmptyShippingDetails() {

    }


    @Override
    public void displayShippingDetails(List<ShippingDetail> shippingDetails) {
        shippingDetails.size();
        this.listOfShipping = shippingDetails;
        // Every result replaces the list and builds a new adapter and layout manager; the previous
        // adapter is not updated in place.
        mAdapter = new ShippingTypeAdapter(getContext(),this.listOfShipping,listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Content is restored only when an earlier error had left the refresh panel visible;
        // otherwise visibility is untouched.
        if (refresh.getVisibility() == View.VISIBLE) {
            refresh.setVisibility(View.GONE);
            this.content.setVisibility(View.VISIBLE);
        }
    }


    private void handleProceedClick(View view) {
        // When the listener has no title, shippingMethod keeps its previous value, which is null
        // on the first tap.
        if (listener.getShippingTitle() != null)
            shippingMethod = listener.getShippingTitle();
        Tracker tracker = Helper.getTracker(this.getActivity().getApplication());
        // The category comes from resources, the label is the agent id from Prefs, and custom
        // dimension 9 is the shipping method. The event is sent before the carrier check, so a tap
        // with nothing chosen is tracked too.
        HitBuilders.EventBuilder eventTracker = ((((HitBuilders.EventBuilder) new HitBuilders.EventBuilder().setCategory(this.getResources().getString(R.string.analytics_category_shipping))).setAction("Proceed Click")).setLabel(new Prefs(this.getActivity()).getQAgentId())).setCustomDimension(9, shippingMethod);
        tracker.send(eventTracker.build());
        // A carrier id of 0 means nothing was chosen: a toast appears and the tab stays. Any other
        // id moves to tab index 2.
        if (listener.getCarrierID() != 0) {
            listener.moveToTab(2);
        } else {
            Toast.makeText(getContext(), "Please choose Shipping method", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleRetryClick(View view) {
        ((ShippingPresenter)presenter).loadShippingDetails();
    }

    private void handleRefreshClick(View view) {
        ((ShippingPresenter)presenter).loadShippingDetails();
    }

    @Override
    public void handleCustomerCreated(List<CustomerResponseUpdated> customerResponseUpdatedList) {
    }

    @Override
    public void handleShippingError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        // Unlike the payment-setting error, this does not set the container listener, so retry is
        // only through the refresh panel.
        refresh.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

    }

    @Override
    public void handlePaymentSettingError(String errorMessage) {
        refresh.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        setRefreshScreen();
    }

    @Override
    public void paymentSettingReceived(PaymentSettingsDetails paymentSettings) {
        paymentSettings.getAllowQmoolaDiscount();
        paymentSettings.getAllowQmoolaForCod();
        paymentSettings.getDisplayCod();
        paymentSettings.getDisplayQmoolaDiscount();
        // The settings are kept on the shared CheckoutListener; the getter calls above do not
        // change what is passed.
        listener.setPaymentSettings(paymentSettings);
    }


    @Override
    public void showErrorMessage(String message) {

    }
    @Override
    public void broadcastValidAccessToken() {
    }

    @Override
    public void invalidateAccessToken() {
    }

    @Override
    public void update() {
        // Does nothing until some path has created an adapter.
        RecyclerView.Adapter adapter = this.mAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
