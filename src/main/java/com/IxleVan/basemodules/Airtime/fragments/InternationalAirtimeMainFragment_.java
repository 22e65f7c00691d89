/*
 * Generated view binding for the main fragment. onCreate registers this fragment with its own
 * notifier. onCreateView inflates the layout, and onViewCreated fires onViewChanged, which looks
 * up the pager, tabs and scroll view and then calls initialise. onDestroyView drops those
 * references, and the next onViewCreated binds them again.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.IxleVan.basemodules.core.views.RecyclerViewPager;
import com.IxleVan.basemodules.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InternationalAirtimeMainFragment_ extends InternationalAirtimeMainFragment implements HasViews, OnViewChangedListener, BeanHolder {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static InternationalAirtimeMainFragment_.FragmentBuilder_ builder() {
        return new InternationalAirtimeMainFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) (contentView_.findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this fragment with this instance's
        // notifier. It is then restored, so registrations made by other components go to their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_international_airtime_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are released with the view hierarchy. Until onViewChanged runs again, the
        // superclass code sees null views.
        contentView_ = null;
        intl_viewpager = null;
        intl_tablayout = null;
        mainScrollView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, before onResume, so initialiseViewPager finds the pager and tabs
        // set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<InternationalAirtimeMainFragment_.FragmentBuilder_, InternationalAirtimeMainFragment> {

        @Override
        public InternationalAirtimeMainFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned.
            InternationalAirtimeMainFragment_ fragment_ = new InternationalAirtimeMainFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    /**
     * The map holds one bean per class, and putBean replaces any earlier bean of the same class.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        intl_viewpager = ((RecyclerViewPager) hasViews.internalFindViewById(R.id.intl_viewpager));
        intl_tablayout = ((TabLayout) hasViews.internalFindViewById(R.id.intl_tablayout));
        mainScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.mainScrollView));
        initialise();
    }
}
