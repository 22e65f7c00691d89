/*
 * Subclass that wires the layout and its views into DealerPerformanceTableOptionFragment. onCreate
 * registers this fragment with its own OnViewChangedNotifier, and onCreateView keeps the parent's
 * view or inflates the layout. onViewCreated fires that notifier, which calls onViewChanged to
 * look up each view by id and then run initialise. onDestroyView releases the content view and
 * every bound view, so the parent's fields are null from then on. Instances come from
 * FragmentBuilder_, which passes on the builder's arguments.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;
import com.github.mikephil.charting.charts.BarChart;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealerPerformanceTableOptionFragment_
    extends DealerPerformanceTableOptionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are stored by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    public static DealerPerformanceTableOptionFragment_.FragmentBuilder_ builder() {
        return new DealerPerformanceTableOptionFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public<T extends Object> T getBean(Class<T> clazz) {
        return((T) beans_ .get(clazz));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // gives null.
        if (contentView_ == null) {
            return((T)(null));
        }
        return(T) contentView_ .findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers the listener with it, then restores
        // the previous notifier so other components keep theirs.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the layout is inflated without attaching it, leaving
        // attachment to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dealer_performance_table_option, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The views are dropped after the parent's teardown, so nothing holds them past the view's
        // lifetime.
        super.onDestroyView();
        contentView_ = null;
        dealerTableSelectorRecycler = null;
        constraintLayoutDealerCode = null;
        constraintLayoutContainer = null;
        constraintLayoutRefreshLayout = null;
        constraintLayoutGraph = null;
        constraintLayoutBarChartErrorScreen = null;
        constraintLayoutNoDealerCode = null;
        barChart = null;
        textViewDealerCode = null;
        textViewEarningAmount = null;
        imageViewNext = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after contentView_ is set, so each lookup searches the inflated layout; initialise
        // is called last because it uses these fields.
        dealerTableSelectorRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.fragment_dealer_performance_table_recycler_view));
        constraintLayoutDealerCode = ((ConstraintLayout) hasViews.internalFindViewById(R.id.fragment_dealer_code_selector_container));
        constraintLayoutContainer = ((ConstraintLayout) hasViews.internalFindViewById(R.id.dealer_earnings_container_layout));
        constraintLayoutRefreshLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.dealer_information_refresh_layout));
        constraintLayoutGraph = ((ConstraintLayout) hasViews.internalFindViewById(R.id.layout_redeem_bar_chart_container));
        constraintLayoutBarChartErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.dealer_bar_graph_error_layout));
        constraintLayoutNoDealerCode = ((ConstraintLayout) hasViews.internalFindViewById(R.id.dealer_code_no_information_layout));
        barChart = ((BarChart) hasViews.internalFindViewById(R.id.dealer_per_code_earnings_bar_chart));
        textViewDealerCode = ((TextView) hasViews.internalFindViewById(R.id.fragment_dealer_performance_table_option_dealer_code));
        textViewEarningAmount = ((TextView) hasViews.internalFindViewById(R.id.fragment_dealer_performance_table_information_amount));
        imageViewNext = ((ImageView) hasViews.internalFindViewById(R.id.fragment_dealer_performance_table_arrow));
        super.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after onCreateView has run triggers onViewChanged on the listener
        // registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DealerPerformanceTableOptionFragment_.FragmentBuilder_, DealerPerformanceTableOptionFragment>
    {


        @Override
        public DealerPerformanceTableOptionFragment build() {
            // setArguments passes on whatever arguments the builder collected.
            DealerPerformanceTableOptionFragment_ fragment_ = new DealerPerformanceTableOptionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
