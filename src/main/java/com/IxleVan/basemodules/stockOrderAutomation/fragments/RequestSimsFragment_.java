/*
 * Subclass of `RequestSimsFragment` that inflates `fragment_request_sim`, looks up its views by id
 * into the parent's fields, wires the request button, then calls `initialise`. The lifecycle order
 * is: `onCreate` registers this as a listener on its own notifier, `onCreateView` keeps the
 * inflated view, and `onViewCreated` notifies, which runs `onViewChanged`. `onDestroyView` nulls
 * every view field, so callbacks that arrive later meet the parent's null checks.
 */
package com.IxleVan.basemodules.stockOrderAutomation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RequestSimsFragment_
    extends RequestSimsFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects stored by `putBean` and read by `getBean`, keyed by class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    private View contentView_;

    public static RequestSimsFragment_.FragmentBuilder_ builder() {
        return new RequestSimsFragment_.FragmentBuilder_();
    }

    /**
     * The static registration goes to whichever notifier is current, which `onCreate` has just
     * swapped to this instance's notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> interfaze) {
        return ((T) beans_.get(interfaze));
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while `init_` registers the listener, then restores
        // the previous one so other notifiers are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it supplies one. Otherwise it inflates the layout with attach
        // set to false, since the returned view is attached by the fragment framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_request_sim, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes the parent's null guards skip view work for callbacks that arrive
        // after the view is gone.
        contentView_ = null;
        buttonRequestSims = null;
        textViewReferenceNumber = null;
        tryAgain = null;
        textViewSimRequestReferenceNumber = null;
        textViewRequestFailed = null;
        constraintLayoutRequestSim = null;
        constraintLayoutError = null;
        constraintLayoutProcessingRequest = null;
        constraintLayoutRequestSuccessful = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonRequestSims = ((Button) hasViews.internalFindViewById(R.id.btn_request_sim));
        textViewReferenceNumber = ((TextView) hasViews.internalFindViewById(R.id.tv_reference_number));
        tryAgain = ((TextView) hasViews.internalFindViewById(R.id.tv_please_try_again));
        textViewSimRequestReferenceNumber = ((TextView) hasViews.internalFindViewById(R.id.tv_sim_request_reference));
        textViewRequestFailed = ((TextView) hasViews.internalFindViewById(R.id.tv_request_failed));
        constraintLayoutRequestSim = ((ConstraintLayout) hasViews.internalFindViewById(R.id.clRequestSim));
        constraintLayoutError = ((ConstraintLayout) hasViews.internalFindViewById(R.id.clError));
        constraintLayoutProcessingRequest = ((ConstraintLayout) hasViews.internalFindViewById(R.id.clProcessingSimsRequest));
        constraintLayoutRequestSuccessful = ((ConstraintLayout) hasViews.internalFindViewById(R.id.clSimRequestSubmitted));
        if (buttonRequestSims!= null) {
            buttonRequestSims.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    RequestSimsFragment_.this.onRequestSimsClicked();
                }

            }
            );
        }
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after `super` means `contentView_` is already set, so the id lookups find real
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> interfaze, T bean) {
        beans_.put(interfaze, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RequestSimsFragment>
    {


        @Override
        public RequestSimsFragment build() {
            RequestSimsFragment_ fragment_ = new RequestSimsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
