package com.IxleVan.basemodules.qbonus.fragment;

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

/**
 * Generated subclass that inflates fragment_q_bonus, binds the @ViewById fields, wires the barcode
 * icon and Next clicks, then calls initialise.
 */
public final class QBonusFragment_ extends QBonusFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static QBonusFragment_.FragmentBuilder_ builder() {
        return new QBonusFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView_ == null) {
            this.contentView_ = inflater.inflate(R.layout.fragment_q_bonus, container, false);
        }

        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.recyclerViewRechargeHistory = null;
        this.imageViewBarcodeIcon = null;
        this.barcodeScannerView = null;
        this.editTextSimSerialNumber = null;
        this.buttonNext = null;
        this.textViewErrorMessage = null;
        this.linearLayoutEditTextSim = null;
        this.textViewRechargeInformation = null;
        this.stub_balance_layout = null;
        this.separatorTextImage = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerViewRechargeHistory = hasViews.internalFindViewById(R.id.recycler_view_recharge_history);
        this.imageViewBarcodeIcon = hasViews.internalFindViewById(R.id.imageView_barcodeIcon);
        this.barcodeScannerView = hasViews.internalFindViewById(R.id.barcode_scanner);
        this.editTextSimSerialNumber = hasViews.internalFindViewById(R.id.editText_simSerialNumber);
        this.buttonNext = hasViews.internalFindViewById(R.id.buttonNext);
        this.textViewErrorMessage = hasViews.internalFindViewById(R.id.errorMessage_textView);
        this.linearLayoutEditTextSim = hasViews.internalFindViewById(R.id.linearLayout_editText_sim);
        this.textViewRechargeInformation = hasViews.internalFindViewById(R.id.textView_rechargeInformation);
        this.stub_balance_layout = hasViews.internalFindViewById(R.id.balanceStub122);
        this.separatorTextImage = hasViews.internalFindViewById(R.id.separate_text_image);
        if (this.imageViewBarcodeIcon != null) {
            this.imageViewBarcodeIcon.setOnClickListener(view -> QBonusFragment_.this.onImageViewBarcodeIconClicked());
        }
        if (this.buttonNext != null) {
            this.buttonNext.setOnClickListener(view -> QBonusFragment_.this.onNextButtonClicked());
        }
        this.initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        this.beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<QBonusFragment_.FragmentBuilder_, QBonusFragment> {
        public FragmentBuilder_() {
        }

        @Override
        public QBonusFragment build() {
            QBonusFragment_ fragment_ = new QBonusFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }
    }
}
