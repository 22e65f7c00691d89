/*
 * Subclass of QVoucherTransactionHistoryFragment that inflates its layout, binds its view fields
 * and keeps a per-fragment bean map through the AndroidAnnotations view-change notifier. onCreate
 * registers this fragment on its own notifier. onCreateView inflates
 * fragment_vouchers_transaction_history when the parent returns no view. onViewCreated fires the
 * notifier, which calls onViewChanged to look up each view by id and then run initializeViews.
 * onDestroyView clears the stored root and each bound view, and instances come from builder(),
 * which attaches the arguments.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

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

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QVoucherTransactionHistoryFragment_ extends QVoucherTransactionHistoryFragment implements HasViews, OnViewChangedListener, BeanHolder {

    /**
     * Root view from onCreateView; internalFindViewById searches only inside it and returns null
     * while it is null, before creation or after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class: getBean returns null for a class never put, and a second putBean for
     * the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds this to whichever notifier is current, so it has to
        // run while onCreate has swapped in this fragment's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while it is being created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations from other components off
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_vouchers_transaction_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the view is torn down the root and all bound views are dropped; code reading these
        // fields now sees null until the next onViewChanged.
        this.contentView_ = null;
        recyclerViewVoucherHistory = null;
        constraintLayoutNoItems = null;
        linearLayoutServerError = null;
        textViewDealerContact = null;
        textViewNoDealerCodeFound = null;
        textViewDealerWebsite = null;
        textViewRetry = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerViewVoucherHistory = hasViews.internalFindViewById(R.id.recycler_view_voucher_history);
        constraintLayoutNoItems = hasViews.internalFindViewById(R.id.constraint_layout_no_items_found);
        linearLayoutServerError = hasViews.internalFindViewById(R.id.linear_layout_voucher_server_error);
        textViewDealerContact = hasViews.internalFindViewById(R.id.text_view_retailer_telephone);
        textViewNoDealerCodeFound = hasViews.internalFindViewById(R.id.tv_no_dealer_code);
        textViewDealerWebsite = hasViews.internalFindViewById(R.id.text_view_retailer_website);
        textViewRetry = hasViews.internalFindViewById(R.id.tv_retry);
        // initializeViews runs only after all seven fields are assigned, so it can use any of
        // them; an id missing from the layout leaves its field null.
        initializeViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged on the listener registered in onCreate, which
        // binds views from the root stored in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QVoucherTransactionHistoryFragment> {


        @Override
        public QVoucherTransactionHistoryFragment build() {
            QVoucherTransactionHistoryFragment_ fragment_ = new QVoucherTransactionHistoryFragment_();
            // args is the Bundle filled through the inherited builder setters; it has to be set
            // before the fragment is attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
