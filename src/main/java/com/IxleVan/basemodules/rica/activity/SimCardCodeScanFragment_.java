/*
 * Concrete subclass of SimCardCodeScanFragment that inflates fragment_sim_card_code_scan, binds
 * each view field by id through the AndroidAnnotations view API, and then calls initialize().
 * During onCreate it installs its own OnViewChangedNotifier and registers itself on it;
 * onViewCreated then fires that notifier, which calls onViewChanged to do the lookups.
 * onDestroyView nulls every bound field along with the content view. Instances come from
 * builder(), which attaches the builder's arguments bundle.
 */
package com.IxleVan.basemodules.rica.activity;

import com.IxleVan.basemodules.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimCardCodeScanFragment_ extends SimCardCodeScanFragment
        implements HasViews, OnViewChangedListener, BeanHolder {

    private View contentView_;
    /**
     * Owned by this instance; it only ever holds this fragment as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans are keyed by their class, and getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public SimCardCodeScanFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // replaceNotifier returns the notifier it replaced, so the previous one can be restored
        // once super.onCreate finishes. Registration therefore lands only on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        // Runs while onViewChangedNotifier_ is the current notifier, which is why this
        // registration reaches it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A view from the superclass is kept; only when it returns null is the layout inflated,
        // with attachToRoot false because the fragment manager adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {

            contentView_ = inflater.inflate(R.layout.fragment_sim_card_code_scan, container, false);
        }
        return contentView_;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after contentView_ is set, so the lookups in onViewChanged can find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById returns null until a new view is created.
        contentView_ = null;
        viewPager = null;
        tabLayout = null;
        ll_settings = null;
        ll_settings_createagent = null;
        ll_ricaStatus = null;
        textView_performance = null;
        textView_rica_status = null;
        textView_changepin = null;
        textView_logout = null;
        textView_changepin_createagent = null;
        textView_logout_createagent = null;
        txtHeader_layout_top_header = null;
        txt_no_data = null;
        btn_cross = null;
        progressBar = null;
        lv_ricas = null;
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no view tree exists.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled by an id lookup in contentView_, and an id missing from the layout
        // leaves its field null.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabLayout);
        ll_settings = (LinearLayout) hasViews.internalFindViewById(R.id.ll_settings);
        ll_settings_createagent = (LinearLayout) hasViews.internalFindViewById(R.id.ll_settings_createagent);
        ll_ricaStatus = (LinearLayout) hasViews.internalFindViewById(R.id.ll_ricaStatus);
        textView_performance = (TextView) hasViews.internalFindViewById(R.id.textView_performance);
        textView_rica_status = (TextView) hasViews.internalFindViewById(R.id.textView_rica_status);
        textView_changepin = (TextView) hasViews.internalFindViewById(R.id.textView_changepin);
        textView_logout = (TextView) hasViews.internalFindViewById(R.id.textView_logout);
        textView_changepin_createagent = (TextView) hasViews.internalFindViewById(R.id.textView_changepin_createagent);
        textView_logout_createagent = (TextView) hasViews.internalFindViewById(R.id.textView_logout_createagent);
        txtHeader_layout_top_header = (TextView) hasViews.internalFindViewById(R.id.txtHeader_layout_top_header);
        txt_no_data = (TextView) hasViews.internalFindViewById(R.id.txt_no_data);
        btn_cross = (Button) hasViews.internalFindViewById(R.id.btn_cross);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progressBar);
        lv_ricas = (ListView) hasViews.internalFindViewById(R.id.lv_ricas);
        // Called last, because initialize() uses tabLayout and viewPager and needs them already
        // bound.
        initialize();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SimCardCodeScanFragment> {

        @Override
        public SimCardCodeScanFragment build() {
            // Always builds the subclass, so callers that hold a SimCardCodeScanFragment still get
            // the view binding above.
            SimCardCodeScanFragment_ fragment_ = new SimCardCodeScanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
