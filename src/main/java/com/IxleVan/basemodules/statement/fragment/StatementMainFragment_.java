/*
 * Subclass of StatementMainFragment that supplies the layout and binds five view fields once the
 * view exists. In onCreate it installs its own notifier and registers itself as a listener on it.
 * onCreateView keeps whatever view the parent returns and inflates the layout only when the parent
 * returns none. onViewCreated fires the notifier, which calls onViewChanged; that method looks the
 * views up in contentView_ and then calls initialise(). onDestroyView drops the root view and
 * every bound field, and the nested builder creates instances of this subclass.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.IxleVan.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatementMainFragment_
    extends StatementMainFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Root view from onCreateView, and the only place internalFindViewById searches; it is null
     * before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Owned by this fragment; the listener registered in onCreate is held here until onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects keyed by class; getBean returns null for a class never put, and putBean overwrites
     * an earlier entry for the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Registers with whichever notifier is current, which onCreate has just set to this fragment's
     * own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Gives null instead of throwing when no view exists, so a lookup outside the view's
        // lifetime leaves the field null.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast; a wrong view type surfaces as a ClassCastException at the caller's cast
        // in onViewChanged.
        return ((T)(contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Make this fragment's notifier the current one while fields are injected
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later registrations outside this
        // onCreate do not land on this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Not attached to the container, because the fragment manager adds the returned view
            // itself.
            contentView_ = inflater.inflate(R.layout.fragment_statement_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so clearing these keeps it from holding the destroyed
        // hierarchy.
        contentView_ = null;
        statementViewpager = null;
        statementTabLayout = null;
        statementsBlankLayout = null;
        statementsRefreshLayout = null;
        relativeTabLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null here, and the cast then passes null through.
        statementViewpager = (ViewPager) hasViews.internalFindViewById(R.id.statementViewpager);
        statementTabLayout = (TabLayout) hasViews.internalFindViewById(R.id.statementTabLayout);
        statementsBlankLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.statementsBlankLayout);
        statementsRefreshLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.statementsRefreshLayout);
        relativeTabLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relativeTabLayout);
        // Runs only after all five fields are assigned, so initialise() can use them.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so the view is attached; this triggers onViewChanged and, through it,
        // initialise().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StatementMainFragment>
    {


        @Override
        public StatementMainFragment build() {
            // Builds this subclass rather than the parent, so the view binding above takes effect;
            // args are the builder's collected arguments.
            StatementMainFragment_ fragment_ = new StatementMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
