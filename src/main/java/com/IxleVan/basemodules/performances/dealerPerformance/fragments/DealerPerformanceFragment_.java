/*
 * Binds the dealer performance screen's views to the fields of DealerPerformanceFragment and hands
 * the fragment to its initialise method once all of those fields are set. The path runs through
 * onCreate, onCreateView, onViewCreated and onViewChanged: onCreate registers the fragment as a
 * listener on its own notifier, onCreateView inflates or keeps the layout, and onViewCreated fires
 * that notifier. onViewChanged then looks up every view by id through internalFindViewById and
 * calls initialise. onDestroyView clears the stored root and every bound field, and the next view
 * creation binds them again.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import com.IxleVan.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Instances come from new DealerPerformanceFragment_() or from builder().build(), and the type is
 * final, so nothing can extend it. The fields it fills are inherited from
 * DealerPerformanceFragment, and the view lookups it supplies through HasViews read only from the
 * view that onCreateView returned.
 */
public final class DealerPerformanceFragment_
    extends DealerPerformanceFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the root returned by onCreateView. It is null before that call and again after
     * onDestroyView, and internalFindViewById reads that null state as having no views to search.
     */
    private View contentView_;

    /**
     * Each fragment has its own notifier, so a view-changed event fired here reaches only the
     * listeners registered while this fragment's onCreate ran, and not those of other components.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * A lookup table keyed by Class, holding at most one object per key. It is filled only by
     * putBean and read only by getBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Entry point for building the fragment with arguments: set values on the returned builder,
     * then call build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Runs inside onCreate while this fragment's notifier is the current one, so the listener
     * registration here lands on onViewChangedNotifier_. The savedInstanceState argument is not
     * read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns the object stored under exactly this Class key, or null if none was stored. The cast
     * is unchecked, so a wrong type surfaces as a ClassCastException at the caller's assignment.
     */
    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T> T getBean(Class<T> beanName) {
        return((T)(beans_.get(beanName)));
    }

    /**
     * Lets onViewChanged find views through the HasViews interface. The search is limited to the
     * fragment's own root view.
     */
    @Override
    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root to search, so every id
        // resolves to null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        // An id that is not in the inflated layout also gives null. A view of a different class
        // than T fails only when the caller uses the result as T.
        return((T) contentView_.findViewById(id));
    }

    /**
     * The order here matters. The static current notifier is swapped to this fragment's own before
     * init_ registers the listener, and super.onCreate runs while the swap is still in place. The
     * previous notifier is restored afterwards, so components created later do not register on
     * this fragment's notifier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring even a null previous notifier returns the static slot to exactly the state it
        // had on entry.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Prefers a view built by the superclass. It falls back to the fragment_dealer_performance
     * layout only when the superclass returns null, and keeps whichever it uses in contentView_.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself. Attaching here as well would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_dealer_performance, container, false);
        }
        return contentView_;
    }

    /**
     * Runs when the view hierarchy is torn down while the fragment object may live on. It drops
     * every reference into the old hierarchy so none of those views stays reachable through this
     * fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the root cleared, internalFindViewById returns null until onCreateView runs again.
        contentView_ = null;
        // Every field bound in onViewChanged is set to null here. A field added to onViewChanged
        // needs a matching line in this list, or it will keep pointing into a destroyed view.
        recyclerViewStockReceived = null;
        recyclerViewRicaAndEfficiency = null;
        recyclerViewFirstCallAndEfficiency = null;
        recyclerViewFirstCallRechargeAndEfficiency = null;
        recyclerViewCommissionLinesAndEfficiency = null;
        recyclerViewPortIn = null;
        textViewLastMonthStockReceived = null;
        textViewPreviousMonthStockReceived = null;
        textViewPrePreviousMonthStockReceived = null;
        textViewTotalPrePreviousMonthStockReceived = null;
        textViewTotalPreviousMonthStockReceived = null;
        textViewTotalLastMonthStockReceived = null;
        textViewLastMonthRica = null;
        textViewPreviousMonthRica = null;
        textViewPrePreviousMonthRica = null;
        textViewTotalPrePreviousMonthRica = null;
        textViewPrePreviousMonthExtraRica = null;
        textViewPreviousMonthValueExtraRica = null;
        textViewTotalPreviousMonthValueRica = null;
        textViewLastMonthValueExtraRica = null;
        textViewTotalLastMonthValueRica = null;
        textViewFirstCallLastMonth = null;
        textViewFirstCallPreviousMonthValue = null;
        textViewFirstCallPrePreviousMonth = null;
        textViewFirstCallTotalLastMonthValue = null;
        textViewFirstCallTotalPreviousMonthValue = null;
        textViewFirstCallTotalPrePreviousMonthValue = null;
        textViewFirstCallLastMonthValueExtra = null;
        textViewFirstCallPreviousMonthExtra = null;
        textViewFirstCallPrePreviousMonthExtra = null;
        textViewLastMonthFirstCallRechargeEfficiency = null;
        textViewPreviousMonthFirstCallRechargeEfficiency = null;
        textViewPrePreviousMonthFirstCallRechargeEfficiency = null;
        textViewTotalPrePreviousMonthValueFirstCallRechargeEfficiency = null;
        textViewTotalPreviousMonthValueFirstCallRechargeEfficiency = null;
        textViewTotalLastMonthValueFirstCallRechargeEfficiency = null;
        textViewPreviousMonthExtraFirstCallRechargeEfficiency = null;
        textViewPrePreviousMonthExtraFirstCallRechargeEfficiency = null;
        textViewLastMonthExtraFirstCallRechargeEfficiency = null;
        constraintLayoutStockReceivedTableHeader = null;
        constraintLayoutStockReceivedLoading = null;
        constraintLayoutRicaTableHeader = null;
        constraintLayoutRicaAndEfficiencyLoading = null;
        constraintLayoutFirstCallTableHeader = null;
        constraintLayoutFirstCallAndEfficiencyLoading = null;
        constraintLayoutFirstCallRechargeEfficiencyTableHeader = null;
        constraintLayoutFirstCallRechargeEfficiencyLoading = null;
        constraintLayoutCommissionLinesTableHeader = null;
        constraintLayoutCommissionLinesAndEfficiencyLoading = null;
        constraintLayoutPortInTableHeader = null;
        constraintLayoutPortInLoading = null;
        textViewLastMonthCommissionLines = null;
        textViewPreviousMonthCommissionLines = null;
        textViewPrePreviousMonthCommissionLines = null;
        textViewCommissionLinesTotalPrePreviousMonth = null;
        textViewCommissionLinesTotalPreviousMonthValue = null;
        textViewCommissionLinesTotalLastMonthValue = null;
        textViewCommissionLinesPrePreviousMonthExtra = null;
        textViewCommissionLinesPreviousMonthExtra = null;
        textViewCommissionLinesLastMonthExtra = null;
        textViewLastMonthPortIn = null;
        textViewPreviousMonthPortIn = null;
        textViewPrePreviousMonthPortIn = null;
        textViewTotalPrePreviousMonthValuePortIn = null;
        textViewTotalPreviousMonthValuePortIn = null;
        textViewTotalLastMonthValuePortIn = null;
        constraintLayoutStockReceivedErrorScreen = null;
        constraintLayoutRicaEfficiencyErrorScreen = null;
        constraintLayoutFirstCallEfficiencyErrorScreen = null;
        constraintLayoutFirstCallRechargeErrorScreen = null;
        constraintLayoutCommissionLinesErrorScreen = null;
        constraintLayoutPortInErrorScreen = null;
    }

    /**
     * Called only through the notifier fired in onViewCreated, by which point contentView_ is set.
     * Each lookup goes through internalFindViewById, and each explicit cast throws
     * ClassCastException if the layout holds a different view class under that id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null rather than failing here, so code in
        // initialise that reads such a field sees null.
        recyclerViewStockReceived = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewStockReceived));
        recyclerViewRicaAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewRicaAndEfficiency));
        recyclerViewFirstCallAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewFirstCallAndEfficiency));
        recyclerViewFirstCallRechargeAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewFirstCallRechargeAndEfficiency));
        recyclerViewCommissionLinesAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewCommissionLinesAndEfficiency));
        recyclerViewPortIn = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewPortIn));
        textViewLastMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthStockReceived));
        textViewPreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthStockReceived));
        textViewPrePreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthStockReceived));
        textViewTotalPrePreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPrePreviousMonthStockReceived));
        textViewTotalPreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPreviousMonthStockReceived));
        textViewTotalLastMonthStockReceived = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalLastMonthStockReceived));
        textViewLastMonthRica = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthRica));
        textViewPreviousMonthRica = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthRica));
        textViewPrePreviousMonthRica = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthRica));
        textViewTotalPrePreviousMonthRica = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPrePreviousMonthRica));
        textViewPrePreviousMonthExtraRica = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthExtraRica));
        textViewPreviousMonthValueExtraRica = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthValueExtraRica));
        // This field's name differs from the id it is bound to. Renaming either one does not
        // change the other, and the binding follows the R.id value alone.
        textViewTotalPreviousMonthValueRica = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPreviousMonthRica));
        textViewLastMonthValueExtraRica = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthValueExtraRica));
        textViewTotalLastMonthValueRica = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalLastMonthRica));
        textViewFirstCallLastMonth = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallLastMonth));
        // Another field whose name differs from its id, in the same way as the other
        // name-mismatched bindings in this method. Field names and id names are independent, so
        // match a field to its id on this line, not by name.
        textViewFirstCallPreviousMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallPreviousMonth));
        textViewFirstCallPrePreviousMonth = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallPrePreviousMonth));
        textViewFirstCallTotalLastMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallTotalLastMonth));
        textViewFirstCallTotalPreviousMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallTotalPreviousMonth));
        textViewFirstCallTotalPrePreviousMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallTotalPrePreviousMonth));
        textViewFirstCallLastMonthValueExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallLastMonthValueExtra));
        textViewFirstCallPreviousMonthExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallPreviousMonthExtra));
        textViewFirstCallPrePreviousMonthExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewFirstCallPrePreviousMonthExtra));
        textViewLastMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthFirstCallRechargeEfficiency));
        textViewPreviousMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthFirstCallRechargeEfficiency));
        textViewPrePreviousMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthFirstCallRechargeEfficiency));
        textViewTotalPrePreviousMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPrePreviousMonthFirstCallRechargeEfficiency));
        textViewTotalPreviousMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPreviousMonthFirstCallRechargeEfficiency));
        textViewTotalLastMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalLastMonthFirstCallRechargeEfficiency));
        textViewPreviousMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthExtraFirstCallRechargeEfficiency));
        textViewPrePreviousMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthExtraFirstCallRechargeEfficiency));
        textViewLastMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthExtraFirstCallRechargeEfficiency));
        constraintLayoutStockReceivedTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutStockReceivedTableHeader));
        constraintLayoutStockReceivedLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutStockReceivedLoading));
        constraintLayoutRicaTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutRicaTableHeader));
        constraintLayoutRicaAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutRicaAndEfficiencyLoading));
        constraintLayoutFirstCallTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallTableHeader));
        constraintLayoutFirstCallAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallAndEfficiencyLoading));
        constraintLayoutFirstCallRechargeEfficiencyTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallRechargeEfficiencyTableHeader));
        constraintLayoutFirstCallRechargeEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallRechargeEfficiencyLoading));
        constraintLayoutCommissionLinesTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutCommissionLinesTableHeader));
        constraintLayoutCommissionLinesAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutCommissionLinesAndEfficiencyLoading));
        constraintLayoutPortInTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutPortInTableHeader));
        constraintLayoutPortInLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutPortInLoading));
        textViewLastMonthCommissionLines = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthCommissionLines));
        // The id spells this view without the word Month while the field includes it, so searches
        // by field name will not find this id in the layout.
        textViewPreviousMonthCommissionLines = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousCommissionLines));
        textViewPrePreviousMonthCommissionLines = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousCommissionLines));
        textViewCommissionLinesTotalPrePreviousMonth = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesTotalPrePreviousMonth));
        textViewCommissionLinesTotalPreviousMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesTotalPreviousMonth));
        textViewCommissionLinesTotalLastMonthValue = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesTotalLastMonth));
        textViewCommissionLinesPrePreviousMonthExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesPrePreviousMonthExtra));
        textViewCommissionLinesPreviousMonthExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesPreviousMonthExtra));
        textViewCommissionLinesLastMonthExtra = ((TextView) hasViews.internalFindViewById(R.id.textViewCommissionLinesLastMonthExtra));
        textViewLastMonthPortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewLastMonthPortIn));
        textViewPreviousMonthPortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewPreviousMonthPortIn));
        textViewPrePreviousMonthPortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewPrePreviousMonthPortIn));
        textViewTotalPrePreviousMonthValuePortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPrePreviousMonthPortIn));
        textViewTotalPreviousMonthValuePortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalPreviousMonthPortIn));
        textViewTotalLastMonthValuePortIn = ((TextView) hasViews.internalFindViewById(R.id.textViewTotalLastMonthPortIn));
        constraintLayoutStockReceivedErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutStockReceivedErrorScreen));
        constraintLayoutRicaEfficiencyErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutRicaEfficiencyErrorScreen));
        constraintLayoutFirstCallEfficiencyErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallEfficiencyErrorScreen));
        constraintLayoutFirstCallRechargeErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutFirstCallRechargeErrorScreen));
        constraintLayoutCommissionLinesErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutCommissionLinesErrorScreen));
        constraintLayoutPortInErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutPortInErrorScreen));
        // Called only after every field above has been assigned, so initialise can read any of
        // them. Moving this call earlier would let it see fields that are still null from
        // construction or from onDestroyView.
        initialise();
    }

    /**
     * The superclass runs first so its own view setup is complete before binding starts. The
     * notify call then drives onViewChanged and, through it, initialise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this as the HasViews makes each lookup in onViewChanged resolve against
        // contentView_ through internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Stores an object under its Class key for later retrieval through getBean.
     */
    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T> void putBean(Class<T> beanName, T bean) {
        // A second put with the same Class replaces the earlier object, and a null bean is stored
        // as null, which getBean cannot tell apart from a key that was never stored.
        beans_.put(beanName, bean);
    }

    /**
     * The builder's declared product type is DealerPerformanceFragment, so callers receive the
     * base type even though build() creates the binding subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DealerPerformanceFragment>
    {


        /**
         * Each call creates a separate fragment that carries the builder's current args. Calling
         * build twice gives two fragments that both reference the same args object.
         */
        @Override
        public DealerPerformanceFragment build() {
            // Creating this class, rather than DealerPerformanceFragment itself, is what brings in
            // the notifier registration and view binding above. A bare DealerPerformanceFragment
            // would never have its fields bound here or its initialise method called from this
            // code.
            DealerPerformanceFragment_ fragment_ = new DealerPerformanceFragment_();
            // Arguments must be attached before the fragment is added, which is why this happens
            // here, inside build, before the fragment is returned to the caller.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
