/*
 * Subclass of SerialLookupFragment that supplies its view and wiring. onCreate registers this
 * instance with its own OnViewChangedNotifier, and onCreateView inflates fragment_serial_lookup
 * unless the parent returns a view. onViewCreated then triggers onViewChanged, which looks up the
 * four widgets, attaches the scan and check click handlers and finally calls initialise.
 * onDestroyView drops the content view and widget references, so they are rebound each time a new
 * view is created.
 */
package com.IxleVan.basemodules.seriallookup.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SerialLookupFragment_
        extends SerialLookupFragment
        implements HasViews, OnViewChangedListener, BeanHolder {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed store behind getBean and putBean; getBean yields null for a type never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static SerialLookupFragment_.FragmentBuilder_ builder() {
        return new SerialLookupFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    /**
     * Searches only the current content view and returns null before onCreateView or after
     * onDestroyView, so widgets looked up at those times would be null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the static
        // registerOnViewChangedListener call attaches this fragment to its own notifier; the
        // previous notifier is restored before returning.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the serial lookup layout when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_serial_lookup, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        editTextSimSerialLookupNumber = null;
        textViewErrorMessageSerialSim = null;
        btnBarcodeScanner = null;
        btnCheckSimSerial = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextSimSerialLookupNumber = ((EditText) hasViews.internalFindViewById(R.id.editTextSimSerialLookupNumber));
        textViewErrorMessageSerialSim = ((TextView) hasViews.internalFindViewById(R.id.textViewErrorMessageSerialSim));
        btnBarcodeScanner = ((Button) hasViews.internalFindViewById(R.id.btnBarcodeScanner));
        btnCheckSimSerial = ((Button) hasViews.internalFindViewById(R.id.btnCheckSimSerial));
        {
            // Each listener is attached only if its widget exists in the inflated layout.
            View view = btnBarcodeScanner;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SerialLookupFragment_.this.scanBarcode();
                    }

                });
            }
        }
        {
            View view = btnCheckSimSerial;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SerialLookupFragment_.this.fetchSerial();
                    }

                });
            }
        }
        // Called last so that initialise finds every widget bound before it styles the button and
        // attaches the text watcher.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delivers onViewChanged to the registered listener, this fragment, once per view
        // creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SerialLookupFragment_.FragmentBuilder_, SerialLookupFragment> {


        @Override
        public SerialLookupFragment build() {
            SerialLookupFragment_ fragment_ = new SerialLookupFragment_();
            // Carries any arguments gathered by the builder into the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
