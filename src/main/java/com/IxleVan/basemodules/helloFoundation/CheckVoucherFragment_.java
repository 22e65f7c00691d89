/*
 * Extends CheckVoucherFragment with view binding and lifecycle wiring through the
 * AndroidAnnotations API. onCreate registers the fragment as a listener on its own notifier, and
 * onCreateView supplies the layout. onViewCreated then fires that notifier, so onViewChanged looks
 * up every widget, attaches the redeem click handler and calls initialiseViews. onDestroyView
 * clears those references, so they are valid only between onViewChanged and onDestroyView. New
 * instances come from builder(), which carries the argument bundle.
 */
package com.IxleVan.basemodules.helloFoundation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckVoucherFragment_ extends CheckVoucherFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance map from a class to the object stored with putBean. getBean returns null for a
     * class that was never stored. Its cast is unchecked, so a stored object of the wrong type
     * surfaces only where the caller uses the result.
     */
    private final java.util.Map<Class<?>, Object> beans_ = new java.util.HashMap<>();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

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
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ targets whichever notifier is current, so this
        // fragment's notifier is swapped in first and the previous one is restored afterwards.
        // Without the swap the listener would land on another notifier, and onViewChanged would
        // never run for this fragment.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the parent class takes precedence; the check-voucher layout is
        // inflated, unattached to the container, only when the parent returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.IxleVan.basemodules.R.layout.fragment_check_voucher, container, false);
        }
        return contentView_;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made outside the
        // view lifecycle yield null fields instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The widget fields are nulled along with the root, so a fragment that outlives its view
        // on the back stack does not keep the destroyed hierarchy alive.
        editTextVoucherCode = null;
        textViewVoucherCodeError = null;
        buttonRedeem = null;
        recyclerViewRedeemHistory = null;
        constraintLayoutNoItems = null;
        linearLayoutServerError = null;
        textViewDealerContact = null;
        textViewNoDealerCodeFound = null;
        textViewDealerWebsite = null;
        textViewRetry = null;
        imageViewRefreshIcon = null;
        imageViewLogo = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextVoucherCode = (EditText) hasViews.internalFindViewById(R.id.editTextVoucherCode);
        textViewVoucherCodeError = (TextView) hasViews.internalFindViewById(R.id.textViewVoucherCodeError);
        buttonRedeem = (Button) hasViews.internalFindViewById(R.id.buttonRedeem);
        recyclerViewRedeemHistory = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewRedeemHistory);
        constraintLayoutNoItems = (ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutNoItems);
        linearLayoutServerError = (LinearLayout) hasViews.internalFindViewById(R.id.linearLayoutServerError);
        textViewDealerContact = (TextView) hasViews.internalFindViewById(R.id.textViewDealerContact);
        textViewNoDealerCodeFound = (TextView) hasViews.internalFindViewById(R.id.textViewNoDealerCodeFound);
        textViewDealerWebsite = (TextView) hasViews.internalFindViewById(R.id.textViewDealerWebsite);
        textViewRetry = (TextView) hasViews.internalFindViewById(R.id.textViewRetry);
        imageViewRefreshIcon = (ImageView) hasViews.internalFindViewById(R.id.imageViewRefreshIcon);
        imageViewLogo = (ImageView) hasViews.internalFindViewById(R.id.imageViewLogo);
        // Any widget missing from the layout stays null. The click handler is attached only if the
        // redeem button exists, and initialiseViews runs only after every field has been assigned.
        View view_buttonRedeem = this.buttonRedeem;
        if (view_buttonRedeem != null) {
            view_buttonRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckVoucherFragment_.this.onRedeemButtonClicked();
                }
            });
        }
        initialiseViews();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CheckVoucherFragment> {

        @Override
        public CheckVoucherFragment build() {
            CheckVoucherFragment_ fragment_ = new CheckVoucherFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
