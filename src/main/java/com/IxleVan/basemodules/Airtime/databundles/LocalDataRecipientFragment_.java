/*
 * Subclass of LocalDataRecipientFragment that provides its view binding through the
 * AndroidAnnotations runtime classes. onCreate registers this fragment on its own
 * OnViewChangedNotifier, and onViewCreated fires that notifier. The notifier calls onViewChanged,
 * which looks up the three views, attaches the Next click handler and then runs initialise.
 * onDestroyView drops the view references, and FragmentBuilder_ creates instances that carry the
 * builder's arguments.
 */
package com.IxleVan.basemodules.Airtime.databundles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.builder.FragmentBuilder;

public final class LocalDataRecipientFragment_
    extends LocalDataRecipientFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the registration in init_ land on it. The
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the old view hierarchy is not held while the fragment instance lives on;
        // onViewChanged assigns them again for the next view.
        contentView_ = null;
        editTextCellMobileNumber = null;
        buttonNext = null;
        textViewMobileNumberError = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A parent class may supply the view; the recipient layout is inflated here only when it
        // returns null.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_local_data_recipient, container, false);
        }
        return contentView_;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, since contentView_ is unset
        // then.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        editTextCellMobileNumber = ((EditText) hasViews.internalFindViewById(R.id.editTextCellMobileNumber));
        buttonNext = ((Button) hasViews.internalFindViewById(R.id.buttonNext));
        textViewMobileNumberError = ((TextView) hasViews.internalFindViewById(R.id.textViewMobileNumberError));
        {
            View view = this.buttonNext;
            // Guards against a layout without buttonNext, where the lookup above returns null.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LocalDataRecipientFragment_.this.onNextButtonClicked();
                    }

                }
                );
            }
        }
        // Called last, so the watcher and prefill in initialise find the fields already assigned.
        initialise();
    }

    public static LocalDataRecipientFragment_.FragmentBuilder_ builder() {
        return new LocalDataRecipientFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LocalDataRecipientFragment_.FragmentBuilder_, LocalDataRecipientFragment>
    {


        @Override
        public LocalDataRecipientFragment build() {
            LocalDataRecipientFragment_ fragment_ = new LocalDataRecipientFragment_();
            // args is the Bundle collected by the library's FragmentBuilder, handed to the new
            // fragment as its arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
