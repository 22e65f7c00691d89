/*
 * Adds AndroidAnnotations view binding to DealerEarningsTableFragment. onCreate registers the
 * fragment on its own OnViewChangedNotifier, and onCreateView keeps the root view in contentView_.
 * onViewCreated then fires that notifier, so onViewChanged looks up every view field by id and
 * calls initialise(). Every lookup goes through internalFindViewById, which searches only
 * contentView_, so it works only between onCreateView and onDestroyView. onDestroyView clears
 * contentView_ and each bound field, and new instances come from builder(), whose build() attaches
 * the argument bundle.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can hand this fragment to onViewChanged as the source of
 * lookups, and OnViewChangedListener so the same fragment receives that call.
 */
public final class DealerEarningsTableFragment_
    extends DealerEarningsTableFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView. It is null before that call and after onDestroyView, and
     * while it is null internalFindViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Per-instance notifier: init_ registers this fragment on it while onCreate has made it the
     * current one, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class, so there is at most one bean per class and a second putBean for
     * the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * Each call returns a fresh builder; put arguments on it, then call build() to get a new
     * fragment.
     */
    public static DealerEarningsTableFragment_ .FragmentBuilder_ builder() {
        return new DealerEarningsTableFragment_ .FragmentBuilder_();
    }

    /**
     * Registers on whichever notifier is current at the time of the call. That is why onCreate
     * swaps in onViewChangedNotifier_ around this call; called at any other time, the registration
     * would go elsewhere.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns the bean stored for beanType, or null if none was put. The cast is unchecked and
     * relies on putBean having paired the class with a matching object.
     */
    public<T >T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    /**
     * Copies contentView_ to a local and returns null when there is no root view. Otherwise it is
     * a plain findViewById on the root with an unchecked cast, so a wrong target type shows up as
     * a ClassCastException where the caller assigns the result.
     */
    @Override
    public<T extends View > T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_'s static registration lands on it. The
        // previous notifier is restored after super.onCreate, which hands the static slot back so
        // later registrations go where they went before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The Fragment.onCreateView() method is called when Fragment should create its View object hierarchy, either dynamically or via XML layout inflation.
     * 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view returned by the superclass. Only when that is null is
        // fragment_dealer_earnings_table inflated, with attachToRoot false because the fragment
        // manager adds the returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_dealer_earnings_table, container, false);
        }
        return contentView_;
    }

    /**
     * The Fragment hierarchy's state is being torn down. Tear down any references to this Fragment and its Views, the Views aren't available in Fragment.onDestroy() method
     * 
     */
    @Override
    public void onDestroyView() {
        // The fields are cleared after super so the fragment holds no reference to the destroyed
        // hierarchy. They stay null until the next onViewCreated binds them again, so any code
        // that touches them in between must handle null.
        super.onDestroyView();
        contentView_ = null;
        recyclerViewDealerCodeEarnings = null;
        recyclerViewDealerCodeEarningsBreakdownNetwork = null;
        recyclerViewDealerProfitShare = null;
        recyclerViewQMartEarnings = null;
        recyclerViewAgentsEarnings = null;
        textViewDealerCodeEarningsHeader = null;
        textViewDealerCodeEarningsBreakdownHeader = null;
        textViewQMartEarningsHeader = null;
        textViewDealerProfitShareHeader = null;
        textViewAgentEarningHeader = null;
        textViewPrePreviousMonthEarnings = null;
        textViewPreviousMonthEarnings = null;
        textViewLastMonthEarnings = null;
        textViewTwoMonthAgoTotalEarnings = null;
        textViewPreviousMonthTotalEarnings = null;
        textViewLastMonthTotalEarnings = null;
        textViewQMartEarningsTwoMonthAgo = null;
        textViewQMartEarningsPreviousMonth = null;
        textViewQMartEarningsLastMonth = null;
        textViewQMartEarningsLastMonthTotal = null;
        textViewQMartEarningsPreviousMonthTotal = null;
        textViewQMartEarningsTwoMonthAgoTotal = null;
        textViewLastMonthBreakdown = null;
        textViewPreviousMonthBreakdown = null;
        textViewTwoMonthAgoBreakdown = null;
        textViewLastMonthTotalBreakdown = null;
        textViewPreviousMonthTotalBreakdown = null;
        textViewTwoMonthAgoTotalBreakdown = null;
        textViewMonthCommTarget = null;
        textViewMonthCommTargetAmount = null;
        textViewMonthPotentialProfitAmount = null;
        textViewDealerProfitShareLastMonth = null;
        textViewDealerProfitSharePreviousMonth = null;
        textViewDealerProfitShareTwoMonthAgo = null;
        textViewAgentEarningTwoMonthAgo = null;
        textViewAgentEarningPreviousMonth = null;
        textViewAgentEarningLastMonth = null;
        constraintLayoutMonthProfitShare = null;
        constraintLayoutMonthPotentialProfitShare = null;
        constraintLayoutLine = null;
        constraintLayoutDealerCodeEarningMonths = null;
        constraintLayoutDealerCodeEarningsLoading = null;
        constraintLayoutEarningsBreakdown = null;
        constraintLayoutEarningsBreakdownLoading = null;
        constraintLayoutQmart = null;
        constraintLayoutQmartLoading = null;
        textViewDealerProfitShareLastMonthTotal = null;
        textViewDealerProfitSharePreviousMonthTotal = null;
        textViewDealerProfitShareTwoMonthAgoTotal = null;
        constraintLayoutMonthProfitShareContainer = null;
        constraintLayoutProfitShareMonths = null;
        constraintLayoutDealerProfitShareLoading = null;
        constraintLayoutMonthAgentsEarnings = null;
        constraintLayoutAgentsEarningsLoading = null;
        textViewAgentEarningTwoMonthAgoTotal = null;
        textViewAgentEarningPreviousMonthTotal = null;
        textViewAgentEarningLastMonthTotal = null;
        constraintLayoutEarningsErrorScreen = null;
        constraintLayoutEarningsBreakdownErrorScreen = null;
        constraintLayoutQmartEarningsErrorScreen = null;
        constraintLayoutProfitShareErrorScreen = null;
        constraintLayoutAgentsEarningsErrorScreen = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs when onViewCreated fires the notifier, and each field is read by id from
        // contentView_. An id that is absent from the inflated layout leaves its field null
        // instead of failing, and a view of another class throws ClassCastException at its cast.
        recyclerViewDealerCodeEarnings = ((RecyclerView) hasViews.internalFindViewById(R.id.tableDealerEarningQMartList));
        recyclerViewDealerCodeEarningsBreakdownNetwork = ((RecyclerView) hasViews.internalFindViewById(R.id.tableDealerEarningBreakdownNetworkList));
        recyclerViewDealerProfitShare = ((RecyclerView) hasViews.internalFindViewById(R.id.tableDealerProfitShareList));
        recyclerViewQMartEarnings = ((RecyclerView) hasViews.internalFindViewById(R.id.tableQMartEarningsList));
        recyclerViewAgentsEarnings = ((RecyclerView) hasViews.internalFindViewById(R.id.tableAgentEarningsList));
        textViewDealerCodeEarningsHeader = ((TextView) hasViews.internalFindViewById(R.id.tableDealerEarningHeaderTV));
        textViewDealerCodeEarningsBreakdownHeader = ((TextView) hasViews.internalFindViewById(R.id.tableDealerEarningHeaderNetworkBreakdownTV));
        textViewQMartEarningsHeader = ((TextView) hasViews.internalFindViewById(R.id.tableDealerEarningQMartListTV));
        textViewDealerProfitShareHeader = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitShareTV));
        textViewAgentEarningHeader = ((TextView) hasViews.internalFindViewById(R.id.agentEarningTV));
        textViewPrePreviousMonthEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerEarningsTwoMonthAgoTV));
        textViewPreviousMonthEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerEarningsPreviousMonthTV));
        textViewLastMonthEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerEarningsLastMonthTV));
        textViewTwoMonthAgoTotalEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerTotalEarningTwoMonthsAgoTV));
        textViewPreviousMonthTotalEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerTotalEarningPreviousMonthTV));
        textViewLastMonthTotalEarnings = ((TextView) hasViews.internalFindViewById(R.id.dealerTotalEarningLastMonthTV));
        textViewQMartEarningsTwoMonthAgo = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendTwoMonthsAgoTV));
        textViewQMartEarningsPreviousMonth = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendPreviousMonthTV));
        textViewQMartEarningsLastMonth = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendLastMonthTV));
        textViewQMartEarningsLastMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendLastMonthTotalTV));
        textViewQMartEarningsPreviousMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendPreviousMonthTotalTV));
        textViewQMartEarningsTwoMonthAgoTotal = ((TextView) hasViews.internalFindViewById(R.id.qmartEarningsTrendTwoMonthsAgoTotalTV));
        textViewLastMonthBreakdown = ((TextView) hasViews.internalFindViewById(R.id.lastMonthEarningsNetworkBreakdownTV));
        textViewPreviousMonthBreakdown = ((TextView) hasViews.internalFindViewById(R.id.previousMonthEarningsNetworkBreakdownTV));
        textViewTwoMonthAgoBreakdown = ((TextView) hasViews.internalFindViewById(R.id.earningsTwoMonthsAgoNetworkBreakdownTV));
        textViewLastMonthTotalBreakdown = ((TextView) hasViews.internalFindViewById(R.id.lastMonthEarningsNetworkBreakdownTotalTV));
        textViewPreviousMonthTotalBreakdown = ((TextView) hasViews.internalFindViewById(R.id.previousMonthEarningsNetworkBreakdownTotalTV));
        textViewTwoMonthAgoTotalBreakdown = ((TextView) hasViews.internalFindViewById(R.id.earningsTwoMonthsAgoNetworkBreakdownTotalTV));
        textViewMonthCommTarget = ((TextView) hasViews.internalFindViewById(R.id.lastMonthCommTargetTV));
        textViewMonthCommTargetAmount = ((TextView) hasViews.internalFindViewById(R.id.lastMonthCommTargetAmountTV));
        textViewMonthPotentialProfitAmount = ((TextView) hasViews.internalFindViewById(R.id.lastMonthPotentialProfitAmountTV));
        textViewDealerProfitShareLastMonth = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitShareLastMonthTV));
        textViewDealerProfitSharePreviousMonth = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitSharePreviousMonthTV));
        textViewDealerProfitShareTwoMonthAgo = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitShareTwoMonthsAgoTV));
        textViewAgentEarningTwoMonthAgo = ((TextView) hasViews.internalFindViewById(R.id.agentEarningTwoMonthsAgoTV));
        textViewAgentEarningPreviousMonth = ((TextView) hasViews.internalFindViewById(R.id.agentEarningPreviousMonthTV));
        textViewAgentEarningLastMonth = ((TextView) hasViews.internalFindViewById(R.id.agentEarningLastMonthTV));
        constraintLayoutMonthProfitShare = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_profitShareMonth));
        constraintLayoutMonthPotentialProfitShare = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_lastMonthPotentialProfitShare));
        constraintLayoutLine = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_line));
        constraintLayoutDealerCodeEarningMonths = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_dealereEarningMonths));
        constraintLayoutDealerCodeEarningsLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_dealereEarningLoading));
        constraintLayoutEarningsBreakdown = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_earningsBreakdown));
        constraintLayoutEarningsBreakdownLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_earningsBreakdownLoading));
        constraintLayoutQmart = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_qmartEarning));
        constraintLayoutQmartLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_qmartEarningLoading));
        textViewDealerProfitShareLastMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitShareLastMonthTotalTV));
        textViewDealerProfitSharePreviousMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitSharePreviousMonthTotalTV));
        textViewDealerProfitShareTwoMonthAgoTotal = ((TextView) hasViews.internalFindViewById(R.id.dealerProfitShareTwoMonthsAgoTotalTV));
        constraintLayoutMonthProfitShareContainer = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_profitShareMonths));
        constraintLayoutProfitShareMonths = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_profitShareTrend));
        constraintLayoutDealerProfitShareLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_profitShareLoading));
        constraintLayoutMonthAgentsEarnings = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_agentEarningMonths));
        constraintLayoutAgentsEarningsLoading = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_agentEarningLoading));
        textViewAgentEarningTwoMonthAgoTotal = ((TextView) hasViews.internalFindViewById(R.id.agentEarningTwoMonthsAgoTotalTV));
        textViewAgentEarningPreviousMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.agentEarningPreviousMonthTotalTV));
        textViewAgentEarningLastMonthTotal = ((TextView) hasViews.internalFindViewById(R.id.agentEarningLastMonthTotalTV));
        constraintLayoutEarningsErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_earningsErrorScreen));
        constraintLayoutEarningsBreakdownErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_earningsBreakdownErrorScreen));
        constraintLayoutQmartEarningsErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_qmartEarningsErrorScreen));
        constraintLayoutProfitShareErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_profitShareErrorScreen));
        constraintLayoutAgentsEarningsErrorScreen = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_agentEarningsErrorScreen));
        // Called after every lookup above, so initialise() runs with all fields already bound.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification follows super.onViewCreated, and it is what triggers onViewChanged. It
        // reaches this fragment only because onCreate registered it beforehand, so onCreate must
        // have run first or no field gets bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Stores bean under beanType, replacing any bean already kept for that class; getBean reads it
     * back.
     */
    public<T >void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    /**
     * Builder whose args bundle, inherited from FragmentBuilder, is handed to each new fragment.
     * The fragment is returned typed as DealerEarningsTableFragment but is always this binding
     * subclass.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DealerEarningsTableFragment_ .FragmentBuilder_, DealerEarningsTableFragment>
    {


        @Override
        public DealerEarningsTableFragment build() {
            // Builds the binding subclass so the onCreate and onViewCreated steps above run.
            // Arguments are set here, before the fragment can be attached.
            DealerEarningsTableFragment_ fragment_ = new DealerEarningsTableFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
