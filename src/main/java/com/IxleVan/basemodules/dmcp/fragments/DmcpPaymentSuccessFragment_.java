/*
 * Binds the payment receipt screen to its layout. onCreate registers this fragment as a
 * view-change listener, and onCreateView inflates the receipt layout when the parent supplies no
 * view. onViewCreated triggers onViewChanged, which looks up every view field, wires the back
 * button and then calls initializeViews. onDestroyView clears the same fields, so they hold views
 * only between view creation and destruction. The nested builder creates this subclass with the
 * collected arguments, which is how the parent's factory gets an instance whose views are bound.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DmcpPaymentSuccessFragment_
        extends DmcpPaymentSuccessFragment
        implements HasViews, OnViewChangedListener, BeanHolder
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is made current only while init_ and the parent onCreate
        // run, so the registration lands in it; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns the bean stored for the class by putBean, or null when none was stored; the cast is
     * unchecked.
     */
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence. The receipt layout is inflated only when the
        // parent returns null, and it is not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dmcp_payment_success, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing each reference stops the fragment from holding the old view hierarchy after it
        // is torn down; the next onViewChanged fills them again.
        contentView_ = null;
        textViewDatePaid = null;
        textViewDealerCode = null;
        textViewReceiptNumber = null;
        textViewName = null;
        textViewAccountNumber = null;
        textViewOpeningBalance = null;
        textViewPaymentAmount = null;
        textViewAccountBalanceAmount = null;
        textViewOpeningBalanceTitle = null;
        textViewAccountBalanceTitle = null;
        textViewDealerTitle = null;
        separator = null;
        stub_balance_layout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, after contentView_ has been
        // set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so every lookup gives null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        textViewDatePaid = ((TextView) hasViews.internalFindViewById(R.id.textViewDatePaid));
        textViewDealerCode = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerCode));
        textViewReceiptNumber = ((TextView) hasViews.internalFindViewById(R.id.textViewReceiptNumber));
        textViewName = ((TextView) hasViews.internalFindViewById(R.id.textViewName));
        textViewAccountNumber = ((TextView) hasViews.internalFindViewById(R.id.textViewAccountNumber));
        textViewOpeningBalance = ((TextView) hasViews.internalFindViewById(R.id.textViewOpeningBalance));
        textViewPaymentAmount = ((TextView) hasViews.internalFindViewById(R.id.textViewPaymentAmount));
        textViewAccountBalanceAmount = ((TextView) hasViews.internalFindViewById(R.id.textViewAccountBalanceAmount));
        textViewOpeningBalanceTitle = ((TextView) hasViews.internalFindViewById(R.id.textViewOpeningBalanceTitle));
        textViewAccountBalanceTitle = ((TextView) hasViews.internalFindViewById(R.id.textViewAccountBalanceTitle));
        textViewDealerTitle = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerTitle));
        separator = hasViews.internalFindViewById(R.id.separator);
        stub_balance_layout = ((ViewStub) hasViews.internalFindViewById(R.id.stub_balance_layout));
        {
            // The click listener is attached only when the layout contains the back button.
            View view = hasViews.internalFindViewById(R.id.buttonBackToDashboard);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DmcpPaymentSuccessFragment_.this.navigateToQPayDashboard();
                    }
                });
            }
        }
        // Called after every field is bound, since initializeViews writes to these views.
        initializeViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DmcpPaymentSuccessFragment>
    {


        @Override
        public DmcpPaymentSuccessFragment build() {
            // The builder's collected argument bundle becomes the fragment's arguments, which the
            // parent onCreate reads.
            DmcpPaymentSuccessFragment_ fragment_ = new DmcpPaymentSuccessFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }
}
