/*
 * Binds the parent fragment's view fields through the AndroidAnnotations view-change notifier and
 * supplies a layout when the parent's onCreateView returns none. In onCreate this instance's
 * notifier is made current so init_ can register the fragment, and then the previous notifier is
 * restored. After onViewCreated the notifier calls onViewChanged, which looks up each view by id
 * and then runs initialization. onDestroyView drops the content view and every bound reference.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XtendaNetworkTransactionHistoryFragment_ extends XtendaNetworkTransactionHistoryFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view returned by onCreateView. While it is null, internalFindViewById returns null for
     * every id.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putting a second bean of the same class replaces the first one.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public static XtendaNetworkTransactionHistoryFragment_.FragmentBuilder_ builder() {
        return new XtendaNetworkTransactionHistoryFragment_.FragmentBuilder_();
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ must run while this notifier is current, because registerOnViewChangedListener
        // attaches the listener to whichever notifier is current at the time.
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            // Inflates without attaching to the container, leaving the attaching to the fragment
            // framework.
            this.contentView_ = inflater.inflate(R.layout.item_xtenda_network_transaction, container, false);
        }

        return this.contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.recyclerViewXtendaTransaction = null;
        this.constraintLayoutNoItems = null;
        this.linearLayoutServerError = null;
        this.textViewDealerContact = null;
        this.textViewNoDealerCodeFound = null;
        this.textViewDealerWebsite = null;
        this.textViewRetry = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewChanged(HasViews hasViews) {
        this.recyclerViewXtendaTransaction = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerViewXtendaTransaction);
        this.constraintLayoutNoItems = (ConstraintLayout)hasViews.internalFindViewById(R.id.constraintLayoutNoItems);
        this.linearLayoutServerError = (LinearLayout)hasViews.internalFindViewById(R.id.linearLayoutServerError);
        this.textViewDealerContact = (TextView)hasViews.internalFindViewById(R.id.textViewDealerContact);
        this.textViewNoDealerCodeFound = (TextView)hasViews.internalFindViewById(R.id.textViewNoDealerCodeFound);
        this.textViewDealerWebsite = (TextView)hasViews.internalFindViewById(R.id.textViewDealerWebsite);
        this.textViewRetry = (TextView)hasViews.internalFindViewById(R.id.textViewRetry);
        // Runs only after all seven fields are assigned, because setUpRecyclerView uses
        // recyclerViewXtendaTransaction.
        this.initialization();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, so the lookups find the content view stored by onCreateView.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<XtendaNetworkTransactionHistoryFragment_.FragmentBuilder_, XtendaNetworkTransactionHistoryFragment> {
        public FragmentBuilder_() {
        }

        /**
         * Creates the subclass so that view binding applies, and passes along any arguments
         * collected by the builder.
         */
        public XtendaNetworkTransactionHistoryFragment build() {
            XtendaNetworkTransactionHistoryFragment_ fragment_ = new XtendaNetworkTransactionHistoryFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
