/*
 * A generated subclass does the view plumbing for the wizard. During onCreate it registers itself
 * with its own notifier. After onViewCreated the notifier calls onViewChanged, which looks up the
 * five views, wires the back and next clicks, and then calls initializeViews. onDestroyView drops
 * every view reference, and the nested builder creates instances carrying the argument bundle.
 */
package com.IxleVan.basemodules.qassist.fragments;

import com.IxleVan.R;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WizardFlowFragment_ extends WizardFlowFragment
        implements HasViews, OnViewChangedListener, BeanHolder {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no view is held.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final Bundle savedInstanceState) {
        // The base class's view is preferred. The layout is inflated only when that view is null,
        // and it is not attached to the container.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_wizard_flow, container, false);
        }
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the destroyed view hierarchy is not held; a rebuilt view gets
        // fresh lookups in onViewChanged.
        this.contentView_ = null;
        this.btnReturnBack = null;
        this.btnGoToNext = null;
        this.sliderViewPager = null;
        this.sliderIndicator = null;
        this.errorTextView = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnReturnBack = hasViews.internalFindViewById(R.id.btnReturnBack);
        btnGoToNext = hasViews.internalFindViewById(R.id.btnGoToNext);
        sliderViewPager = hasViews.internalFindViewById(R.id.sliderViewPager);
        sliderIndicator = hasViews.internalFindViewById(R.id.sliderIndicator);
        errorTextView = hasViews.internalFindViewById(R.id.errorTextView);
        // Listeners are set only on buttons that were found, and initializeViews runs after them
        // so it sees bound fields.
        if (btnReturnBack != null) {
            btnReturnBack.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WizardFlowFragment_.this.onBackClicked();
                        }
                    });
        }
        if (btnGoToNext != null) {
            btnGoToNext.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WizardFlowFragment_.this.onNextClicked();
                        }
                    });
        }
        initializeViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, WizardFlowFragment> {

        @Override
        public WizardFlowFragment build() {
            WizardFlowFragment_ fragment_ = new WizardFlowFragment_();
            // args holds the mode and amount set through arg calls, and getInstance reads them
            // back in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ registers the listener, then
        // the previous one is restored. The registration therefore lands on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        // Keyed by class; an absent class yields null and putBean replaces an earlier bean of the
        // same class.
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once per created view, after the base onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
