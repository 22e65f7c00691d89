package com.IxleVan.basemodules.Airtime.databundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations subclass of LocalDataBundleTransactionHistoryFragment: inflates its layout,
 * binds the @ViewById fields and then calls initialization.
 */
public final class LocalDataBundleTransactionHistoryFragment_
    extends LocalDataBundleTransactionHistoryFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_local_data_bundle_transaction_history, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        constraintLayoutNoItems = null;
        linearLayoutServerError = null;
        recyclerViewLocalDataBundleTransaction = null;
        tryAgain = null;
        textViewDealerContact = null;
        textViewNoDealerCodeFound = null;
        textViewDealerWebsite = null;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        constraintLayoutNoItems = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutNoItems));
        linearLayoutServerError = ((LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutServerError));
        recyclerViewLocalDataBundleTransaction = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewLocalDataBundleTransaction));
        tryAgain = ((TextView) hasViews.internalFindViewById(R.id.tryAgain));
        textViewDealerContact = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerContact));
        textViewNoDealerCodeFound = ((TextView) hasViews.internalFindViewById(R.id.textViewNoDealerCodeFound));
        textViewDealerWebsite = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerWebsite));
        initialization();
    }

    public static LocalDataBundleTransactionHistoryFragment_.FragmentBuilder_ builder() {
        return new LocalDataBundleTransactionHistoryFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LocalDataBundleTransactionHistoryFragment_.FragmentBuilder_, LocalDataBundleTransactionHistoryFragment>
    {

        @Override
        public LocalDataBundleTransactionHistoryFragment build() {
            LocalDataBundleTransactionHistoryFragment_ fragment_ = new LocalDataBundleTransactionHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
