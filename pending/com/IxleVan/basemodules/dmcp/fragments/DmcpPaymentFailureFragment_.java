package com.IxleVan.basemodules.dmcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import y6.a_2;
import y6.b_2;
import y6.c_2;

/**
 * Generated subclass that inflates fragment_dmcp_payment_failed, wires the two buttons and shows
 * the balance.
 */
public final class DmcpPaymentFailureFragment_ extends DmcpPaymentFailureFragment implements a_2, b_2 {

    private View contentView_;
    private final c_2 onViewChangedNotifier_ = new c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static DmcpPaymentFailureFragment_.FragmentBuilder_ builder() {
        return new DmcpPaymentFailureFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView_ == null ? null : (T) this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while creating go to this fragment's notifier.
        c_2 previousNotifier = c_2.b;
        c_2.b = this.onViewChangedNotifier_;
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_dmcp_payment_failed is used only when the superclass returns no view.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_dmcp_payment_failed, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No view fields are kept here, so only the root reference is cleared.
        this.contentView_ = null;
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        // Either view may be absent from the layout; a missing one simply gets no click listener.
        View view_DgoBaleLink = hasViews.internalFindViewById(R.id.text_view_p1);
        View view_PayOK = hasViews.internalFindViewById(R.id.ok_btn);
        if (view_DgoBaleLink != null) {
            // text_view_p1 opens the utility dashboard through fragmentSwitcher.
            view_DgoBaleLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DmcpPaymentFailureFragment_.this.navigateToQPayDashboard();
                }
            });
        }

        if (view_PayOK != null) {
            // ok_btn acts as a back press to return to the payment screen.
            view_PayOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DmcpPaymentFailureFragment_.this.navigateToPaymentScreen();
                }
            });
        }

        // Runs after the listeners are set, and shows the balance in the now-created view.
        this.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.a(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<DmcpPaymentFailureFragment_.FragmentBuilder_, DmcpPaymentFailureFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public DmcpPaymentFailureFragment build() {
            DmcpPaymentFailureFragment_ fragment_ = new DmcpPaymentFailureFragment_();
            // getInstance bypasses this builder, so fragments from it have no arguments.
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
