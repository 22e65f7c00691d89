/*
 * Ties the tab fragment's lifecycle to view binding. onCreate registers this instance with a
 * notifier of its own, onCreateView inflates the tab layout when the parent returns no view, and
 * onViewCreated fires the notifier. The notifier then calls onViewChanged, which looks up the
 * pager, tab layout and balance stub and runs initialise. onDestroyView clears those references so
 * the next view creation binds them again. The nested builder is how getInstance creates the
 * fragment, and it passes along any arguments set on the builder.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DigitalMediaContentProviderTab_ extends DigitalMediaContentProviderTab implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store filled only through putBean; getBean returns null for a class never
     * stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static DigitalMediaContentProviderTab_.FragmentBuilder_ builder() {
        return new DigitalMediaContentProviderTab_.FragmentBuilder_();
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just made this instance's
     * own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before a view exists or after onDestroyView, so lookups made then leave the
        // fields null.
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while creating go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so that later registrations by other objects are not
        // routed to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent is used when there is one; otherwise the layout is inflated
        // without attaching it, since the fragment manager adds it to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_dmcp_tab, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment stops holding the old view tree; the fields are looked up again on the next
        // onViewChanged.
        this.contentView_ = null;
        this.dmcpViewpager = null;
        this.dmcpTabLayout = null;
        this.stub_balance_layout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.dmcpViewpager = hasViews.internalFindViewById(R.id.dmcp_viewpager);
        this.dmcpTabLayout = hasViews.internalFindViewById(R.id.dmcp_tabs);
        this.stub_balance_layout = hasViews.internalFindViewById(R.id.stub_balance_layout);
        // Runs only after all three fields are set, because initialise uses the pager and tab
        // layout directly.
        this.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView and contentView_ are set by this point, so the lookups in onViewChanged find the
        // views.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DigitalMediaContentProviderTab_.FragmentBuilder_, DigitalMediaContentProviderTab> {
        public FragmentBuilder_() {
        }

        @Override
        public DigitalMediaContentProviderTab build() {
            // Attaches the builder's arguments, then hands the subclass back under the base type.
            DigitalMediaContentProviderTab_ fragment_ = new DigitalMediaContentProviderTab_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
