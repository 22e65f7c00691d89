/*
 * Subclass of DonationOptionFragment that supplies its layout, binds its views and then starts it.
 * onCreate registers this fragment with its own OnViewChangedNotifier. onCreateView keeps or
 * inflates the root view, and onViewCreated fires that notifier, which calls onViewChanged.
 * onViewChanged looks up three views, attaches the Spruit community click listener and calls
 * initialize(). onDestroyView drops every view reference, and the nested builder creates instances
 * carrying the builder's arguments.
 */
package com.IxleVan.basemodules.donation.fragment;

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

public final class DonationOptionFragment_ extends DonationOptionFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; internalFindViewById searches only inside it and returns null
     * before onCreateView runs or after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Beans keyed by class; getBean returns null for a class that putBean never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings({"unchecked", "SameParameterValue"})
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this has to run while onCreate
        // has onViewChangedNotifier_ swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this fragment's notifier while init runs, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates only when the superclass returns no view, and passes false so the
            // fragment's container is left to attach the root itself.
            contentView_ = inflater.inflate(R.layout.fragment_donation_option, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the three bound fields stops the fragment holding views after they
        // are destroyed; internalFindViewById then returns null.
        contentView_ = null;
        recyclerViewDonationOption = null;
        textViewAboutHelloFoundation = null;
        imageViewDropDown = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls back into onViewChanged on this fragment, because onCreate registered it with this
        // notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewDonationOption = hasViews.internalFindViewById(R.id.recyclerViewDonationOption);
        textViewAboutHelloFoundation = hasViews.internalFindViewById(R.id.textViewAboutHelloFoundation);
        imageViewDropDown = hasViews.internalFindViewById(R.id.imageViewDropDown);
        View view = hasViews.internalFindViewById(R.id.layoutSpruitCommunityItem);
        // When the layout has no layoutSpruitCommunityItem, no click listener is attached and
        // nothing fails.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onSpruitCommunityItemClicked();
                }
            });
        }
        // Runs last so initialize can use the three fields assigned just above.
        initialize();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DonationOptionFragment> {


        @Override
        public DonationOptionFragment build() {
            DonationOptionFragment_ fragment_ = new DonationOptionFragment_();
            // The builder's args bundle becomes the fragment's arguments, which is how callers
            // pass values in.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
