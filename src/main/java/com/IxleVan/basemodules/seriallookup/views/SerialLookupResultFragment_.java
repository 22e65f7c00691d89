/*
 * Subclass of SerialLookupResultFragment that supplies its view and wiring. onCreate registers it
 * with its own OnViewChangedNotifier, and onCreateView inflates fragment_serial_lookup_result
 * unless the parent returns a view. onViewCreated triggers onViewChanged, which binds the two
 * layouts and ten text views, attaches the close and retry handlers and calls initialise, starting
 * the lookup. Because this chain runs on every view creation, a recreated view issues a fresh
 * request. onDestroyView clears the content view and all bound fields.
 */
package com.IxleVan.basemodules.seriallookup.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SerialLookupResultFragment_
        extends SerialLookupResultFragment
        implements HasViews, OnViewChangedListener, BeanHolder {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Class-keyed store behind getBean and putBean; a type never put yields null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static SerialLookupResultFragment_.FragmentBuilder_ builder() {
        return new SerialLookupResultFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    /**
     * Looks only in the current content view, so lookups before onCreateView or after
     * onDestroyView return null.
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
        // The swap lasts only around init_, so registration attaches this fragment to its own
        // notifier, and the earlier notifier is restored before returning.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the result layout when the parent supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_serial_lookup_result, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Fields are nulled after the parent's teardown; nothing may touch them until
        // onViewChanged binds them again.
        super.onDestroyView();
        contentView_ = null;
        layoutFailure = null;
        successLayout = null;
        textViewSalesmanCode = null;
        textViewSalesmanName = null;
        textViewDealerCode = null;
        textViewDealerName = null;
        textViewContactNo = null;
        textViewAllocationDate = null;
        textViewProductCode = null;
        textViewOuterBoxNo = null;
        textViewInnerBoxNo = null;
        textViewRicaDate = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layoutFailure = ((ConstraintLayout) hasViews.internalFindViewById(R.id.layoutFailure));
        successLayout = ((ConstraintLayout) hasViews.internalFindViewById(R.id.successLayout));
        textViewSalesmanCode = ((TextView) hasViews.internalFindViewById(R.id.textViewSalesmanCode));
        textViewSalesmanName = ((TextView) hasViews.internalFindViewById(R.id.textViewSalesmanName));
        textViewDealerCode = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerCode));
        textViewDealerName = ((TextView) hasViews.internalFindViewById(R.id.textViewDealerName));
        textViewContactNo = ((TextView) hasViews.internalFindViewById(R.id.textViewContactNo));
        textViewAllocationDate = ((TextView) hasViews.internalFindViewById(R.id.textViewAllocationDate));
        textViewProductCode = ((TextView) hasViews.internalFindViewById(R.id.textViewProductCode));
        textViewOuterBoxNo = ((TextView) hasViews.internalFindViewById(R.id.textViewOuterBoxNo));
        textViewInnerBoxNo = ((TextView) hasViews.internalFindViewById(R.id.textViewInnerBoxNo));
        textViewRicaDate = ((TextView) hasViews.internalFindViewById(R.id.textViewRicaDate));
        {
            // The close icon and retry button are used only for their listeners, so they are
            // looked up here instead of being kept in fields; a missing id simply leaves that
            // action unwired.
            View view = hasViews.internalFindViewById(R.id.ic_close_serial);
            View view_ = hasViews.internalFindViewById(R.id.btnRetry);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SerialLookupResultFragment_.this.closeResultAndBack();
                    }

                });
            }

            if (view_ != null) {
                view_.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SerialLookupResultFragment_.this.retrySerialLookup();
                    }
                });
            }
        }
        // Runs after every field and listener is set, because initialise immediately requests the
        // serial and its handlers write into these views.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged once per created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<SerialLookupResultFragment_.FragmentBuilder_, SerialLookupResultFragment> {


        @Override
        public SerialLookupResultFragment build() {
            SerialLookupResultFragment_ fragment_ = new SerialLookupResultFragment_();
            // Copies the builder's arguments onto the new fragment; the serial itself is set
            // afterwards by newInstance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
