/*
 * Subclass of QHuntFragment that supplies its view plumbing: it inflates the layout, binds the
 * parent's view fields and click handlers, and clears them when the view is destroyed. Binding
 * runs through a per-fragment OnViewChangedNotifier. onCreate registers this fragment as that
 * notifier's listener, and onViewCreated fires it, which runs onViewChanged. Instances are meant
 * to come from builder(), which attaches the argument bundle before returning the fragment.
 */
package com.IxleVan.basemodules.qhunt.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QHuntFragment_ extends QHuntFragment implements HasViews, OnViewChangedListener, BeanHolder {
    /**
     * Builder whose build() always returns a QHuntFragment_ carrying the bundle gathered in args,
     * so callers get the subclass with its binding rather than a bare QHuntFragment.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QHuntFragment> {
        @Override
        public QHuntFragment build() {
            QHuntFragment_ fragment_ = new QHuntFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Root view returned from onCreateView. It is null before that call and after onDestroyView,
     * so internalFindViewById returns null in those windows.
     */
    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Per-class object store behind getBean and putBean. It holds one entry per Class key: a
     * second put replaces the first, and a missing key reads as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public QHuntFragment_() {
    }

    /**
     * Runs while onCreate has this fragment's notifier installed, so the registration lands on
     * onViewChangedNotifier_ and not on whichever notifier was current before.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while it is initialised, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view produced by the superclass takes precedence. Only when it returns null is
        // qhunt_layout inflated, unattached, into container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.qhunt_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every bound view lets the old hierarchy be released while the fragment instance
        // lives on. The views are bound again on the next onViewCreated.
        contentView_ = null;
        barcodeScannerView = null;
        imageViewBarcodeIcon = null;
        imageViewSimStatusIcon = null;
        imageViewBanner = null;
        editTextSimSerialNumber = null;
        textViewErrorMessage = null;
        textViewSimStatusDescription = null;
        btnCheckSim = null;
        layoutEditTextSim = null;
        constraintLayoutSimStatusResponse = null;
        constraintLayoutCheckingSim = null;
        separatorTextImage = null;
        webViewSimStatusTitle = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        barcodeScannerView = hasViews.internalFindViewById(R.id.barcodeScannerView);
        imageViewBarcodeIcon = hasViews.internalFindViewById(R.id.imageViewBarcodeIcon);
        imageViewSimStatusIcon = hasViews.internalFindViewById(R.id.imageViewSimStatusIcon);
        imageViewBanner = hasViews.internalFindViewById(R.id.imageViewBanner);
        editTextSimSerialNumber = hasViews.internalFindViewById(R.id.editTextSimSerialNumber);
        textViewErrorMessage = hasViews.internalFindViewById(R.id.textViewErrorMessage);
        textViewSimStatusDescription = hasViews.internalFindViewById(R.id.textViewSimStatusDescription);
        btnCheckSim = hasViews.internalFindViewById(R.id.btnDisplaySim);
        layoutEditTextSim = hasViews.internalFindViewById(R.id.layoutEditTextSim);
        constraintLayoutSimStatusResponse = hasViews.internalFindViewById(R.id.constraintLayoutSimStatusResponse);
        constraintLayoutCheckingSim = hasViews.internalFindViewById(R.id.constraintLayoutCheckingSim);
        separatorTextImage = hasViews.internalFindViewById(R.id.separatorTextImage);
        webViewSimStatusTitle = hasViews.internalFindViewById(R.id.webViewSimStatusTitle);
        // Views absent from the layout come back null, so a listener is attached only where a view
        // was found, and a missing view simply has no handler.
        if (btnCheckSim != null) {
            btnCheckSim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QHuntFragment_.this.onCheckSimClicked();
                }
            });
        }
        if (imageViewBarcodeIcon != null) {
            imageViewBarcodeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QHuntFragment_.this.onBtnScanClicked();
                }
            });
        }
        // Called after every field is assigned, so initialise() sees the bound views.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated. It triggers onViewChanged on the listener registered in
        // init_, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }
}
