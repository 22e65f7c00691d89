/*
 * Binds the international-number screen for IntlNumberFragment. It inflates the number layout
 * unless the parent supplies a view, then, once the view exists, looks up the country code, phone
 * number and save-number fields and the send button, and wires the button to onSendClicked.
 * onCreate registers this fragment on its own notifier, onViewCreated fires that notifier, and
 * onViewChanged does the binding before calling initialiseViews, so the parent's hooks see bound
 * fields. onDestroyView drops every bound reference, and FragmentBuilder_ is how instances are
 * made, carrying the builder's arguments.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;
import java.util.Map;

public final class IntlNumberFragment_
    extends IntlNumberFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public IntlNumberFragment_() {
        super();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is swapped in only around init_ and super.onCreate, so the
        // listener registration in init_ lands on this fragment's notifier; the previous one is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent wins; the layout is inflated only as a fallback,
        // detached from container so the framework attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_airtime_international_number, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With contentView_ cleared, internalFindViewById returns null until a new view is
        // created, and the cleared fields keep no destroyed views alive.
        contentView_ = null;
        edt_countrycode = null;
        edt_phonenumber = null;
        edt_savenumber = null;
        btn_send = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntlNumberFragment_.FragmentBuilder_ builder() {
        return new IntlNumberFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edt_countrycode = ((EditText) hasViews.internalFindViewById(R.id.edt_countrycode));
        edt_phonenumber = ((EditText) hasViews.internalFindViewById(R.id.edt_phonenumber));
        edt_savenumber = ((EditText) hasViews.internalFindViewById(R.id.edt_savenumber));
        btn_send = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        // The click listener is set only if the lookup found the button.
        if (btn_send!= null) {
            btn_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    IntlNumberFragment_.this.onSendClicked();
                }

            });
        }
        initialiseViews();
    }

    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<IntlNumberFragment_.FragmentBuilder_, IntlNumberFragment>
    {


        @Override
        public IntlNumberFragment build() {
            IntlNumberFragment_ fragment_ = new IntlNumberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
