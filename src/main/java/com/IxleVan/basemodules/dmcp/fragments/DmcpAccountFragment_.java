/*
 * Binds the account list fragment to its layout. onCreate swaps in a notifier owned by this
 * instance just long enough to register with it, onCreateView inflates the account layout when the
 * parent returns no view, and onViewCreated fires the notifier. The notifier then calls
 * onViewChanged, which finds the divider line and the recycler view and then runs initialise, so
 * initialise always sees those fields as they were found. onDestroyView drops the view references,
 * and a later view creation looks them up again. getInstance creates instances through the nested
 * builder.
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

public final class DmcpAccountFragment_ extends DmcpAccountFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store written only by putBean; a lookup for a class never stored gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static DmcpAccountFragment_.FragmentBuilder_ builder() {
        return new DmcpAccountFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Lands on this instance's notifier because onCreate makes it current before the call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when there is no view, so lookups after onDestroyView set the fields to null.
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while creating go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps later registrations elsewhere from reaching this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent is used if it exists; otherwise the layout is inflated without
        // attaching it to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_dmcp_account, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment no longer holds the old views; onViewChanged finds them again
        // for a new view.
        this.contentView_ = null;
        this.linearLayoutDividerLine = null;
        this.dmcpAccountRecyclerView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.linearLayoutDividerLine = hasViews.internalFindViewById(R.id.linearLayoutDividerLine);
        this.dmcpAccountRecyclerView = hasViews.internalFindViewById(R.id.dmcp_account_recycler_view);
        // Called after both fields are assigned, because initialise configures the recycler view
        // straight away.
        this.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now the fragment's view has been set, so internalFindViewById can search it.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DmcpAccountFragment_.FragmentBuilder_, DmcpAccountFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public DmcpAccountFragment build() {
            // Arguments set on the builder are attached before the fragment is returned.
            DmcpAccountFragment_ fragment_ = new DmcpAccountFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
