/*
 * Routes editor actions from a text field to one of two static handlers, chosen by an integer mode
 * fixed at construction, and passes the held fragment along with the event.
 */
package com.IxleVan.basemodules.registration;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.rica.activity.FragmentCreateAgent;

public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final int mode;
    public final Fragment fragment;

    public EditorActionDispatcher(final Fragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        switch (mode) {
            // Mode 0 needs the fragment to be a RegistrationActivity, and any other mode needs a
            // FragmentCreateAgent. A mismatched type makes the cast throw ClassCastException.
            case 0: return RegistrationActivity.onStreetNumberEditorAction((RegistrationActivity) fragment, textView, i, keyEvent);
            default: return FragmentCreateAgent.onEditorActionFocusNext(
                    (FragmentCreateAgent) fragment,
                    textView,
                    i,
                    keyEvent
            );
        }
    }
}
