/*
 * Subclass of InternationalAirtimeCountryFragment built on the AndroidAnnotations runtime; it
 * supplies the layout and binds the country RecyclerView. onCreate registers this fragment with
 * its own OnViewChangedNotifier. After onCreateView returns the content view, onViewCreated fires
 * that notifier, and onViewChanged looks up the list and calls initialiseView. FragmentBuilder_
 * creates instances with any collected arguments.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InternationalAirtimeCountryFragment_
    extends InternationalAirtimeCountryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Per-instance store of objects keyed by class, read and written by getBean and putBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register listeners with this fragment's notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _superView = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the parent's view when it returns one, otherwise inflates the country layout.
        contentView_ = ((_superView == null)?inflater.inflate(R.layout.fragment_international_airtime_country, container, false):_superView);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references makes view lookups return null and makes updateCountryListView
        // skip work until the next view exists.
        contentView_ = null;
        recyclerViewCountry = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the list and runs initialiseView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View >T internalFindViewById(int id) {
        // Returns null between onDestroyView and the next onCreateView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewCountry = hasViews.internalFindViewById(R.id.list_country);
        initialiseView();
    }

    public<T >T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for that class; the cast is unchecked.
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, InternationalAirtimeCountryFragment>
    {


        @Override
        public InternationalAirtimeCountryFragment build() {
            // Builds this subclass, so getInstance receives a fragment with view binding.
            InternationalAirtimeCountryFragment_ fragment_ = new InternationalAirtimeCountryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
