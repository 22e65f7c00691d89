/*
 * Concrete OtherEarningsTab that inflates the layout, binds every view field and then starts
 * loading. onCreate registers this fragment as a listener on its own notifier. onViewCreated fires
 * that notifier, and onViewChanged looks up each view by id in the content view and then calls
 * initialise, so all fields are set before any data work. onDestroyView clears the content view
 * and every bound field. Instances come from builder(), which passes the arguments gathered on the
 * builder.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class OtherEarningsTab_
        extends OtherEarningsTab
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so registerOnViewChangedListener
        // attaches this fragment to its own notifier. The previous notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view supplied by the superclass is used as is. Otherwise fragment_total_earnings_tab
        // is inflated without being attached to the container, which the fragment manager does
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_total_earnings_tab, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after the superclass has handled the new view. This triggers
        // onViewChanged, which binds the fields and calls initialise.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references into the destroyed view hierarchy. From here on,
        // internalFindViewById returns null until a new view is created.
        contentView_ = null;
        recyclerViewOtherCommLines = null;
        recyclerViewOtherEarnings = null;
        textViewCommLinesHeader = null;
        textViewOtherEarningsHeader = null;
        textViewCurrentMonthCommEarningName = null;
        textViewCommLinesCurrentMonthName = null;
        textViewPreviousMonthCommEarningName = null;
        textViewCommLinesPreviousMonthName = null;
        textViewTwoMonthAgoCommEarningName = null;
        textViewCommLinesTwoMonthAgoName = null;
        textViewLastMonthTotalBreakdown = null;
        textViewCommLinesLastMonthTotalBreakdown = null;
        textViewPreviousMonthTotalBreakdown = null;
        textViewCommLinesPreviousMonthTotalBreakdown = null;
        textViewTwoMonthAgoTotalBreakdown = null;
        textViewCommLinesTwoMonthAgoTotalBreakdown = null;
        textViewOtherCommEarningsCouldNotLoadData = null;
        textViewOtherCommLinesCouldNotLoadData = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared the content
        // view.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    /**
     * putBean stores each bean under its own class, so the unchecked cast matches the object
     * stored under that key, or returns null if none was stored.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs from onViewCreated, after contentView_ is set. Every lookup must come before
        // initialise, because initialise writes the header texts and its handlers fill these
        // views.
        recyclerViewOtherCommLines = hasViews.internalFindViewById(R.id.recyclerCommissionableLines);
        recyclerViewOtherEarnings = hasViews.internalFindViewById(R.id.recyclerCommissionEarnings);
        textViewCommLinesHeader = hasViews.internalFindViewById(R.id.textViewCommissionableLinesTitle);
        textViewOtherEarningsHeader = hasViews.internalFindViewById(R.id.perf_title4);
        textViewCurrentMonthCommEarningName = hasViews.internalFindViewById(R.id.textViewCommissionEarningsCurrentMonth);
        textViewCommLinesCurrentMonthName = hasViews.internalFindViewById(R.id.textViewCommissionableLinesCurrentMonth);
        textViewPreviousMonthCommEarningName = hasViews.internalFindViewById(R.id.textViewCommissionEarningsPreviousMonth);
        textViewCommLinesPreviousMonthName = hasViews.internalFindViewById(R.id.textViewCommissionableLinesPreviousMonth);
        textViewTwoMonthAgoCommEarningName = hasViews.internalFindViewById(R.id.textViewCommissionEarningsTwoMonthsAgo);
        textViewCommLinesTwoMonthAgoName = hasViews.internalFindViewById(R.id.textViewCommissionableLinesTwoMonthsAgo);
        textViewLastMonthTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionEarningsCurrentMonth);
        textViewCommLinesLastMonthTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionLinesCurrentMonth);
        textViewPreviousMonthTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionEarningsPreviousMonth);
        textViewCommLinesPreviousMonthTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionLinesPreviousMonth);
        textViewTwoMonthAgoTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionEarningsTwoMonthsAgo);
        textViewCommLinesTwoMonthAgoTotalBreakdown = hasViews.internalFindViewById(R.id.textViewTotalCommissionLinesTwoMonthsAgo);
        textViewOtherCommEarningsCouldNotLoadData = hasViews.internalFindViewById(R.id.textViewCouldNotLoadCommEarnings);
        textViewOtherCommLinesCouldNotLoadData = hasViews.internalFindViewById(R.id.textViewCouldNotLoadCommLines);
        initialise();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<
                    FragmentBuilder_, OtherEarningsTab> {

        @Override
        public OtherEarningsTab build() {
            // Always creates the subclass so the binding steps above take place, with args holding
            // whatever was set through the builder.
            OtherEarningsTab_ fragment_ = new OtherEarningsTab_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
