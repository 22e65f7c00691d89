/*
 * Extends AppUpdateFragment with the layout inflation, view lookup, click wiring and setup call it
 * relies on, using the AndroidAnnotations view-change notifier. In onCreate this instance
 * registers itself as a listener on its own notifier. onCreateView inflates app_update_fragment
 * when the superclass supplies no view. onViewCreated then fires the notifier, which runs
 * onViewChanged to bind the four fields, wire the main button and call initialiseViews.
 * onDestroyView drops every view reference, and the nested builder creates instances with its
 * arguments.
 */
package com.IxleVan.basemodules.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.androidannotations.api.view.HasViews;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppUpdateFragment_
        extends AppUpdateFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; listeners registered during init_ are collected here and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    /**
     * Keyed by class, so putBean with a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static AppUpdateFragment_.FragmentBuilder_ builder() {
        return new AppUpdateFragment_.FragmentBuilder_();
    }

    public <T> T getBean(@NonNull Class<T> beanType) {
        // Unchecked cast; returns null when no bean of that type was put.
        return (T) beans_.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is pointed at this instance's notifier during init_ and
        // super.onCreate. The previous value is restored afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);

        // init_ must run while this instance's notifier is current, or the registration would go
        // to whichever notifier was current before.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the layout only when the superclass returns no view; attachToRoot is false
        // because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.app_update_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released while the fragment lives
        // on; fresh references are bound on the next onViewChanged.
        contentView_ = null;
        buttonAppUpdate = null;
        buttonUpdateToVersion = null;
        textViewCurrentVersionNumber = null;
        textViewLatestVersionNumber = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buttonAppUpdate = (Button) hasViews.internalFindViewById(R.id.buttonAppUpdate);
        buttonUpdateToVersion = (Button) hasViews.internalFindViewById(R.id.buttonUpdateToVersion);
        textViewCurrentVersionNumber = (TextView) hasViews.internalFindViewById(R.id.textViewCurrentVersionNumber);
        textViewLatestVersionNumber = (TextView) hasViews.internalFindViewById(R.id.textViewLatestVersionNumber);
        View view_buttonAppUpdate = (View) buttonAppUpdate;
        // The click listener is wired only if the layout contains the button.
        if (view_buttonAppUpdate != null) {
            view_buttonAppUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUpdateFragment_.this.updateButtonClicked();
                }
            });
        }
        // Runs after all four fields are assigned, since initialiseViews writes into them.
        initialiseViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has set contentView_, so internalFindViewById can resolve the
        // ids inside onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(@NonNull Class<T> beanType, @NonNull T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<AppUpdateFragment_.FragmentBuilder_, AppUpdateFragment> {
        @Override
        public AppUpdateFragment build() {
            AppUpdateFragment_ fragment_ = new AppUpdateFragment_();
            // The arguments collected by the builder become this fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
