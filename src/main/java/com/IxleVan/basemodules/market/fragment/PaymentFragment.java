/*
 * Checkout payment screen: it lists the cached cart items, shows product, shipping and total costs
 * and balances, and offers cash-on-delivery, QMoola and QWallet radio options plus a pay button.
 * The fragment is a passive view for PaymentPresenter and CartPresenter: clicks and radio changes
 * go to PaymentPresenter, which calls back the show, hide, check, enable and update methods here.
 * Cart contents come from the CachedCart singleton, and customer and cart IDs live in Prefs and
 * the local database. Leaving the screen goes through the inherited fragmentSwitcher with a global
 * navigate-back flag, which makes fragments created meanwhile return no view. The listener passed
 * to getInstance must be set before the fragment becomes visible, since both the presenter and the
 * visibility refresh read it.
 */
package com.IxleVan.basemodules.market.fragment;

import logging.AppLogger;
import analytics.AnalyticsTracker;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.Airtime.interfaces.ITabUpdatable;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.IPaymentV2View;
import com.IxleVan.basemodules.market.adapter.ListingCartAdapter;
import com.IxleVan.basemodules.market.core.CheckoutListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.CartPresenter;
import com.IxleVan.basemodules.market.presenter.PaymentPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CustomerResponseUpdated;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Order;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductBasicInfo;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PaymentFragment extends BaseFragment implements ITabUpdatable, IPaymentV2View {
    private ListingCartAdapter mAdapter;
    private PaymentPresenter paymentPresenter;
    private CartPresenter cartPresenter;
    private View rootView;
    private Button paymentButton;
    private ImageView fundStatus;
    private TextView textView_balance;
    private TextView totalCost;
    private TextView txtProductCost;
    private TextView txtShippingCost;
    private TextView txtSubTotal;
    private TextView txtCODTotal;
    private TextView qWalletBalance;
    private TextView qmBalance;
    private TextView qmBalanceZar;
    private TextView txtTotalFunds;

    private LinearLayout cashOnDeliveryLayout;
    private LinearLayout qmoolaBlock;
    private TextView qwalletBalance;
    private TextView subtotalTextView;
    private TextView txtQMoolaBalance;

    private LinearLayout totalQmLayout;

    private RadioGroup radioGroupQMoola, radioGroupQwallet, radioGroupCOD;

    private RadioButton rbCOD, rbQMoola, rbQwallet;

    /**
     * Set only through getInstance; handed to PaymentPresenter and read here for the carrier ID,
     * payment settings and tab switching.
     */
    private CheckoutListener listener;
    /**
     * Created in initialiseViews, so it stays null if that method returned early for lack of an
     * activity; dismissLoadingUI checks for that.
     */
    private IxleVanProgressDialog dialog;
    private Prefs prefs;

    private RecyclerView recyclerView;
    /**
     * Resolves to the interface's simple name, "IPaymentV2View", and is used as the log tag.
     */
    private static String TAG = IPaymentV2View.class.getSimpleName();

    /**
     * Every callback is empty, so quantity buttons and delete actions on cart rows do nothing on
     * this screen; the list is display-only here.
     */
    private ListingCartAdapter.ItemAmountListener redundantAmountListener =
            new ListingCartAdapter.ItemAmountListener() {
                @Override
                public void incrementItemOnClick(ListingCartAdapter.MyViewHolder holder) {
                }

                @Override
                public void decrementItemOnClick(ListingCartAdapter.MyViewHolder holder) {
                }

                @Override
                public void modifyQuantityItem(ListingCartAdapter.MyViewHolder holder) {
                }

                @Override
                public void deleteItemOnClick(ListingCartAdapter.MyViewHolder holder, CartItems item) {
                }

                @Override
                public void insertDefaultQuantity(ListingCartAdapter.MyViewHolder holder) {
                }
            };

    @Override
    public void broadcastValidAccessToken() {

    }

    @Override
    public void changePaymentButtonText(String text) {
        paymentButton.setText(text);
    }

    @Override
    public void checkCOD() {
        // Either call can fire the group's checked-change listener wired in initialiseViews, which
        // reports the change back to PaymentPresenter.
        rbCOD.setChecked(true);
        radioGroupCOD.check(rbCOD.getId());
    }

    @Override
    public void checkQMoola() {
        rbQMoola.setChecked(true);
        radioGroupQMoola.check(rbQMoola.getId());
    }

    @Override
    public void checkQWallet() {
        rbQwallet.setChecked(true);
    }

    @Override
    public void customerDetailsError() {
        // Shown when the stored customer details are rejected; dismissing wipes them so the user
        // must enter them again.
        AlertDialog builder = new AlertDialog.Builder(getContext())
                .setTitle("Payment")
                .setMessage(R.string.customer_details_invalid_message)
                .setPositiveButton("Dismiss", (dialog, which) -> {
                    dialog.dismiss();
                    // Every stored address and contact field is reset to an empty string and the
                    // validity flag to false, so later screens treat the user as having no valid
                    // details.
                    prefs.setFirstName("");
                    prefs.setLastName("");
                    prefs.setCompany("");
                    prefs.setStreetName("");
                    prefs.setSuburb("");
                    prefs.setCity("");
                    prefs.setProvince("");
                    prefs.setPostalCode("");
                    prefs.setAddInfo("");
                    prefs.setCustomerInfoHash("");
                    prefs.setBoolean("IsUserValid", false);
                    prefs.setMobileNumber("");
                    // Removes all rows of the CustomerResponseUpdated table, so no cached customer
                    // record survives the reset.
                    Delete.table(CustomerResponseUpdated.class);
                    // Sends the checkout flow back to its first tab, where customer details are
                    // captured.
                    listener.moveToTab(0);
                })
                .create();

        builder.show();
    }

    @Override
    public void disableButtonPress() {
        paymentButton.setEnabled(false);
    }

    @Override
    public void disableQMoola() {
        AppLogger.log(TAG, "*** disableQMoola ***");
        // Disabling both the button and its group keeps them on screen but stops the user
        // selecting QMoola.
        disableUI(new View[]{rbQMoola, radioGroupQMoola});
    }

    @Override
    public void dismissLoadingUI() {
        // Null when initialiseViews exited early, in which case there is no indicator to hide.
        if (dialog != null) {
            dialog.hideProgress();
        }

    }

    @Override
    public void displayProductsFromCart(List<CartItems> items) {
    }

    @Override
    public void enableButtonPress() {
        paymentButton.setEnabled(true);
    }

    @Override
    public void enableQMoola() {
        enableUI(new View[]{rbQMoola, radioGroupQMoola});
    }

    @Override
    public int getBalanceViewType() {
        // Returns 3 only when the QAssistTaken row with ID 1 exists and its count is above zero,
        // and 2 otherwise; for example a missing row or a count of 0 both give 2.
        int QWALLET_ACTIVE = 3;
        int QWALLET_INACTIVE = 2;
        QAssistTaken qAssistTaken =
                SQLite
                        .select()
                        .from(QAssistTaken.class)
                        .where(QAssistTaken_Table.id.eq(1L))
                        .querySingle();

        if (qAssistTaken == null) {
            return QWALLET_INACTIVE;
        } else {
            if (qAssistTaken.getQassistTaken() > 0) {
                return QWALLET_ACTIVE;
            } else {
                return QWALLET_INACTIVE;
            }
        }
    }

    @Override
    public void handleEmptyShoppingCart() {

    }

    @Override
    public void handleShoppingCartError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error errorResponse) {

    }

    @Override
    public void hideCOD() {
        hideUI(new View[]{cashOnDeliveryLayout});
    }

    @Override
    public void hideQMoola() {
        hideUI(new View[]{totalQmLayout});
    }

    @Override
    public void hideQMoolaBlock() {
        hideUI(new View[]{qmoolaBlock});
    }

    @Override
    public void hideQWallet() {
        hideUI(new View[]{rbQwallet, radioGroupQwallet});
    }

    /**
     * The four helpers apply one change to each view in the array; GONE, unlike INVISIBLE, also
     * frees the layout space the view occupied.
     */
    private void disableUI(View[] elements) {
        for (View v : elements) {
            v.setEnabled(false);
        }
    }

    private void enableUI(View[] elements) {
        for (View v : elements) {
            v.setEnabled(true);
        }
    }

    private void hideUI(View[] elements) {
        for (View v : elements) {
            v.setVisibility(View.GONE);
        }
    }

    private void showUI(View[] elements) {
        for (View v : elements) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initialiseViews() {
        // Without an activity, Prefs cannot be built; every view field then stays null and later
        // view calls would fail.
        if (getActivity() == null)
            return;

        this.prefs = new Prefs(getActivity());
        dialog = new IxleVanProgressDialog();
        // Fills the balance area of the layout according to the view type; it runs before the
        // lookups below, and the same type picks the balance text view further down.
        BalanceUIHelper.showBalance(rootView, getBalanceViewType(), false);
        recyclerView = rootView.findViewById(R.id.itemRecyclerView);
        paymentButton = rootView.findViewById(R.id.button_payment);
        txtProductCost = rootView.findViewById(R.id.txt_productCost);
        txtShippingCost = rootView.findViewById(R.id.txt_shippingCost);
        txtSubTotal = rootView.findViewById(R.id.txt_subTotal);
        subtotalTextView = rootView.findViewById(R.id.subtotalTextView);
        qmBalance = rootView.findViewById(R.id.text_qmBalance);
        qWalletBalance = rootView.findViewById(R.id.textView_qmBal);
        qmBalanceZar = rootView.findViewById(R.id.text_qmBalanceZar);
        txtTotalFunds = rootView.findViewById(R.id.txt_totalFunds);
        fundStatus = rootView.findViewById(R.id.imageView_status);
        txtCODTotal = rootView.findViewById(R.id.txt_codTotal);
        cashOnDeliveryLayout = rootView.findViewById(R.id.cashOnDeliveryLayout);

        // QWALLET INFO
        qwalletBalance = rootView.findViewById(R.id.textView_qwalletBalance);
        qmoolaBlock = rootView.findViewById(R.id.qm_block);
        totalQmLayout = rootView.findViewById(R.id.totalQmLayout);
        txtQMoolaBalance = rootView.findViewById(R.id.txt_qmBal);
        totalCost = rootView.findViewById(R.id.txt_totalCost);
        radioGroupQMoola = rootView.findViewById(R.id.radioQmoola);
        radioGroupQwallet = rootView.findViewById(R.id.radioQwallet);
        radioGroupCOD = rootView.findViewById(R.id.radioCOD);
        rbQMoola = rootView.findViewById(R.id.rbQMoola);
        rbQwallet = rootView.findViewById(R.id.rbQwallet);
        rbCOD = rootView.findViewById(R.id.rbCOD);

        // Type 2 from getBalanceViewType picks the QWallet balance text; type 3 uses the general
        // balance view. updateWalletBalanceDisplay later copies from whichever view was chosen.
        if (getBalanceViewType() == 2) {
            textView_balance = rootView.findViewById(R.id.text_qwallet_balance);
        } else {
            textView_balance = rootView.findViewById(R.id.textView_balance);
        }
        // Each listener checks paymentPresenter for null because views are wired here, before
        // onCreateView constructs the presenter.
        radioGroupQMoola
                .setOnCheckedChangeListener(
                        (radioGroup, i) -> {
                            if (paymentPresenter != null) {
                                paymentPresenter.handleQMoolaStateChanged();
                            }
                        });

        // Clicks on the group go to a separate presenter handler from checked-state changes, so
        // the presenter sees both the tap and the resulting selection.
        radioGroupQMoola.setOnClickListener(this::handleQMoolaClick);

        radioGroupCOD
                .setOnCheckedChangeListener(
                        (radioGroup, i) -> {
                            if (paymentPresenter != null) {
                                paymentPresenter.handleCODStateChanged();
                            }
                        });
        radioGroupCOD.setOnClickListener(this::handleCODClick);

        radioGroupQwallet.setOnCheckedChangeListener((radioGroup, i) -> {
            if (paymentPresenter != null) {
                paymentPresenter.handleQWalletStateChanged();
            }
        });

        radioGroupQwallet.setOnClickListener(this::handleQWalletClick);

        // The pay button only forwards to the presenter; enabling and disabling it is driven by
        // the presenter through enableButtonPress and disableButtonPress.
        paymentButton.setOnClickListener(this::handlePayClick);
        /**
         * Set up recycler view
         *
         */
        mAdapter = new ListingCartAdapter(getContext(), redundantAmountListener, 0, CachedCart.getInstance().getCartItems());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An orientation of 1 is the vertical constant, drawing a divider between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void invalidateAccessToken() {

        // Dismissing the dialog runs handleSessionExpired, which drops the stored token and leaves
        // the checkout.
        new AlertDialog.Builder(getContext())
                .setTitle("QStore")
                .setMessage("Your current session has expired.  Apologies for the inconvenience caused.")
                .setPositiveButton("Dismiss", this::handleSessionExpired)
                .create()
                .show();

    }

    @Override
    public boolean isCODselected() {
        // The radio button's state, not the group's, is the source of truth for these three
        // selection queries.
        boolean value = rbCOD.isChecked();
        return value;
    }

    @Override
    public boolean isQMoolaSelected() {
        boolean value = rbQMoola.isChecked();
        return value;
    }

    @Override
    public boolean isQWalletSelected() {
        boolean value = rbQwallet.isChecked();
        return value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts hidden so the visibility refresh runs only when the host later marks this page
        // visible.
        setUserVisibleHint(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // While another screen's redirect is pending, the fragment returns no view and skips setup
        // entirely; the shared fragment counter is still decremented on both paths.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(this.getClass().getName(), "Is in navigation back mode");
            Helper.decrementFragmentCount();
            return null;
        }
        Helper.decrementFragmentCount();


        // Views must be looked up before the presenters are built, since presenter callbacks write
        // straight into these fields.
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        initialiseViews();
        // The presenter receives the checkout listener, so listener must already be set through
        // getInstance.
        paymentPresenter = new PaymentPresenter(this, listener);
        cartPresenter = new CartPresenter(this);
        // If the page was already marked visible before the presenter existed, the refresh in
        // setUserVisibleHint was skipped; calling it again now runs it with the presenter present.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list on return to the screen, using the three-argument adapter constructor,
        // so items changed elsewhere in CachedCart are shown.
        mAdapter = new ListingCartAdapter(getContext(), redundantAmountListener, CachedCart.getInstance().getCartItems());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The totals, funds icon and QMoola data are refreshed only once a carrier has been chosen
        // (ID above zero). This needs listener to be non-null when the fragment becomes visible.
        // Until paymentPresenter exists the refresh waits, and onCreateView runs it.
        if (isVisibleToUser) {
            if (paymentPresenter != null && listener.getCarrierID() > 0) {
                paymentPresenter.updateCartAndShippingPrice();
                paymentPresenter.updateFundsAvailabilityIcon();

                Objects.toString(listener.getPaymentSettings());

                paymentPresenter.loadQMoolaInformation();
            }
            // Only replaces an adapter that initialiseViews already built, which also means
            // recyclerView has been looked up.
            if (mAdapter != null) {
                mAdapter = new ListingCartAdapter(getContext(), redundantAmountListener, 0, CachedCart.getInstance().getCartItems());
                recyclerView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void showCOD() {
        showUI(new View[]{cashOnDeliveryLayout});
    }

    @Override
    public void showErrorMessage(String message) {
        // Dismissing takes one of two recovery paths depending on the message text.
        AlertDialog builder = new AlertDialog.Builder(getContext())
                .setTitle("Payment")
                .setMessage(message)
                .setPositiveButton("Dismiss", (dialog, which) -> {
                    dialog.dismiss();

                    // A case-insensitive match against the invalid-customer string clears stored
                    // details as in customerDetailsError, but opens the market screen instead of
                    // switching tabs.
                    if (message.equalsIgnoreCase(getResources().getString(R.string.customer_details_inavlid))) {
                        prefs.setFirstName("");
                        prefs.setLastName("");
                        prefs.setCompany("");
                        prefs.setStreetName("");
                        prefs.setSuburb("");
                        prefs.setCity("");
                        prefs.setProvince("");
                        prefs.setPostalCode("");
                        prefs.setAddInfo("");
                        prefs.setCustomerInfoHash("");
                        prefs.setBoolean("IsUserValid", false);
                        prefs.setMobileNumber("");
                        Delete.table(CustomerResponseUpdated.class);
                        openFragment(QMarket.getInstance(this, null));
                    } else {
                        // re-create cart
                        prefs.removeCartID();
                        registerNewCart();
                    }
                })
                .create();
        builder.show();

        // Appears at once, alongside the dialog, whatever the message was.
        Toast.makeText(getContext(), "An error occurred in processing your payment", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFundsAvailableIcon() {
        fundStatus.setBackground(getResources().getDrawable(R.drawable.bg_green_circle));
    }

    @Override
    public void showFundsInsufficientIcon() {
        fundStatus.setBackground(getResources().getDrawable(R.drawable.bg_red_circle));
    }

    @Override
    public void showInsufficientBalance() {
        // Not cancelable, so the user must pick Cancel or Cash In; both record an analytics event
        // and leave this screen.
        new AlertDialog.Builder(getActivity())
                .setTitle("Insufficient Balance")
                .setMessage(getResources().getString(R.string.note_insufficient_balance))
                .setCancelable(false)
                .setNegativeButton("Cancel", this::handleInsufficientBalanceCancel)
                .setPositiveButton("Cash In", this::handleCashInSelection)
                .create()
                .show();
    }

    @Override
    public void showLoadingUI() {
        dialog.showProgress(getActivity());
    }

    @Override
    public void showPaymentSuccess(List<Order> orders) {
        int orderSize = orders.size();
        BalanceUIHelper.clearBalanceCache();
        // Read before the cart is cleared, because clearCart empties the items this total is
        // computed from.
        String amountSpent = String.valueOf(CachedCart.getInstance().getTotalPriceOfCartItems());
        // Removing the cart ID and clearing the cached cart make the next purchase start from an
        // empty cart.
        prefs.removeCartID();
        CachedCart.getInstance().clearCart();
        HashMap<String, Object> map = new HashMap<>();
        StringBuffer builder = new StringBuffer();
        // The receipt is an HTML fragment; the dialog receives it through setReceipt.
        builder.append("Your orders(" + orders.size() + ")  has been successfully placed. <br /><br />");
        for (Order order : orders) {
            builder.append("<b>Order Reference: </b>" + order.getOrderReference() + "<br />");
            builder.append("<b>Payment Mode: </b>" + order.getPaymentMethod() + "<br />");
            builder.append("<b>Items: </b><br />");

            String totalAmount = "";

            // When both totals are present the QMoola total overwrites the amount; for example an
            // amount of 120.0 and QMoola of 40.0 record "40.0".
            if (order.getTotalAmount() != null) {
                totalAmount = Float.toString(order.getTotalAmount());
            }

            if (order.getTotalQmoola() != null) {
                totalAmount = Float.toString(order.getTotalQmoola());
            }

            HashMap<String, Object> params = new HashMap<>();

            // Without a context the analytics parameters for this order stay empty rather than
            // failing.
            if (getContext() != null) {
                params.put(getContext().getResources().getString(R.string.analytics_key_agent_id), new Prefs(getContext()).getQAgentId());
                params.put(getContext().getResources().getString(R.string.analytics_key_payment_type), "ixlevan");
                params.put(getContext().getResources().getString(R.string.analytics_key_payment_total), totalAmount);
                params.put(getContext().getResources().getString(R.string.analytics_key_payment_method), order.getPaymentMethod());
                params.put(getContext().getResources().getString(R.string.analytics_key_order_reference), order.getOrderReference());
            }

            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();


            List<ProductBasicInfo> productsInOrder = order.getProducts();

            // Each product adds a line such as "2x Title" to the receipt.
            for (ProductBasicInfo prod : productsInOrder) {
                builder.append(prod.getQuantity() + "x " + prod.getTitle() + "<br />");

                map.put(getResources().getString(R.string.analytics_key_product_title),
                        prod.getTitle());
                map.put(getResources().getString(R.string.analytics_key_product_quantity),
                        prod.getQuantity());
                arrayList.add(map);
            }

            // The paid amount goes through getFormattedPrice, while the QMoola total is appended
            // as the raw float.
            if (order.getTotalAmount() != null) {
                builder.append("<b>Total Paid: </b>R " + Helper
                        .getFormattedPrice(
                                order.getTotalAmount()) + "<br />");
            }
            if (order.getTotalQmoola() != null) {
                builder.append("<b>Total QMoola: </b>R " + order.getTotalQmoola()
                        + "<br />");
            }
            builder.append("<br />");
        }
        // Confirming the receipt dialog sends the user back to the market dashboard.
        QDialogFragment dialog = QDialogFragment
                .getInstance(new QDialogFragment.NoticeDialogListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        redirectToProduct();
                    }
                });
        dialog.setTitle("Order ");
        dialog.setReceipt(builder.toString());
        dialog.show(getActivity().getSupportFragmentManager(), "Q");
        List<String> listPaymentMethods = new ArrayList<>();
        List<String> listOrderIds = new ArrayList<>();
        // Parallel lists keep each order's payment method and ID at the same index for the
        // analytics event.
        for (int i = 0; i < orders.size(); i++) {
            listPaymentMethods.add(orders.get(i).getPaymentMethod());
            listOrderIds.add(orders.get(i).getOrderId());
        }

        listPaymentMethods.toString();

        Tracker mTracker = Helper.getTracker(getActivity().getApplication());

        // One success event carries the agent ID as its label and custom dimensions 19, 4 and 18
        // for the payment methods, the amount spent and the order IDs, each as a list string.
        Map<String, String> event1 = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.analytics_track_payment))
                .setAction("Success")
                .setLabel(new Prefs(getActivity()).getQAgentId())
                .setCustomDimension(19, listPaymentMethods.toString())
                .setCustomDimension(4, amountSpent)
                .setCustomDimension(18, listOrderIds.toString())
                .build();

        mTracker.send(event1);

        int count = 0;
        while (count < 2) {
            map.put(getResources().getString(R.string.analytics_key_product_title), "The Millionaire next door");
            map.put(getResources().getString(R.string.analytics_key_product_quantity), 1);
            List<HashMap<String, Object>> mapList = new ArrayList<>();
            mapList.add(map);

            count++;
        }

    }

    @Override
    public void showQMoola() {
        showUI(new View[]{totalQmLayout});
    }

    @Override
    public void showQMoolaBalance(int qmoolaBalance) {
        // The QM figure is the whole-number balance; the rand figure is that balance times the
        // conversion rate, for example 200 at a rate of 0.5 gives R 100 after formatting.
        qmBalance.setText("QM " + qmoolaBalance);

        float conversionRateToZAR = UIHelper.getConversionRate();
        float zarMoola = (float) qmoolaBalance * conversionRateToZAR;

        qmBalanceZar.setText("R " + Helper.getFormattedPrice(zarMoola));
        txtQMoolaBalance.setText("R " + Helper.getFormattedPrice(zarMoola));
    }

    @Override
    public void showQMoolaBlock() {
        showUI(new View[]{qmoolaBlock});
    }

    @Override
    public void showQWallet() {
        showUI(new View[]{rbQwallet, radioGroupQwallet});
    }

    @Override
    public void showShoppingCart(List<ShoppingCartResponse> shoppingCartResponseList) {

        // Uses only the first response; an empty list throws IndexOutOfBoundsException, and a
        // non-numeric cart ID makes parseInt throw NumberFormatException.
        String id = shoppingCartResponseList.get(0).getCartId();

        prefs.setCartId(Integer.parseInt(shoppingCartResponseList.get(0).getCartId()));

        // After the new cart ID is stored, the user leaves checkout for the market dashboard.
        redirectToProduct();
    }

    @Override
    public void uncheckCOD() {
        // Clears both the button and its group, so the group reports no selection; as with the
        // check methods, this can fire the group's change listener.
        rbCOD.setChecked(false);
        radioGroupCOD.clearCheck();
    }

    @Override
    public void uncheckQMoola() {
        rbQMoola.setChecked(false);
        radioGroupQMoola.clearCheck();
    }

    @Override
    public void uncheckQWallet() {
        rbQwallet.setChecked(false);
        radioGroupQwallet.clearCheck();
    }

    @Override
    public void update() {

    }

    @Override
    public void updateShippingPrice(float shippingFee) {
        // A fee of 50 shows "R " plus the formatted 50 here and a subtotal label mentioning the
        // shipping charge; a fee of 0 shows "Subtotal (Free Shipping)".
        txtShippingCost.setText("R " + Helper.getFormattedPrice(shippingFee));
        if (shippingFee != (float) 0) {
            subtotalTextView.setText("Subtotal (Shipping R " + Helper.getFormattedPrice(shippingFee));
        } else if (shippingFee == 0) {
            subtotalTextView.setText("Subtotal (Free Shipping)");
        } else {
            subtotalTextView.setText("Subtotal");
        }
    }

    @Override
    public void updateSubTotalDisplay(float cartTotal) {
        // Zero or a negative total shows "R 0" instead of a formatted figure.
        if (cartTotal > (float) 0) {
            txtSubTotal.setText("R " + Helper.getFormattedPrice(cartTotal));
        } else {
            txtSubTotal.setText("R 0");
        }
    }

    @Override
    public void updateTotalCartPriceDisplay(float totalCartPrice) {
        // The same total is written to the subtotal, cash-on-delivery and total views, overwriting
        // whatever updateSubTotalDisplay put in txtSubTotal.
        txtSubTotal.setText("R " + Helper.getFormattedPrice(totalCartPrice));
        txtCODTotal.setText("R " + Helper.getFormattedPrice(totalCartPrice));
        totalCost.setText("R " + Helper.getFormattedPrice(totalCartPrice));
    }

    @Override
    public void updateTotalProductCost(float totalCartPrice) {
        txtProductCost.setText("R " + Helper.getFormattedPrice(totalCartPrice));
    }

    @Override
    public void updateWalletBalanceDisplay(String walletBalance) {
        // All three balance views copy the text currently shown in textView_balance, the view
        // chosen in initialiseViews.
        qWalletBalance.setText(textView_balance.getText().toString());
        txtTotalFunds.setText(textView_balance.getText().toString());
        qwalletBalance.setText(textView_balance.getText().toString());
    }

    public static PaymentFragment getInstance(FragmentSwitcher switcher, String acceToken,
                                              CheckoutListener listener) {
        // Fields are set directly rather than through arguments, so they are not restored if the
        // system recreates the fragment.
        PaymentFragment fragment = new PaymentFragment();
        fragment.fragmentSwitcher = switcher;
        fragment.listener = listener;
        return fragment;
    }

    private void redirectToCashIn() {
        // Setting the navigate-back flag makes fragments created before the switch return no view
        // from onCreateView; the saved fragment is opened after all current fragments close.
        Helper.setInNavigateBackMode(true);
        fragmentSwitcher.saveOpenFragmentIntent(ActivityCashInDetails.getInstance(fragmentSwitcher));
        fragmentSwitcher.closeAllFragments();
    }

    private void redirectToProduct() {
        Helper.setInNavigateBackMode(true);
        fragmentSwitcher.saveOpenFragmentIntent(MarketDashboardFragment.newInstance(fragmentSwitcher));
        fragmentSwitcher.closeAllFragments();
    }

    private void registerNewCart() {
        // The request body is built from the cached cart items, so the new cart carries the same
        // contents.
        cartPresenter.createShoppingCart(CachedCart.getInstance().constructShoppingCartAPIRequestBody());
    }

    private void handleCashInSelection(DialogInterface dialog, int which) {
        // Logs a cash-in choice to analytics before leaving for the cash-in screen.
        Tracker mTracker = Helper.getTracker(getActivity().getApplication());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.cash_in_title))
                .setAction("Cash in");
        AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, mTracker);
        redirectToCashIn();
    }

    /**
     * Logs the cancel choice to analytics and then returns to the market dashboard rather than
     * staying on this screen.
     */
    private void handleInsufficientBalanceCancel(DialogInterface dialog, int which) {
        Tracker mTracker = Helper.getTracker(getActivity().getApplication());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.hp_cashout_title))
                .setAction("Cancel");
        AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, mTracker);
        redirectToProduct();
    }

    /**
     * Removing the stored token before leaving makes the next request start without the expired
     * session.
     */
    public void handleSessionExpired(DialogInterface dialog, int which) {
        dialog.dismiss();
        prefs.removeJWT();
        redirectToProduct();
    }

    private void handleQMoolaClick(View view) {
        if (paymentPresenter != null) {
            paymentPresenter.handleQMoolaClicked();
        }
    }

    private void handleCODClick(View view) {
        if (paymentPresenter != null) {
            paymentPresenter.handleCODClicked();
        }
    }

    private void handleQWalletClick(View view) {
        if (paymentPresenter != null) {
            paymentPresenter.handleQWalletClicked();
        }
    }

    /**
     * Ignored until the presenter exists; the presenter runs the payment and reports back through
     * showPaymentSuccess, showErrorMessage or showInsufficientBalance.
     */
    private void handlePayClick(View view) {
        if (paymentPresenter != null) {
            paymentPresenter.processPayment();
        }
    }
}
