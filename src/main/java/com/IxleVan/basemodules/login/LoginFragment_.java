/*
 * Extends LoginFragment to inflate fragment_login, find its seven views when the view is created,
 * wire two click handlers and then call initialize. The forgot-PIN text calls onForgotPinClicked,
 * and the unlink image button calls onUnlinkPhoneClicked. onCreate attaches the fragment to its
 * own notifier, onViewCreated fires it so onViewChanged runs, and onDestroyView clears every bound
 * reference.
 */
package com.IxleVan.basemodules.login;

import com.IxleVan.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginFragment_
    extends LoginFragment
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
        // Returns null before onCreateView or after onDestroyView, because contentView_ is null
        // then.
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
        // The notifier is swapped in before init_ so this fragment registers with its own
        // notifier, and the previous notifier is restored after super.onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by LoginFragment wins; fragment_login is inflated only when that returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulls all seven view fields after super, so none keep the destroyed view alive; they are
        // bound again on the next onViewChanged.
        super.onDestroyView();
        contentView_ = null;
        pinLockView = null;
        txt_login = null;
        pinIndicatorView = null;
        textViewForgetPin = null;
        imageButtonUnlinkApp = null;
        textViewErrorMsg = null;
        textViewWelcome = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when an id is not in the layout, and each click listener is
        // attached only when its view was found.
        pinLockView = ((PinLockView) hasViews.internalFindViewById(R.id.pinLockView));
        txt_login = ((TextView) hasViews.internalFindViewById(R.id.txt_login));
        pinIndicatorView = ((IndicatorDots) hasViews.internalFindViewById(R.id.pin_indicator_dots));
        textViewForgetPin = ((TextView) hasViews.internalFindViewById(R.id.textViewForgetPin));
        imageButtonUnlinkApp = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonUnlinkApp));
        textViewErrorMsg = ((TextView) hasViews.internalFindViewById(R.id.textViewErrorMsg));
        textViewWelcome = ((TextView) hasViews.internalFindViewById(R.id.textViewWelcome));
        {
            View view = textViewForgetPin;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onForgotPinClicked();
                    }

                }
                );
            }
        }
        {
            View view = imageButtonUnlinkApp;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onUnlinkPhoneClicked();
                    }

                }
                );
            }
        }
        // initialize is called only after every view is bound and both listeners are set.
        initialize();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, after super, is what triggers onViewChanged once the view
        // exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LoginFragment>
    {


        @Override
        public LoginFragment build() {
            // Returns a LoginFragment_ carrying the arguments collected in the builder.
            LoginFragment_ fragment_ = new LoginFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
