/*
 * Subclass of HmDialerVoucherFragment that fills the parent's view fields and click listeners.
 * onCreate makes this instance's notifier current while init_ registers the fragment as its
 * listener. onCreateView keeps the parent's view or inflates the voucher layout. onViewCreated
 * then fires the notifier, which runs onViewChanged to look up each view by id, attach the button
 * listeners and call initialise. onDestroyView clears the same fields, and FragmentBuilder_ builds
 * instances with their arguments attached.
 */
package com.IxleVan.basemodules.hmDialerVoucher.fragment;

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

public final class HmDialerVoucherFragment_ extends HmDialerVoucherFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the root view from onCreateView until onDestroyView; while it is null,
     * internalFindViewById returns null for every id.
     */
    private View contentView_;
    /**
     * One notifier per instance, so listeners registered during this fragment's onCreate are
     * notified only from this fragment's onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class; getBean returns null for any class that was never passed to putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * The static registerOnViewChangedListener adds to whichever notifier is current, so this must
     * run only between the two replaceNotifier calls in onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked: a field of the wrong view type fails only when the result
        // is assigned.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while init_ registers listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that registrations made later by other components do
        // not land on this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflation runs only when the parent returns no view; attachToRoot is false because
            // the fragment manager attaches the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_hm_dialer_voucher, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing runs after super.onDestroyView, so parent teardown still sees the views;
        // onViewChanged reassigns them if a new view is created.
        contentView_ = null;
        recyclerViewVouchers = null;
        stub_balance_layout = null;
        layoutError = null;
        textViewRefresh = null;
        textViewTitle = null;
        constraintLayoutBalance = null;
        constraintLayoutPinsNotFound = null;
        buttonDownload = null;
        textViewNoDealerCodeFound = null;
        textViewDealerContact = null;
        textViewDealerWebsite = null;
        textViewErrorRecipient = null;
        editTextRecipient = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout has no view with that id, and the
        // fields are assigned without checks.
        recyclerViewVouchers = hasViews.internalFindViewById(R.id.recyclerViewVouchers);
        stub_balance_layout = hasViews.internalFindViewById(R.id.stub_balance_layout);
        layoutError = hasViews.internalFindViewById(R.id.layoutError);
        textViewRefresh = hasViews.internalFindViewById(R.id.textViewRefresh);
        textViewTitle = hasViews.internalFindViewById(R.id.textViewTitle);
        constraintLayoutBalance = hasViews.internalFindViewById(R.id.constraintLayoutBalance);
        constraintLayoutPinsNotFound = hasViews.internalFindViewById(R.id.constraintLayoutPinsNotFound);
        buttonDownload = hasViews.internalFindViewById(R.id.buttonDownload);
        textViewNoDealerCodeFound = hasViews.internalFindViewById(R.id.textViewNoDealerCodeFound);
        textViewDealerContact = hasViews.internalFindViewById(R.id.textViewDealerContact);
        textViewDealerWebsite = hasViews.internalFindViewById(R.id.textViewDealerWebsite);
        textViewErrorRecipient = hasViews.internalFindViewById(R.id.textViewErrorRecipient);
        editTextRecipient = hasViews.internalFindViewById(R.id.editTextRecipient);
        {
            // btnRecipientMsisdn is not stored in a field; it only receives a listener, and it is
            // skipped when absent.
            View view = hasViews.internalFindViewById(R.id.btnRecipientMsisdn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        HmDialerVoucherFragment_.this.setMyNumber();
                    }
                });
            }
        }
        {
            // Reuses the buttonDownload field just looked up instead of searching again, with the
            // same null guard.
            View view = buttonDownload;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        HmDialerVoucherFragment_.this.onDownloadClicked();
                    }
                });
            }
        }
        // Runs last, so initialise sees every bound field and attached listener.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so the parent's view setup finishes before
        // onViewChanged binds fields and calls initialise.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * build passes the arguments collected by FragmentBuilder into the subclass instance and
     * returns it typed as the parent.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HmDialerVoucherFragment> {

        @Override
        public HmDialerVoucherFragment build() {
            HmDialerVoucherFragment_ fragment_ = new HmDialerVoucherFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
