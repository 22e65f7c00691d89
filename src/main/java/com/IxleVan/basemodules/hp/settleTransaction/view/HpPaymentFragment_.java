/*
 * Binds the view fields of HpPaymentFragment from the fragment_hp_payment layout and adds the
 * settle-transaction options menu. The builder stores the arguments. onCreate installs this
 * fragment's notifier, registers itself, runs the parent onCreate, then restores the earlier
 * notifier. onCreateView inflates the layout unless the parent returned a view. onViewCreated
 * fires the notifier, whose onViewChanged looks up every id and then calls initialiseView.
 * onDestroyView drops every view reference.
 */
package com.IxleVan.basemodules.hp.settleTransaction.view;

import com.IxleVan.basemodules.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class HpPaymentFragment_ extends HpPaymentFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view for id lookups, set in onCreateView and cleared in onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    /**
     * Holds at most one bean per class key, because putBean replaces any earlier entry for the
     * same class.
     */
    private final Map < Class <?>, Object > beans_ =
            new HashMap < Class <?>, Object > ();

    /** Creates a builder for HpPaymentFragment_. */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_ ();
    }

    /** Builder for the fragment */
    public static class FragmentBuilder_
            extends FragmentBuilder< FragmentBuilder_, HpPaymentFragment> {

        /** Returns an instance of HpPaymentFragment_ built with the specified arguments. */
        @Override
        public HpPaymentFragment build() {
            HpPaymentFragment_ fragment_ = new HpPaymentFragment_ ();
            // args holds whatever the builder's arg calls added, such as the "referenceResponse"
            // entry from getInstance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

    private void init_(Bundle savedInstanceState) {
        // The static registration goes to OnViewChangedNotifier.currentNotifier, which onCreate
        // points at this fragment's notifier before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Without this, onCreateOptionsMenu and the close action would not be called.
        setHasOptionsMenu(true);
    }

    /**
     * Returns null for a class that was never put; the cast is not checked.
     */
    @SuppressWarnings("unchecked")
    public < T > T getBean(Class< T > clazz) {
        return (T) beans_.get(clazz);
    }

    /** Hierarchically look for the view having the given `id`.*/
    @SuppressWarnings("unchecked")
    @Override
    public < T extends View > T internalFindViewById(int id) {
        // Lookups before onCreateView or after onDestroyView return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so the registration lands on this fragment's notifier.
        // Restoring the previous notifier afterwards leaves the shared static slot as it was for
        // other fragments.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super .onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflating before the super call places this menu's items ahead of any the parent adds.
        menuInflater.inflate(R.menu.settle_transaction_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // A view from the parent is kept; the layout is inflated only when the parent returns
        // null.
        contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);

        if (contentView_ == null) {
            contentView_ = layoutInflater.inflate(R.layout.fragment_hp_payment,
                    viewGroup, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields stay null until a new view is created and onViewChanged binds them again.
        super .onDestroyView();
        contentView_ = null;
        textViewCustomerName = null;
        textViewCustomerNameSuccess = null;
        textViewTenderAmountError = null;
        textViewReferenceNumber = null;
        textViewTotalAmount = null;
        textViewCurrentBalance = null;
        textViewTenderAmount = null;
        textViewTenderTitle = null;
        textViewReferenceNumberSuccess = null;
        textViewSubtotalSuccess = null;
        textViewCurrentBalanceAfterPayment = null;
        btn_pay = null;
        btn_done = null;
        layoutInputTenderAmount = null;
        layoutTenderAmount = null;
        linearLayoutPaymentSuccessful = null;
        linearLayoutTenderAmount = null;
        layoutSettlePayment = null;
        layoutPaymentSuccessful = null;
        imageTenderAmountError = null;
        editTextTenderAmount = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close item opens the dashboard and consumes the event; other items go to the parent.
        if ( item.getItemId() == R.id.menu_action_close ) {
            menu_action_close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each field becomes null if its id is not in the inflated layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewCustomerName = hasViews.internalFindViewById(R.id.textViewCustomerName);
        textViewCustomerNameSuccess = hasViews.internalFindViewById(R.id.textViewCustomerNameSuccess);
        textViewTenderAmountError = hasViews.internalFindViewById(R.id.textViewTenderAmountError);
        textViewReferenceNumber = hasViews.internalFindViewById(R.id.textViewReferenceNumber);
        textViewTotalAmount = hasViews.internalFindViewById(R.id.textViewTotalAmount);
        textViewCurrentBalance = hasViews.internalFindViewById(R.id.textViewCurrentBalance);
        textViewTenderAmount = hasViews.internalFindViewById(R.id.textViewTenderAmount);
        textViewTenderTitle = hasViews.internalFindViewById(R.id.textViewTenderTitle);
        textViewReferenceNumberSuccess = hasViews.internalFindViewById(R.id.textViewReferenceNumberSuccess);
        textViewSubtotalSuccess = hasViews.internalFindViewById(R.id.textViewSubtotalSuccess);
        textViewCurrentBalanceAfterPayment = hasViews.internalFindViewById(R.id.textViewCurrentBalanceAfterPayment);
        btn_pay = hasViews.internalFindViewById(R.id.btn_pay);
        btn_done = hasViews.internalFindViewById(R.id.btn_done);
        layoutInputTenderAmount = hasViews.internalFindViewById(R.id.layoutInputTenderAmount);
        layoutTenderAmount = hasViews.internalFindViewById(R.id.layoutTenderAmount);
        linearLayoutPaymentSuccessful = hasViews.internalFindViewById(R.id.linearLayoutPaymentSuccessful);
        linearLayoutTenderAmount = hasViews.internalFindViewById(R.id.linearLayoutTenderAmount);
        layoutSettlePayment = hasViews.internalFindViewById(R.id.layoutSettlePayment);
        layoutPaymentSuccessful = hasViews.internalFindViewById(R.id.layoutPaymentSuccessful);
        imageTenderAmountError = hasViews.internalFindViewById(R.id.imageTenderAmountError);
        editTextTenderAmount = hasViews.internalFindViewById(R.id.editTextTenderAmount);
        {
            // Called last, so initialiseView sees every field bound.
            initialiseView();
        }
    }

    @Override
    public void onViewCreated(android.view.View view,
                              android.os.Bundle savedInstanceState) {
        super .onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so contentView_ is already set when onViewChanged
        // looks up the ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    public < T > void putBean(Class< T > clazz, T bean) {
        beans_.put(clazz, bean);
    }
}
