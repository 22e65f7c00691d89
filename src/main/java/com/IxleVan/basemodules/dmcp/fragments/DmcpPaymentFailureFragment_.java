/*
 * Binds the payment failure fragment to its layout and wires its buttons. onCreate registers this
 * instance with its own notifier, onCreateView inflates the failure layout when the parent returns
 * no view, and onViewCreated fires the notifier. In onViewChanged the link text opens the
 * dashboard and the OK button goes back to the payment screen, and then initialise draws the
 * balance area. The clickable views are held only in locals, so onDestroyView has only the root
 * reference to clear. Any view missing from the layout is skipped, and a missing view gets no
 * listener.
 */
package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DmcpPaymentFailureFragment_ extends DmcpPaymentFailureFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store that only putBean fills; getBean returns null for anything not stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static DmcpPaymentFailureFragment_.FragmentBuilder_ builder() {
        return new DmcpPaymentFailureFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to the notifier that onCreate has made current for this instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is held, so the button lookups in onViewChanged find nothing.
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while creating go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier so that other objects' registrations are not captured
        // here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the failure layout only when the parent gives no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_dmcp_payment_failed, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the root needs clearing, because the clickable views are held in locals.
        this.contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_DgoBaleLink = hasViews.internalFindViewById(R.id.text_view_p1);
        View view_PayOK = hasViews.internalFindViewById(R.id.ok_btn);
        // Each listener is set only when its view is found, so a layout without one of these ids
        // gets no handler for it.
        if (view_DgoBaleLink != null) {
            view_DgoBaleLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes through the outer instance, because this inside an anonymous listener
                    // refers to the listener itself.
                    DmcpPaymentFailureFragment_.this.navigateToQPayDashboard();
                }
            });
        }

        if (view_PayOK != null) {
            view_PayOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DmcpPaymentFailureFragment_.this.navigateToPaymentScreen();
                }
            });
        }

        // Runs after the listeners are in place; initialise reads getView, which is already set
        // during onViewCreated.
        this.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the lookups only once the view exists, so the button searches have a view to
        // search.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DmcpPaymentFailureFragment_.FragmentBuilder_, DmcpPaymentFailureFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public DmcpPaymentFailureFragment build() {
            // Attaches any arguments set on the builder; getInstance skips this builder and
            // constructs the class directly.
            DmcpPaymentFailureFragment_ fragment_ = new DmcpPaymentFailureFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
