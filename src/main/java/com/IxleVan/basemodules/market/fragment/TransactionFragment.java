/*
 * Shows the user's order history as a list of ordered products. onCreateView builds a RecyclerView
 * whose adapter wraps listOfProducts, creates a progress dialog and starts fetchTransactions. On
 * success the response callback flattens every ordered product of every transaction into
 * ProductTransList rows, sorts and dedupes them through a TreeSet, appends them to that same list
 * and notifies the adapter. On failure handleFetchError swaps the content for the refresh view and
 * makes the container clickable, so a tap reruns fetchTransactions.
 */
package com.IxleVan.basemodules.market.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;

import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.adapter.ProductTransactionAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.model.ProductTransList;
import com.IxleVan.basemodules.market.qmart.client.ApiRequests;
import com.IxleVan.basemodules.market.qmart.client.CustomRequestListener;
import com.IxleVan.basemodules.market.qmart.client.model.Transactions;
import com.IxleVan.basemodules.market.qmart.client.model.TransactionsOrderedProducts;
import com.IxleVan.basemodules.market.qmart.client.model.TransactionsResponse;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TransactionFragment extends BaseFragment {

    /**
     * The adapter is built over this exact instance and the response callback appends to it, so
     * reassigning the field would leave the adapter showing a stale list.
     */
    private List<ProductTransList> listOfProducts = new ArrayList<>();
    private ProductTransactionAdapter transactionAdapter;
    private Dialog dialog;
    private LinearLayout containerView, content, refresh;
    /**
     * Assigned only by newInstance; a fragment made through the no-argument constructor keeps it
     * null.
     */
    private FragmentSwitcher fragmentSwitcher;

    /**
     * Android recreates fragments through this no-argument constructor, in which case
     * fragmentSwitcher stays null.
     */
    public TransactionFragment() {

    }

    public static TransactionFragment newInstance(FragmentSwitcher fragmentSwitcher) {
        TransactionFragment fragment = new TransactionFragment();
        fragment.fragmentSwitcher = fragmentSwitcher;
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.cartoptions, menu);
        MenuItem itemCart = menu.findItem(R.id.Cart);
        // UIHelper receives the inflated Cart item so it can update it for the current activity.
        UIHelper.updateCartMenuItem(getActivity(), itemCart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In navigate-back mode no view is built, so containerView, content, refresh, the adapter
        // and the dialog stay unassigned and no request is sent.
        if (Helper.isInNavigateBackMode()) {
            AppLogger.log(getClass().getName(), "Is in navigation back mode");
            return null;
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Order History");
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);

        containerView = view.findViewById(R.id.main_container);
        content = view.findViewById(R.id.content);
        refresh = view.findViewById(R.id.refresh);
        // Starts hidden; only handleFetchError shows it.
        refresh.setVisibility(View.GONE);

        RecyclerView rv = view.findViewById(R.id.rv_product_list);
        // The adapter wraps listOfProducts itself, which is why notifyDataSetChanged after addAll
        // is enough to refresh the screen.
        transactionAdapter = new ProductTransactionAdapter(listOfProducts, getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(transactionAdapter);

        // Must exist before fetchTransactions runs, since that method shows it while the request
        // is in flight.
        dialog = new ProgressDialog(getActivity(), 0);

        fetchTransactions();
        // Without this flag onCreateOptionsMenu is not called and the cart item never appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Called once from onCreateView and again on each retry tap; the dialog is shown here and
     * dismissed in whichever callback ends the request.
     */
    private void fetchTransactions() {
        if (dialog != null) {
            dialog.show();
        }
        // The listener is typed with the raw TransactionsResponse class, so onResponse receives an
        // Object that is cast back to a list; failures go to handleFetchError.
        ApiRequests.fetchTransactions(getContext(), new CustomRequestListener<List<TransactionsResponse>>((Class) TransactionsResponse.class) {
            @Override
            public void onResponse(final Object responseObject) {
                final List<TransactionsResponse> response = (List<TransactionsResponse>) responseObject;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Clears the refresh view left visible by an earlier failed attempt.
                if (refresh.getVisibility() == View.VISIBLE) {
                    refresh.setVisibility(View.GONE);
                }
                content.setVisibility(View.VISIBLE);
                String.valueOf(response);
                final List<ProductTransList> productList = new ArrayList<>();
                // A null or empty response leaves listOfProducts untouched and only shows the "No
                // Records Found" toast.
                if (response != null && !response.isEmpty()) {
                    // Flatten the ordered products of every transaction into one list
                    for (int i = 0; i < response.size(); i++) {
                        // Transactions with a null or empty transaction list, and transactions
                        // with no ordered products, add no rows.
                        if (response.get(i).getTransactions() != null && !response.get(i).getTransactions().isEmpty()) {
                            List<Transactions> listOfTrans = response.get(i).getTransactions();
                            for (int j = 0; j < response.get(i).getTransactions().size(); j++) {
                                if (listOfTrans.get(j).getOrdered_products() != null && !listOfTrans.get(j).getOrdered_products().isEmpty()) {
                                    List<TransactionsOrderedProducts> listOfOrderedProducts = listOfTrans.get(j).getOrdered_products();
                                    for (int k = 0; k < listOfTrans.get(j).getOrdered_products().size(); k++) {
                                        TransactionsOrderedProducts prodTrans = listOfOrderedProducts.get(k);
                                        // Each row takes product fields from the ordered product
                                        // and order fields (status, date, payment method, ref_num,
                                        // carrier) from its enclosing transaction; two
                                        // transactions holding 3 and 1 products give 4 rows.
                                        ProductTransList product = new ProductTransList();
                                        product.setProductName(prodTrans.getProduct_title());
                                        product.setSku(prodTrans.getSku());
                                        product.setProductColour(prodTrans.getProduct_color());
                                        product.setColour(prodTrans.getProduct_color_code());
                                        product.setProductQuantity(prodTrans.getProduct_qty());
                                        product.setProductPrice(prodTrans.getProduct_price());
                                        product.setProductImage(prodTrans.getImgUrl());
                                        product.setOrderStatus(listOfTrans.get(j).getOrder_status());
                                        product.setProductDate(listOfTrans.get(j).getOrder_date());
                                        product.setPaymentMethod(listOfTrans.get(j).getPayment_method());
                                        product.setOrderNo(listOfTrans.get(j).getRef_num());
                                        product.setDeliveryMethod(listOfTrans.get(j).getCarrier());
                                        productList.add(product);
                                    }
                                }
                            }
                        }
                    }
                    // TreeSet orders the products and drops duplicates
                    final Set<ProductTransList> tempSet = new TreeSet<>(productList);
                    // The TreeSet uses ProductTransList's natural ordering, so two rows that
                    // compare as 0 keep only the first; addAll appends to whatever the list
                    // already holds rather than replacing it.
                    listOfProducts.addAll(tempSet);
                    transactionAdapter.notifyDataSetChanged();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getContext(), "No Records Found", Toast.LENGTH_LONG).show();
                }
            }
        }, this::handleFetchError);
    }

    /**
     * Dismisses the dialog, hides the content, shows the refresh view and arms the container for a
     * retry tap.
     */
    private void handleFetchError(final VolleyError error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        refresh.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        // Needs containerView, so this only works after onCreateView has built the view.
        setRefreshScreen();
        Toast.makeText(getContext(), "An Error occured while fetching your transactions", Toast.LENGTH_SHORT).show();
    }

    /**
     * Ignores the tapped view and simply reruns the fetch.
     */
    private void handleRetryClick(View arg0) {
        fetchTransactions();
    }

    @Override
    public void onStart() {
        super.onStart();
        ((IxleVanApplicationClass) getActivity().getApplication()).trackScreen(R.string.order_history);
    }

    public void setRefreshScreen() {
        // Throws NullPointerException if called before onCreateView has assigned containerView.
        containerView.setOnClickListener(this::handleRetryClick);
    }

}
