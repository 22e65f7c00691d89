/*
 * Extends CheckUserFragment to inflate fragment_check_user, bind its button, number field and
 * error text, and wire the button to onCheckUserClicked. onCreate attaches this fragment to its
 * own notifier; onViewCreated fires that notifier, which calls onViewChanged to look up the views
 * and then run initialise. onDestroyView nulls the view references so none outlive the view.
 */
package com.IxleVan.basemodules.login;

import com.IxleVan.basemodules.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckUserFragment_
    extends CheckUserFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Objects keyed by class for getBean and putBean; getBean casts without checking and returns
     * null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = (new HashMap());

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public<T >T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        } else {
            return view.findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change listener registration during init_ to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The notifier is swapped in before init_ so registerOnViewChangedListener attaches this
        // fragment to its own notifier, and the previous notifier is restored after
        // super.onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class wins; the layout is inflated only when the parent
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_check_user, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        btnCheckUser = null;
        editTextCellNumber = null;
        textViewError = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnCheckUser = ((Button) hasViews.internalFindViewById(R.id.btnCheckUser));
        editTextCellNumber = ((EditText) hasViews.internalFindViewById(R.id.editTextCellNumber));
        textViewError = ((TextView) hasViews.internalFindViewById(R.id.textViewError));
        {
            View view = btnCheckUser;
            // The click listener is attached only when the lookup found the button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onCheckUserClicked();
                    }

                }
                );
            }
        }
        // initialise runs last because it uses the views bound just above.
        initialise();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CheckUserFragment>
    {


        @Override
        public CheckUserFragment build() {
            CheckUserFragment_ fragment_ = new CheckUserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
