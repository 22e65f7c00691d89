/*
 * Subclass of TransactionDetailsFragment that supplies the transaction details layout and fills
 * its nine TextView fields. onCreate temporarily makes this fragment's notifier the current one so
 * that init_ registers the fragment on it. The view comes from the parent's onCreateView, or from
 * inflating the layout when that is null. onViewCreated then notifies, and onViewChanged binds
 * each text view from contentView_ before calling initialise(). onDestroyView nulls the root and
 * all nine fields, and the static builder produces instances of this class with the builder's
 * arguments.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransactionDetailsFragment_
    extends TransactionDetailsFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Holds the root view between onCreateView and onDestroyView; view lookups read only from it.
     */
    private View contentView_;
    /**
     * One notifier per instance, filled during onCreate and fired in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store; a missing class returns null and a repeated put replaces the earlier
     * object.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Works only because onCreate has already swapped in this instance's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Without a root view every lookup returns null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a mismatched type fails at the caller's explicit TextView cast.
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Make this fragment's notifier the current one while fields are injected
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps this fragment's notifier from collecting later
        // registrations.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent supplies no view; attachToRoot is false because the
            // fragment manager attaches the view.
            contentView_ = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the view is gone, the fragment stops holding the root and its text views, although
        // it may live on.
        contentView_ = null;
        textViewTransactionDate = null;
        textViewTransactionDescription = null;
        textViewValueCurrency = null;
        textViewValueAmount = null;
        textViewCommissionAmount = null;
        textViewFeeCurrency = null;
        textViewFeeAmount = null;
        textViewTransactionAmountCurrency = null;
        textViewTransactionAmount = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks that id; populateTransactionDetails would
        // then fail on that field.
        textViewTransactionDate = (TextView) hasViews.internalFindViewById(R.id.textViewTransactionDate);
        textViewTransactionDescription = (TextView) hasViews.internalFindViewById(R.id.textViewTransactionDescription);
        textViewValueCurrency = (TextView) hasViews.internalFindViewById(R.id.textViewValueCurrency);
        textViewValueAmount = (TextView) hasViews.internalFindViewById(R.id.textViewValueAmount);
        textViewCommissionAmount = (TextView) hasViews.internalFindViewById(R.id.textViewCommissionAmount);
        textViewFeeCurrency = (TextView) hasViews.internalFindViewById(R.id.textViewFeeCurrency);
        textViewFeeAmount = (TextView) hasViews.internalFindViewById(R.id.textViewFeeAmount);
        textViewTransactionAmountCurrency = (TextView) hasViews.internalFindViewById(R.id.textViewTransactionAmountCurrency);
        textViewTransactionAmount = (TextView) hasViews.internalFindViewById(R.id.textViewTransactionAmount);
        // Called after all nine assignments, since initialise() writes to these views.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated so the view exists when onViewChanged searches it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TransactionDetailsFragment>
    {


        @Override
        public TransactionDetailsFragment build() {
            // Returning the subclass ensures view binding and initialise() happen for fragments
            // made by newInstance.
            TransactionDetailsFragment_ fragment_ = new TransactionDetailsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
