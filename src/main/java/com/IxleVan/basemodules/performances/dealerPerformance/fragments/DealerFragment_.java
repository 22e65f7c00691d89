/*
 * Adds AndroidAnnotations view binding to DealerFragment. onCreate registers the fragment on its
 * own OnViewChangedNotifier, and onCreateView keeps or inflates fragment_mobile_usage as
 * contentView_. onViewCreated then fires the notifier, so onViewChanged finds
 * recyclerViewDealerCodes and calls initialise(). DealerFragment.getInstance creates its instances
 * through builder().
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealerFragment_
    extends DealerFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static DealerFragment_ .FragmentBuilder_ builder() {
        return new DealerFragment_ .FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public<T >T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    /**
     * Returns null before onCreateView and after onDestroyView, because it searches only from
     * contentView_.
     */
    @Override
    public<T extends View > T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers on it. Restoring the previous one
        // afterwards leaves the static slot as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The Fragment.onCreateView() method is called when Fragment should create its View object hierarchy, either dynamically or via XML layout inflation.
     * 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only if the superclass returns no view. It is not attached here because the
            // fragment manager adds the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_mobile_usage, container, false);
        }
        return contentView_;
    }

    /**
     * The Fragment hierarchy's state is being torn down. Tear down any references to this Fragment and its Views, the Views aren't available in Fragment.onDestroy() method
     * 
     */
    @Override
    public void onDestroyView() {
        // Calls super first, which unregisters DealerFragment's receiver when an activity is
        // attached. The references are dropped after that, and recyclerViewDealerCodes stays null
        // until the next onViewCreated.
        super.onDestroyView();
        contentView_ = null;
        recyclerViewDealerCodes = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks this id, the field is null. initialise() uses the field once its
        // early-return checks pass.
        recyclerViewDealerCodes = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_mobile_usage));
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Storing a bean for a class already present replaces the earlier one, and getBean casts it
     * back without a check.
     */
    public<T >void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DealerFragment_ .FragmentBuilder_, DealerFragment>
    {


        @Override
        public DealerFragment build() {
            // Builds this subclass rather than DealerFragment, so the binding steps above run for
            // fragments made through getInstance.
            DealerFragment_ fragment_ = new DealerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
