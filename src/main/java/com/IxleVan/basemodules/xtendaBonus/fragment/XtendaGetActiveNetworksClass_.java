/*
 * Subclass of XtendaGetActiveNetworksClass that uses AndroidAnnotations to supply its layout and
 * to call initialise once the view is ready. onCreate registers this fragment with its own
 * notifier, and onCreateView inflates the layout when the parent returns no view. onViewCreated
 * fires the notifier, which calls onViewChanged and so initialise. It also keeps a per-instance
 * map of beans keyed by class.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XtendaGetActiveNetworksClass_ extends XtendaGetActiveNetworksClass implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle bundle_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = contentView_;
        return view == null ? null : (T) view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only around init_ and super.onCreate, so the
        // registration lands here, then restores the previous one for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view so internalFindViewById can search it; onDestroyView clears it,
        // after which lookups return null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_xtendas_search_network_selection_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated: this is what runs initialise, so observers tied to
        // getViewLifecycleOwner find a created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> cls, T t) {
        beans_.put(cls, t);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, XtendaGetActiveNetworksClass> {

        @Override
        public XtendaGetActiveNetworksClass build() {
            XtendaGetActiveNetworksClass_ fragment_ = new XtendaGetActiveNetworksClass_();
            // Passes on any arguments set on the builder; getInstance sets none.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
