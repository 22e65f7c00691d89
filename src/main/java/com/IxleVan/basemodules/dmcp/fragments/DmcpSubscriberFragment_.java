/*
 * Binds the subscriber lookup screen. onCreate registers this fragment with its own view-change
 * notifier, and onCreateView inflates the subscriber layout if the parent gives no view.
 * onViewCreated leads to onViewChanged, which finds the input layout and field, connects the check
 * button to checkCustomerNumber and calls initializeViews. onDestroyView clears the two field
 * references. The nested builder creates this subclass with its argument bundle for the parent's
 * factory.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class DmcpSubscriberFragment_
        extends DmcpSubscriberFragment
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
        // Registration in init_ goes to this fragment's notifier because that notifier is made
        // current around init_ and the parent onCreate; the earlier notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subscriber layout is inflated only when the parent returns no view, and it is not
        // attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dmcp_subscriber, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Both fields stay null from here until the next view is created; the parent's error
        // handler checks the layout for this.
        layoutCustomerNumber = null;
        editTextCustomerNumber = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before the view exists or after it is destroyed give null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutCustomerNumber = ((TextInputLayout) hasViews.internalFindViewById(R.id.layoutCustomerNumber));
        editTextCustomerNumber = ((TextInputEditText) hasViews.internalFindViewById(R.id.editTextCustomerNumber));
        {
            // If the layout has no check button, no click listener is set.
            View view = hasViews.internalFindViewById(R.id.btnCheckCustomer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        DmcpSubscriberFragment_.this.checkCustomerNumber();
                    }
                });
            }
        }
        // Runs after the fields are found, since it attaches the watcher to
        // editTextCustomerNumber. Because this runs for each new view, a fresh presenter, dialog
        // and watcher are made each time.
        initializeViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DmcpSubscriberFragment>
    {


        @Override
        public DmcpSubscriberFragment build() {
            DmcpSubscriberFragment_ fragment_ = new DmcpSubscriberFragment_();
            // Arguments collected by the builder become the fragment's arguments; newInstance adds
            // none.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }
}
