/*
 * Binds the views of XtendaRechargeSimFragment and supplies its layout when the parent's
 * onCreateView returns null. During onCreate the fragment registers itself on its own
 * OnViewChangedNotifier. onViewCreated then fires that notifier, which calls onViewChanged to look
 * up five views and run initialise(). onDestroyView clears those references, so they are valid
 * only between view creation and view destruction.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XtendaRechargeSimFragment_ extends XtendaRechargeSimFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_, and is fired once per created view in
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView, and then
     * internalFindViewById returns null.
     */
    private View contentView_;
    /**
     * Beans for this instance, keyed by class. A second putBean with the same class replaces the
     * first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Registers on whichever notifier is current, so it must run while onCreate has
     * onViewChangedNotifier_ swapped in.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for beanClass. The cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during init go to this fragment's notifier; the previous one is restored afterwards
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the listener is already registered when the
        // parent's creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence, and the layout is inflated only as a fallback.
        // attachToRoot is false because the fragment system attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.recharge_sim_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and the five bound fields keeps no reference to a destroyed view.
        // onViewChanged assigns them again for the next view.
        contentView_ = null;
        recyclerViewQualifiesSims = null;
        spinnerNetworks = null;
        textViewNoNetwork = null;
        constraintLayoutRechargeSims = null;
        swipeDown = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById, so an id missing from the layout leaves
        // its field null.
        recyclerViewQualifiesSims = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_qualifies_sims));
        spinnerNetworks = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spinner_networks));
        textViewNoNetwork = ((TextView) hasViews.internalFindViewById(R.id.tv_no_network));
        constraintLayoutRechargeSims = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_layout_recharge_sims));
        swipeDown = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_down));
        // Called only after all five fields are assigned, so initialise can use them.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set contentView_, which the view lookups depend on.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment >
    {


        @Override
        public com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment build() {
            // Creates this subclass rather than the parent, so the view binding above takes
            // effect. It then attaches the builder's arguments.
            com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment_ fragment_ = new com.IxleVan.basemodules.xtendaBonus.fragment.XtendaRechargeSimFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
