/*
 * Generated binding for NetworkFragment: inflates the network layout unless the parent returns a
 * view, binds the title field and the network list after the view is created, and then calls
 * initialiseViews, which makes the progress dialog. onCreate puts this fragment's notifier in
 * place while init_ registers with it, onViewCreated fires it, and onDestroyView releases the view
 * and both bound fields. builder() is the way NetworkFragment.getInstance creates instances.
 */
package com.IxleVan.basemodules.Airtime.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.builder.FragmentBuilder;

import java.util.HashMap;
import java.util.Map;

public final class NetworkFragment_
    extends NetworkFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public NetworkFragment_() {
        super();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no view exists, so lookups before onCreateView or after onDestroyView find
        // nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap returns the notifier that was current; it is restored after super.onCreate, so
        // the swap lasts only for this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_airtime_international_network, container, false);
        }
        return contentView_;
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
        edit_text_network_title = null;
        recycler_view_network = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static NetworkFragment_.FragmentBuilder_ builder() {
        return new NetworkFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        edit_text_network_title = ((EditText) hasViews.internalFindViewById(R.id.edit_text_network_title));
        recycler_view_network = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_view_network));
        // Runs after both lookups so the parent sees bound fields; the dialog it creates exists
        // only once a view has been created.
        initialiseViews();
    }

    public<T > T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T > void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_ .put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<NetworkFragment_.FragmentBuilder_, NetworkFragment>
    {


        @Override
        public NetworkFragment build() {
            NetworkFragment_ fragment_ = new NetworkFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
