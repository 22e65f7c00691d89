/*
 * Extends DashboardFragment with the AndroidAnnotations view-binding lifecycle. onCreate
 * temporarily installs this fragment's own OnViewChangedNotifier so that init_ registers the
 * fragment as a listener on it. onCreateView keeps the root view in contentView_. onViewCreated
 * fires the notifier, which calls onViewChanged to look up each dashboard widget by id and then
 * run initializeViews. onDestroyView clears the root and every widget field. FragmentBuilder_
 * produces instances with an arguments Bundle attached.
 */
package com.IxleVan.basemodules.dashboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardFragment_ extends DashboardFragment implements HasViews, OnViewChangedListener, BeanHolder {
    /**
     * Objects stored with putBean and read with getBean, keyed by class. At most one object is
     * kept per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    /**
     * Owned by this fragment. Listeners registered while it is the current notifier are called by
     * notifyViewChanged in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view used by internalFindViewById. It is null before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;

    public DashboardFragment_() {
    }

    /**
     * Returns a new builder each call, so arguments set on one builder do not leak into fragments
     * built by another.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this fragment to whichever notifier is current. That
        // is why onCreate installs onViewChangedNotifier_ before calling this method.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast. It returns null when nothing was put for beanClass.
        return (T) this.beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        // Returns null instead of throwing when the view is not yet created or already destroyed.
        // A lookup after onDestroyView therefore yields null fields.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier as current and keeps the previous one so it can be
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Registration must run while onViewChangedNotifier_ is current, or the listener would
        // attach to the previously installed notifier and onViewChanged would never be called for
        // this fragment.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the outer notifier so later registrations elsewhere are not redirected to this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence. Only a null result falls back to
        // inflating fragment_dashboard, with attachToRoot false so the fragment manager adds it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        }
        // Must be set before onViewCreated, because internalFindViewById reads it when the
        // notifier fires.
        this.contentView_ = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        // The superclass runs first and can still reach the widget fields. They are cleared
        // afterwards so the fragment no longer refers to views that have been torn down.
        super.onDestroyView();
        this.contentView_ = null;
        this.recyclerViewDashboard = null;
        this.recyclerViewDashboardFeatures = null;
        this.constraintLayoutBalance = null;
        this.textViewMsisdn = null;
        this.linearLayoutError = null;
        this.textViewReload = null;
        this.textViewLinkedTo = null;
        this.linkedToLayout = null;
        this.lineSeparator = null;
        this.imgInactiveBank = null;
        this.imgInactiveMQPR = null;
        this.imgInactiveQMartVip = null;
        this.imgActiveBank = null;
        this.imgActiveMQPR = null;
        this.imgActiveQMartVip = null;
        this.tvHPRates = null;
        this.tvHPQPRRates = null;
        this.tvQMartRates = null;
        this.layoutQVIP = null;
        this.imageViewCountry = null;
        this.layoutButtonHistory = null;
        this.progressBarVIP = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerViewDashboard = (androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.dashboard_recycler_view);
        this.recyclerViewDashboardFeatures = (androidx.recyclerview.widget.RecyclerView) hasViews.internalFindViewById(R.id.menu_dashboard_recycler_view);
        this.constraintLayoutBalance = (androidx.constraintlayout.widget.ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutBalance);
        this.textViewMsisdn = (TextView) hasViews.internalFindViewById(R.id.tv_msisdn);
        this.linearLayoutError = (LinearLayout) hasViews.internalFindViewById(R.id.linear_layout_error);
        this.textViewReload = (TextView) hasViews.internalFindViewById(R.id.textViewReload);
        this.textViewLinkedTo = (TextView) hasViews.internalFindViewById(R.id.textViewLinkedTo);
        this.linkedToLayout = (androidx.constraintlayout.widget.ConstraintLayout) hasViews.internalFindViewById(R.id.layout_linked_to);
        this.lineSeparator = hasViews.internalFindViewById(R.id.line_separator);
        this.imgInactiveBank = (ImageView) hasViews.internalFindViewById(R.id.imgInactiveBank);
        this.imgInactiveMQPR = (ImageView) hasViews.internalFindViewById(R.id.imgInactiveMQPR);
        this.imgInactiveQMartVip = (ImageView) hasViews.internalFindViewById(R.id.imgInactiveQMartVip);
        this.imgActiveBank = (ImageView) hasViews.internalFindViewById(R.id.imgActiveBank);
        this.imgActiveMQPR = (ImageView) hasViews.internalFindViewById(R.id.imgActiveMQPR);
        this.imgActiveQMartVip = (ImageView) hasViews.internalFindViewById(R.id.imgActiveQMartVip);
        this.tvHPRates = (TextView) hasViews.internalFindViewById(R.id.tvHPRates);
        this.tvHPQPRRates = (TextView) hasViews.internalFindViewById(R.id.tvHPQPRRates);
        this.tvQMartRates = (TextView) hasViews.internalFindViewById(R.id.tvQMartRates);
        this.layoutQVIP = (androidx.constraintlayout.widget.ConstraintLayout) hasViews.internalFindViewById(R.id.layout_qvip);
        this.imageViewCountry = (ImageView) hasViews.internalFindViewById(R.id.image_view_country);
        this.layoutButtonHistory = (androidx.constraintlayout.widget.ConstraintLayout) hasViews.internalFindViewById(R.id.layout_button_history);
        this.progressBarVIP = (ProgressBar) hasViews.internalFindViewById(R.id.progressbar_vip);
        // Runs after every field has been assigned, so initializeViews can use any widget looked
        // up above.
        this.initializeViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, which leads to onViewChanged and the widget
        // lookups.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        // Replaces any earlier object stored for the same class.
        this.beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DashboardFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public DashboardFragment build() {
            // Builds the concrete subclass so the view-binding lifecycle above applies, although
            // the return type is DashboardFragment.
            DashboardFragment_ fragment_ = new DashboardFragment_();
            Bundle arguments = this.args;
            // Attaches the builder's arguments Bundle to the fragment before it is returned.
            fragment_.setArguments(arguments);
            return fragment_;
        }
    }
}
