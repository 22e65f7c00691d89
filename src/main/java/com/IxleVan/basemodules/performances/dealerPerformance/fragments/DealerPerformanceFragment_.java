package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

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
 * Subclass that binds DealerPerformanceFragment's view fields after the view is created and clears
 * them when it is destroyed. Instances should come from builder() so this binding is in place.
 */
public final class DealerPerformanceFragment_
    extends DealerPerformanceFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Null before onCreateView and after onDestroyView. It is the only root searched by
     * internalFindViewById.
     */
    private View contentView_;

    /**
     * One notifier per fragment instance, so view-changed callbacks reach only this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds at most one bean per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Returns a fresh builder on every call, so arguments set on one builder never leak into
     * another.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // This call is static and registers with whichever notifier is current at that moment, so
        // it is only correct while onCreate has installed onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T> T getBean(Class<T> beanName) {
        // The cast is unchecked, so a bean stored under a mismatched key fails only where the
        // caller uses the result. An absent key returns null.
        return((T)(beans_.get(beanName)));
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy to search, so every
        // lookup yields null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so the static registration in init_ attaches
        // this fragment to its own notifier, and the previous one is put back afterwards so an
        // outer creation still in progress keeps its own. init_ runs before super.onCreate so
        // registration is in place before any superclass setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the view. The fixed layout is inflated
        // only when it returns null, with attachToRoot false because the fragment's host adds the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(2131493071, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing contentView_ and every bound view releases the destroyed hierarchy while the
        // fragment instance lives on. Until the next onViewCreated, internalFindViewById returns
        // null and these fields must not be touched.
        contentView_ = null;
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast is unchecked until runtime, so an id that resolves to a different view type
        // throws ClassCastException when the view is bound.
        recyclerViewStockReceived = ((RecyclerView) hasViews.internalFindViewById(2131298287));
        recyclerViewRicaAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(2131298284));
        recyclerViewFirstCallAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(2131298271));
        recyclerViewFirstCallRechargeAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(2131298272));
        recyclerViewCommissionLinesAndEfficiency = ((RecyclerView) hasViews.internalFindViewById(2131298263));
        recyclerViewPortIn = ((RecyclerView) hasViews.internalFindViewById(2131298278));
        textViewLastMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131298946));
        textViewPreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131299071));
        textViewPrePreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131299061));
        textViewTotalPrePreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131299341));
        textViewTotalPreviousMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131299344));
        textViewTotalLastMonthStockReceived = ((TextView) hasViews.internalFindViewById(2131299333));
        textViewLastMonthRica = ((TextView) hasViews.internalFindViewById(2131298945));
        textViewPreviousMonthRica = ((TextView) hasViews.internalFindViewById(2131299070));
        textViewPrePreviousMonthRica = ((TextView) hasViews.internalFindViewById(2131299060));
        textViewTotalPrePreviousMonthRica = ((TextView) hasViews.internalFindViewById(2131299340));
        textViewPrePreviousMonthExtraRica = ((TextView) hasViews.internalFindViewById(2131299057));
        textViewPreviousMonthValueExtraRica = ((TextView) hasViews.internalFindViewById(2131299076));
        textViewTotalPreviousMonthValueRica = ((TextView) hasViews.internalFindViewById(2131299347));
        textViewLastMonthValueExtraRica = ((TextView) hasViews.internalFindViewById(2131298951));
        textViewTotalLastMonthValueRica = ((TextView) hasViews.internalFindViewById(2131299336));
        textViewFirstCallLastMonth = ((TextView) hasViews.internalFindViewById(2131298869));
        textViewFirstCallPreviousMonthValue = ((TextView) hasViews.internalFindViewById(2131298875));
        textViewFirstCallPrePreviousMonth = ((TextView) hasViews.internalFindViewById(2131298871));
        textViewFirstCallTotalLastMonthValue = ((TextView) hasViews.internalFindViewById(2131298882));
        textViewFirstCallTotalPreviousMonthValue = ((TextView) hasViews.internalFindViewById(2131298884));
        textViewFirstCallTotalPrePreviousMonthValue = ((TextView) hasViews.internalFindViewById(2131298883));
        textViewFirstCallLastMonthValueExtra = ((TextView) hasViews.internalFindViewById(2131298870));
        textViewFirstCallPreviousMonthExtra = ((TextView) hasViews.internalFindViewById(2131298874));
        textViewFirstCallPrePreviousMonthExtra = ((TextView) hasViews.internalFindViewById(2131298872));
        textViewLastMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131298943));
        textViewPreviousMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299068));
        textViewPrePreviousMonthFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299058));
        textViewTotalPrePreviousMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299342));
        textViewTotalPreviousMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299345));
        textViewTotalLastMonthValueFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299334));
        textViewPreviousMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299067));
        textViewPrePreviousMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131299056));
        textViewLastMonthExtraFirstCallRechargeEfficiency = ((TextView) hasViews.internalFindViewById(2131298941));
        constraintLayoutStockReceivedTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296901));
        constraintLayoutStockReceivedLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296900));
        constraintLayoutRicaTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296885));
        constraintLayoutRicaAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296882));
        constraintLayoutFirstCallTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296825));
        constraintLayoutFirstCallAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296818));
        constraintLayoutFirstCallRechargeEfficiencyTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296823));
        constraintLayoutFirstCallRechargeEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296822));
        constraintLayoutCommissionLinesTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296793));
        constraintLayoutCommissionLinesAndEfficiencyLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296790));
        constraintLayoutPortInTableHeader = ((ConstraintLayout) hasViews.internalFindViewById(2131296861));
        constraintLayoutPortInLoading = ((ConstraintLayout) hasViews.internalFindViewById(2131296860));
        textViewLastMonthCommissionLines = ((TextView) hasViews.internalFindViewById(2131298939));
        textViewPreviousMonthCommissionLines = ((TextView) hasViews.internalFindViewById(2131299065));
        textViewPrePreviousMonthCommissionLines = ((TextView) hasViews.internalFindViewById(2131299053));
        textViewCommissionLinesTotalPrePreviousMonth = ((TextView) hasViews.internalFindViewById(2131298711));
        textViewCommissionLinesTotalPreviousMonthValue = ((TextView) hasViews.internalFindViewById(2131298712));
        textViewCommissionLinesTotalLastMonthValue = ((TextView) hasViews.internalFindViewById(2131298710));
        textViewCommissionLinesPrePreviousMonthExtra = ((TextView) hasViews.internalFindViewById(2131298708));
        textViewCommissionLinesPreviousMonthExtra = ((TextView) hasViews.internalFindViewById(2131298709));
        textViewCommissionLinesLastMonthExtra = ((TextView) hasViews.internalFindViewById(2131298707));
        textViewLastMonthPortIn = ((TextView) hasViews.internalFindViewById(2131298944));
        textViewPreviousMonthPortIn = ((TextView) hasViews.internalFindViewById(2131299069));
        textViewPrePreviousMonthPortIn = ((TextView) hasViews.internalFindViewById(2131299059));
        textViewTotalPrePreviousMonthValuePortIn = ((TextView) hasViews.internalFindViewById(2131299343));
        textViewTotalPreviousMonthValuePortIn = ((TextView) hasViews.internalFindViewById(2131299346));
        textViewTotalLastMonthValuePortIn = ((TextView) hasViews.internalFindViewById(2131299335));
        constraintLayoutStockReceivedErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296899));
        constraintLayoutRicaEfficiencyErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296884));
        constraintLayoutFirstCallEfficiencyErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296820));
        constraintLayoutFirstCallRechargeErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296824));
        constraintLayoutCommissionLinesErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296792));
        constraintLayoutPortInErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(2131296859));
        // initialise() runs only after every view field above has been assigned, so it can rely on
        // all of them. A lookup that finds nothing leaves its field null rather than failing here.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set, so every lookup
        // in onViewChanged resolves against this fragment's hierarchy rather than returning null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings({
        "unchecked",
        "UnusedDeclaration"
    })
    public<T> void putBean(Class<T> beanName, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(beanName, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DealerPerformanceFragment>
    {


        @Override
        public DealerPerformanceFragment build() {
            // The subclass is built rather than the declared return type, so the view binding
            // above applies. The arguments collected by the builder become the fragment's
            // arguments.
            DealerPerformanceFragment_ fragment_ = new DealerPerformanceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
