/*
 * Subclass of HmDiallerTransactionHistoryFragment that binds the history screen's views into the
 * parent's fields. onCreate makes this instance's notifier current while init_ registers the
 * fragment with it. onCreateView keeps the parent's view or inflates the history layout.
 * onViewCreated fires the notifier, so onViewChanged looks up each view by id and then calls
 * initialise. onDestroyView clears those fields, and FragmentBuilder_ creates instances with
 * arguments, as getInstance relies on.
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

public final class HmDiallerTransactionHistoryFragment_ extends HmDiallerTransactionHistoryFragment implements HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById returns null while it
     * is null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Must run while onViewChangedNotifier_ is current, since registerOnViewChangedListener adds
     * to whichever notifier is current at the call.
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
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is the current one while init_ registers listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so later registrations elsewhere do not attach to this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent returns no view; the fragment manager attaches the
            // result, hence attachToRoot false.
            contentView_ = inflater.inflate(R.layout.fragment_hm_dialler_transaction_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The parent's onDestroyView runs first and still uses recyclerViewXtendaTransaction, so
        // the fields are nulled only afterwards.
        super.onDestroyView();
        contentView_ = null;
        recyclerViewXtendaTransaction = null;
        constraintLayoutNoItems = null;
        linearLayoutServerError = null;
        textViewRetry = null;
        textViewDealerContact = null;
        textViewNoDealerCodeFound = null;
        textViewDealerWebsite = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and handleEmptyResponse would then fail when it
        // touches that view.
        recyclerViewXtendaTransaction = hasViews.internalFindViewById(R.id.recyclerViewXtendaTransaction);
        constraintLayoutNoItems = hasViews.internalFindViewById(R.id.constraintLayoutNoItems);
        linearLayoutServerError = hasViews.internalFindViewById(R.id.linearLayoutServerError);
        textViewRetry = hasViews.internalFindViewById(R.id.textViewRetry);
        textViewDealerContact = hasViews.internalFindViewById(R.id.textViewDealerContact);
        textViewNoDealerCodeFound = hasViews.internalFindViewById(R.id.textViewNoDealerCodeFound);
        textViewDealerWebsite = hasViews.internalFindViewById(R.id.textViewDealerWebsite);
        // Called after every field is bound, so initialise and setUpRecyclerView can use the
        // recycler view.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding and initialise run after the parent's onViewCreated, and before onResume
        // attaches the history observers.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * build returns the binding subclass typed as the parent, with the builder's arguments set on
     * it.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HmDiallerTransactionHistoryFragment> {

        @Override
        public HmDiallerTransactionHistoryFragment build() {
            HmDiallerTransactionHistoryFragment_ fragment_ = new HmDiallerTransactionHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
