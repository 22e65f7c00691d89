/*
 * Inflates the payment layout, binds the parent's view fields by id, wires the pay button and then
 * calls the parent's initialise. onCreate registers this fragment with its own
 * OnViewChangedNotifier. onViewCreated fires that notifier, which calls onViewChanged, so binding
 * and initialise run once for each created view. onDestroyView clears the bound references, and
 * FragmentBuilder_ creates instances that carry an argument bundle.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DmcpPaymentFragment_ extends DmcpPaymentFragment
  implements HasViews, OnViewChangedListener, BeanHolder
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap<Class<?> , Object >();

    public DmcpPaymentFragment_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, then puts the
        // previous notifier back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so binding at those times
        // leaves the fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent takes precedence; the payment layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dmcp_payment_landing_pg_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound reference so that nothing holds the destroyed view; the parent's null
        // check on editTextPaymentAmount relies on this.
        contentView_ = null;
        txtCustomerName = null;
        txtCustomerCellphone = null;
        txtAccountNumber = null;
        txtOutstandingBalance = null;
        txtAccountBalance = null;
        txtErrorMessage = null;
        editTextPaymentAmount = null;
        btnDmcpPay = null;
        textInputSmsReceipt = null;
        editTextSmsReceipt = null;
        linearLayoutAmount = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the views and calls initialise.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DmcpPaymentFragment_.FragmentBuilder_ builder() {
        return new DmcpPaymentFragment_.FragmentBuilder_();
    }

    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast: the map is keyed by class, and putBean guarantees the stored bean
        // matches its key.
        return (T) beans_.get(beanClass);
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtCustomerName = ((TextView) hasViews.internalFindViewById(R.id.txtCustomerName));
        txtCustomerCellphone = ((TextView) hasViews.internalFindViewById(R.id.txtCustomerCellphone));
        txtAccountNumber = ((TextView) hasViews.internalFindViewById(R.id.txtAccountNumber));
        txtOutstandingBalance = ((TextView) hasViews.internalFindViewById(R.id.txtOutstandingBalance));
        txtAccountBalance = ((TextView) hasViews.internalFindViewById(R.id.txtAccountBalance));
        txtErrorMessage = ((TextView) hasViews.internalFindViewById(R.id.txtErrorMessage));
        editTextPaymentAmount = ((EditText) hasViews.internalFindViewById(R.id.edtAmount));
        btnDmcpPay = ((Button) hasViews.internalFindViewById(R.id.btnDmcpPay));
        textInputSmsReceipt = ((TextInputLayout) hasViews.internalFindViewById(R.id.textinputSmsReceipt));
        editTextSmsReceipt = ((TextInputEditText) hasViews.internalFindViewById(R.id.edtSmsReceipt));
        linearLayoutAmount = ((LinearLayout) hasViews.internalFindViewById(R.id.view_linear_layout_amount));
        // The click listener is set only when the button exists in the inflated layout.
        View view_btnDmcpPay = btnDmcpPay;
        if (view_btnDmcpPay!= null) {
            view_btnDmcpPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DmcpPaymentFragment_.this.onBtnPaymentClicked();
                }

            }
            );
        }
        // Runs last, so initialise and displaySubscriberDetails see bound views.
        initialise();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DmcpPaymentFragment_.FragmentBuilder_, DmcpPaymentFragment>
    {


        @Override
        public DmcpPaymentFragment build() {
            DmcpPaymentFragment_ fragment_ = new DmcpPaymentFragment_();
            // Puts the builder's accumulated argument bundle onto the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
