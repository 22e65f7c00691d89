/*
 * Subclass that getInstance creates through its builder. It inflates the
 * fragment_xtenda_performance layout, binds every view field of XtendaPerformanceFragment by id,
 * wires the back, forward and layout click handlers, and then calls initialise. Binding runs
 * through the androidannotations OnViewChangedNotifier: onCreate registers this fragment as a
 * listener, onViewCreated fires the notification, and onViewChanged does the binding, so
 * initialise runs again whenever the view is recreated. onDestroyView clears all view references.
 */
package com.IxleVan.basemodules.xtendaBonus.fragment;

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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class XtendaPerformanceFragment_
    extends XtendaPerformanceFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance map from type to object, read by getBean and written by putBean; getBean
     * returns null for a type that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own while init_ runs, so
        // registerOnViewChangedListener attaches to this fragment's notifier; the previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it supplies one; otherwise the layout is inflated without
        // attaching it to container, since the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_xtenda_performance, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the references stops them outliving the destroyed view; any handler that uses
        // them after this point sees null.
        contentView_ = null;
        recyclerViewXtendaPerformanceProviders = null;
        constraintLayoutError = null;
        constraintLayoutParent = null;
        constraintLayoutFirstRow = null;
        constraintLayoutTotal = null;
        constraintLayoutNoItems = null;
        layoutError = null;
        textViewDate = null;
        textView1stRecharge = null;
        textView2ndRecharge = null;
        tryAgain = null;
        textViewNoDealerCodeFound = null;
        textViewDealerContact = null;
        textViewDealerWebsite = null;
        textViewPaid = null;
        textViewFirstRecharge = null;
        textViewSecondRecharge = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    public <T> T getBean(Class<T> type) {
        return (T) beans_.get(type);
    }

    public <T> void putBean(Class<T> type, T instance) {
        beans_.put(type, instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The first- and second-recharge titles and totals are bound to the layout's second and
        // third columns. Any id missing from the layout leaves its field null.
        recyclerViewXtendaPerformanceProviders = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_xtenda_performance_providers));
        constraintLayoutError = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_layout_error));
        constraintLayoutParent = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_parent));
        constraintLayoutFirstRow = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_first_layout));
        constraintLayoutTotal = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_layout_total));
        constraintLayoutNoItems = ((ConstraintLayout) hasViews.internalFindViewById(R.id.constraint_no_items));
        layoutError = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_error));
        textViewDate = ((TextView) hasViews.internalFindViewById(R.id.textview_date));
        textView1stRecharge = ((TextView) hasViews.internalFindViewById(R.id.textViewSecondColumnTotal));
        textView2ndRecharge = ((TextView) hasViews.internalFindViewById(R.id.textViewThirdColumnTotal));
        tryAgain = ((TextView) hasViews.internalFindViewById(R.id.try_again));
        textViewNoDealerCodeFound = ((TextView) hasViews.internalFindViewById(R.id.text_view_no_item_found));
        textViewDealerContact = ((TextView) hasViews.internalFindViewById(R.id.text_view_dealer_contact));
        textViewDealerWebsite = ((TextView) hasViews.internalFindViewById(R.id.text_view_dealer_website));
        textViewPaid = ((TextView) hasViews.internalFindViewById(R.id.textView_paid));
        textViewFirstRecharge = ((TextView) hasViews.internalFindViewById(R.id.textViewSecondColumn));
        textViewSecondRecharge = ((TextView) hasViews.internalFindViewById(R.id.textViewThirdColumn));
        {
            // The click target is looked up by constraint_layout_parent, an id different from the
            // constraint_parent view bound to constraintLayoutParent. Each listener is set only if
            // its view exists.
            View view = hasViews.internalFindViewById(R.id.constraint_layout_parent);
            View imageButtonForward = hasViews.internalFindViewById(R.id.image_button_forward);
            View imageButtonBackward = hasViews.internalFindViewById(R.id.image_button_backward);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        XtendaPerformanceFragment_.this.onRechargeSimsLayoutClicked();
                    }

                }
                );
            }
            if (imageButtonForward != null) {
                imageButtonForward.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        XtendaPerformanceFragment_.this.onImageButtonForwardClicked();
                    }

                }
                );
            }
            if (imageButtonBackward != null) {
                imageButtonBackward.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        XtendaPerformanceFragment_.this.onImageButtonBackwardClicked();
                    }

                }
                );
            }
        }
        // Runs after all fields are bound, because initialise uses the recycler view and the date
        // label.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the view exists, so binding and initialise happen after
        // the superclass onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, XtendaPerformanceFragment>
    {


        @Override
        public XtendaPerformanceFragment build() {
            // Arguments collected by the builder are attached before returning. The declared
            // return type is the base class, but the instance is this subclass.
            XtendaPerformanceFragment_ fragment_ = new XtendaPerformanceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
