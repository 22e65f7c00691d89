/*
 * Builds small modal dialogs and an expanding filter list for Android screens. Each dialog method
 * loads a layout into a Dialog the caller supplies, shows it, sizes the message text by its length
 * and wires buttons that dismiss the dialog before calling back through the caller's interface.
 * The showHideViewWithAnimation methods fill a LinearLayout with one inflated row per map entry
 * when visible is true, and a tapped row copies its text to a Button and starts the hide path.
 * Hiding is a chain: a step delayed by 50 ms removes the first row and calls the same method again
 * with visible false, repeating until no rows remain.
 */
package com.IxleVan.basemodules.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.OnItemSelection;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve many screens; the private static helpers receive the
 * instance explicitly so they can re-enter the public methods.
 */
public class IxleVanDialogs {

    /**
     * Accept reports through acceptCallback and Reject through rejectCallback, so the order of the
     * two callback arguments is the reverse of the button order.
     */
    public void showCustomDialog(Dialog dialog, String message, onDialogDismiss rejectCallback, onDialogDismiss acceptCallback) {
        // setContentView replaces whatever the Dialog held, so the same Dialog object can be
        // reused across calls. Because it is cancelable, Back dismisses it without running either
        // callback.
        dialog.setContentView(R.layout.custom_accept_reject_dialog);
        dialog.setCancelable(true);
        dialog.show();

        final Button btnAccept = dialog.findViewById(R.id.btnAccept);
        final Button btnReject = dialog.findViewById(R.id.btnReject);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        // A null or empty message keeps the layout's default size. Otherwise a message longer than
        // 24 characters gets 15sp with 10px padding: a 30-character message shrinks, while a
        // 10-character one gets 18sp.
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
                txtMessage.setPadding(10, 10, 10, 10);
            } else {
                txtMessage.setTextSize(18);
            }
        }
        btnAccept.setOnClickListener((view) -> dismissDialogThenCallback(dialog, acceptCallback, view));
        btnReject.setOnClickListener((view) -> dismissDialogThenCallback(dialog, rejectCallback, view));


    }

    /**
     * The layout should be empty on entry, because each row is read back with getChildAt(i), and
     * that is the newly inflated row only when every row was appended to an empty layout.
     */
    public void showHideViewWithAnimation(Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayout, HashMap<Integer, String> list, boolean visible, Button textFilterView, EditText editTextSearch) {

        if (visible) {
            if (list != null) {
                // Row i shows the value of the i-th entry in the HashMap's iteration order, which
                // need not match insertion order; the entry list is rebuilt on every pass.
                for (int i = 0; i < list.size(); i++) {
                    // Inflating with a root attaches the row to that root and returns the root,
                    // not the row, hence the lookup by index below.
                    inflater.inflate(R.layout.list_item_country, allFilterViewlinearLayout);
                    final View childView = allFilterViewlinearLayout.getChildAt(i);

                    final TextView textViewItem = childView.findViewById(R.id.textView1);

                    ArrayList<Map.Entry<Integer, String>> tempList = new ArrayList<>();
                    tempList.addAll(list.entrySet());

                    textViewItem.setText(tempList.get(i).getValue());

                    childView.setTag(i);
                    childView.setOnClickListener(v -> {
                        // The button's tag becomes the one-based row position: tapping the third
                        // row (tag 2) tags the button 3.
                        textFilterView.setTag((int) v.getTag() + 1);

                        textFilterView.setText(textViewItem.getText());
                        if (textFilterView.getText().toString() != null && !textFilterView.getText().toString().equalsIgnoreCase("")) {
                            Map.Entry<Integer, String> temp = tempList.get(0);
                            Map.Entry<Integer, String> temp1 = tempList.size() > 1 ? tempList.get(1) : null;
                        }

                        // Calling back with visible false schedules removal of every row, while
                        // the tapped text stays on the button.
                        showHideViewWithAnimation(context, inflater, allFilterViewlinearLayout, list, false, textFilterView, editTextSearch);
                    });

                }
            }

            return;
        }
        // Hiding removes one row at a time, each step delayed by 50 ms, until the layout is empty.
        new Handler().postDelayed(() -> removeFirstChildAndRefreshWithText(this, allFilterViewlinearLayout, context, inflater, allFilterViewlinearLayout, list, visible, textFilterView, editTextSearch), 50);

    }

    /**
     * Clears the layout first, so rows never pile up across calls. On the hide path the posted
     * removal step then finds no children and ends at once. The zero-based index of a tapped row
     * is reported through onItemSelection.
     */
    public void showHideViewWithAnimation(Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayout, HashMap<Integer, String> list, boolean visible, Button textFilterView, EditText editTextSearch, OnItemSelection onItemSelection) {

        allFilterViewlinearLayout.removeAllViews();

        if (visible) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    inflater.inflate(R.layout.list_item_country, allFilterViewlinearLayout);
                    final View childView = allFilterViewlinearLayout.getChildAt(i);

                    final TextView textViewItem = childView.findViewById(R.id.textView1);

                    ArrayList<Map.Entry<Integer, String>> tempList = new ArrayList<>();
                    tempList.addAll(list.entrySet());

                    textViewItem.setText(tempList.get(i).getValue());

                    childView.setTag(i);
                    childView.setOnClickListener(v -> {
                        int value = (int) v.getTag();
                        textFilterView.setTag(value + 1);

                        // Row text containing "RSA" is not copied onto the button, but the tag is
                        // still updated and the index still reported.
                        if (textViewItem.getText().toString() != null && !textViewItem.getText().toString().contains(("RSA"))) {
                            textFilterView.setText(textViewItem.getText());
                        }
                        // onSelected receives the zero-based index while the tag holds index + 1,
                        // so tapping the first row passes 0 and tags the button 1.
                        onItemSelection.onSelected(value);

                        showHideViewWithAnimation(context, inflater, allFilterViewlinearLayout, list, false, textFilterView, editTextSearch, onItemSelection);
                    });

                }
            }

            return;
        }
        // The removal helper re-enters the seven-argument overload, which has no OnItemSelection;
        // it removes nothing here because the layout was emptied on entry.
        new Handler().postDelayed(() -> removeFirstChildAndRefreshWithText(this, allFilterViewlinearLayout, context, inflater, allFilterViewlinearLayout, list, visible, textFilterView, editTextSearch), 50);
    }

    /**
     * Same show and hide flow for String keys, but rows display the map key rather than the value,
     * and a tap changes only the button text, not its tag.
     */
    public void showHideViewWithAnimationNew(Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayout, HashMap<String, String> list, boolean visible, Button textFilterView) {

        if (visible) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {

                    inflater.inflate(R.layout.list_item_country, allFilterViewlinearLayout);
                    final View childView = allFilterViewlinearLayout.getChildAt(i);

                    AnimationSet set = new AnimationSet(true);

                    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(250);
                    set.addAnimation(fadeIn);

                    // Each row slides from one of its own heights above its slot down to its place
                    // (Y from -100% to 0) over 600 ms. Only this translation is attached to the
                    // view.
                    Animation slideDown = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    slideDown.setDuration(600);
                    set.addAnimation(slideDown);

                    childView.setAnimation(slideDown);

                    final TextView textViewItem = childView.findViewById(R.id.textView1);

                    ArrayList<Map.Entry<String, String>> tempList = new ArrayList<>();
                    tempList.addAll(list.entrySet());

                    textViewItem.setText((tempList.get(i).getKey()));

                    childView.setTag(i);
                    childView.setOnClickListener(view -> {
                        textFilterView.setText(textViewItem.getText());
                        showHideViewWithAnimationNew(context, inflater, allFilterViewlinearLayout, list, false, textFilterView);
                    });
                }
            }

            return;
        }
        // The removal helper calls back into this same overload, so the whole hide chain stays on
        // the HashMap<String, String> path.
        new Handler().postDelayed(() -> removeFirstChildAndRefreshNew(this, allFilterViewlinearLayout, context, inflater, allFilterViewlinearLayout, list, visible, textFilterView), 50);
    }

    /**
     * A LinkedHashMap keeps insertion order, so row i shows the i-th inserted key. A tap also
     * focuses the search field and toggles the soft keyboard before the rows are hidden.
     */
    public void showHideViewWithAnimationNew(Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayout, LinkedHashMap<String, String> list, boolean visible, Button textFilterView, EditText editTextSearch) {

        if (visible) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {

                    inflater.inflate(R.layout.list_item_country, allFilterViewlinearLayout);
                    final View childView = allFilterViewlinearLayout.getChildAt(i);

                    AnimationSet set = new AnimationSet(true);

                    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                    fadeIn.setDuration(250);
                    set.addAnimation(fadeIn);

                    Animation slideDown = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    slideDown.setDuration(600);
                    set.addAnimation(slideDown);

                    childView.setAnimation(slideDown);

                    final TextView textViewItem = childView.findViewById(R.id.textView1);

                    ArrayList<Map.Entry<String, String>> tempList = new ArrayList<>();
                    tempList.addAll(list.entrySet());

                    textViewItem.setText((tempList.get(i).getKey()));

                    childView.setTag(i);
                    childView.setOnClickListener(view -> {
                        textFilterView.setText(textViewItem.getText());
                        editTextSearch.requestFocus();
                        showKeyBoard(context);
                        // Six arguments resolve to the HashMap<String, String> overload, since a
                        // LinkedHashMap is a HashMap, so the search field plays no part in hiding.
                        showHideViewWithAnimationNew(context, inflater, allFilterViewlinearLayout, list, false, textFilterView);
                    });
                }
            }

            return;
        }
        // The first removal step goes through the LinkedHashMap helper; later steps continue
        // through removeFirstChildAndRefreshNew.
        new Handler().postDelayed(() -> removeFirstChildAndRefreshLinked(this, allFilterViewlinearLayout, context, inflater, allFilterViewlinearLayout, list, visible, textFilterView), 50);
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so a keyboard already on screen is
     * hidden by this call. When the service lookup returns null, nothing happens.
     */
    public void showKeyBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


    /**
     * One step of the hide chain. It removes the child at index 0 and re-enters the show and hide
     * method, which posts the next step 50 ms later. Three rows therefore take three steps, about
     * 150 ms plus scheduling delay. When no children remain it returns without posting again,
     * which ends the chain.
     */
    private static void removeFirstChildAndRefreshWithText(IxleVanDialogs instance, ViewGroup allFilterViewlinearLayout, Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayoutAnimate, HashMap<Integer, String> list, boolean b, Button textFilterView, EditText editTextSearch) {


        if (allFilterViewlinearLayout.getChildCount() > 0) {
            allFilterViewlinearLayout.removeViewAt(0);
            instance.showHideViewWithAnimation(context, inflater, allFilterViewlinearLayoutAnimate, list, b, textFilterView, editTextSearch);

        }
    }

    /**
     * Same single step for String-keyed lists, re-entering the six-argument overload, whose hide
     * path posts this helper again.
     */
    private static void removeFirstChildAndRefreshNew(IxleVanDialogs instance, ViewGroup allFilterViewlinearLayout, Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayoutAnimate, HashMap<String, String> list, boolean b, Button textFilterView) {


        if (allFilterViewlinearLayout.getChildCount() > 0) {
            allFilterViewlinearLayout.removeViewAt(0);
            instance.showHideViewWithAnimationNew(context, inflater, allFilterViewlinearLayoutAnimate, list, b, textFilterView);

        }
    }


    /**
     * Accepts a LinkedHashMap but re-enters the HashMap<String, String> overload, so it runs only
     * for the first step of the chain.
     */
    private static void removeFirstChildAndRefreshLinked(IxleVanDialogs instance, ViewGroup allFilterViewlinearLayout, Context context, LayoutInflater inflater, LinearLayout allFilterViewlinearLayoutAnimate, LinkedHashMap<String, String> list, boolean b, Button textFilterView) {


        if (allFilterViewlinearLayout.getChildCount() > 0) {
            allFilterViewlinearLayout.removeViewAt(0);
            instance.showHideViewWithAnimationNew(context, inflater, allFilterViewlinearLayoutAnimate, list, b, textFilterView);

        }
    }

    /**
     * Accept only dismisses the dialog. Only the Reject button notifies dialogDismiss, and
     * cancelling with Back notifies nothing.
     */
    public void showCustomDialog(Dialog dialog, String message, onDialogDismiss dialogDismiss) {
        dialog.setContentView(R.layout.custom_accept_reject_dialog);
        dialog.setCancelable(true);
        dialog.show();

        final Button btnAccept = dialog.findViewById(R.id.btnAccept);
        final Button btnCancel = dialog.findViewById(R.id.btnReject);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
                txtMessage.setPadding(10, 10, 10, 10);
            } else
                txtMessage.setTextSize(18);
        }
        btnAccept.setOnClickListener((view) -> dismissCustomDialog(dialog, view));
        btnCancel.setOnClickListener((view) -> dismissDialogAndNotify(dialog, dialogDismiss, view));
    }

    /**
     * A single close button dismisses the dialog and then calls afterRegistrationLogin. Messages
     * over 24 characters shrink to 15sp without the extra padding used by showCustomDialog.
     */
    public void showRegiostrationLoginConfirmations(Dialog dialog, String message, onRegistrationLoginVerification verificationInterface) {
        dialog.setContentView(R.layout.registration_verification_dialog);
        dialog.setCancelable(true);
        dialog.show();

        final Button close = dialog.findViewById(R.id.buttonCloseVerify);

        TextView txtMessage = dialog.findViewById(R.id.txtMessage_Verify);
        txtMessage.setText(message);
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
            } else
                txtMessage.setTextSize(18);
        }

        close.setOnClickListener((view) -> dismissAndVerifyRegistration(dialog, verificationInterface, view));
    }

    /**
     * Closes the dialog without any callback; the three-argument showCustomDialog wires Accept to
     * it.
     */
    private static void dismissCustomDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Informational only: OK dismisses the dialog and reports nothing back.
     */
    public void showChashOutDialog(Dialog dialog, String message) {
        dialog.setContentView(R.layout.custom_cash_out_dialog);
        dialog.setCancelable(true);
        dialog.show();

        final Button close = dialog.findViewById(R.id.btnOk);

        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
            } else
                txtMessage.setTextSize(18);
        }

        close.setOnClickListener((view) -> cancelChashOutDialog(dialog, view));
    }

    /**
     * Dismissal only, for the two-argument cash-out dialog's OK button.
     */
    private static void cancelChashOutDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The message always gets 5px padding, whatever its length; its size still follows the
     * 24-character rule, and the title is set from titleText.
     */
    public void showRicaSuccess(Dialog dialog, String titleText, String message, onRicaSubmitSuccess listener) {
        dialog.setContentView(R.layout.dialog_rica_result);
        dialog.setCancelable(true);
        dialog.show();

        TextView txtTitle = dialog.findViewById(R.id.txtTitle_rica_result);
        txtTitle.setText(titleText);

        final Button close = dialog.findViewById(R.id.btnOk);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        // Padding is applied before the text, so it also holds for null or empty messages, which
        // keep the default size.
        txtMessage.setPadding(5, 5, 5, 5);
        txtMessage.setText(message);
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
            } else
                txtMessage.setTextSize(18);
        }

        close.setOnClickListener((view) -> dismissAndNotifyRicaSuccess(dialog, listener, view));
    }

    /**
     * Uses the same cash-out layout as the two-argument form, but OK also reports through
     * onRicaSubmitSuccess.afterRicaSubmitSuccess after dismissal.
     */
    public void showChashOutDialog(Dialog dialog, String message, onRicaSubmitSuccess listener) {
        dialog.setContentView(R.layout.custom_cash_out_dialog);
        dialog.setCancelable(true);
        dialog.show();

        final Button close = dialog.findViewById(R.id.btnOk);

        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        if (message != null && !message.equalsIgnoreCase("")) {
            if (message.length() > 24) {
                txtMessage.setTextSize(15);
            } else
                txtMessage.setTextSize(18);
        }

        close.setOnClickListener((view) -> dismissAndNotifyChashOutSuccess(dialog, listener, view));
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed. The
     * listener must be non-null, or the click throws after the dialog has closed.
     */
    private static void dismissAndNotifyRicaSuccess(Dialog dialog, onRicaSubmitSuccess listener, View view) {
        dialog.dismiss();
        listener.afterRicaSubmitSuccess();

    }

    /**
     * Reports through the same afterRicaSubmitSuccess method as the RICA result dialog, so one
     * listener type serves both dialogs.
     */
    private static void dismissAndNotifyChashOutSuccess(Dialog dialog, onRicaSubmitSuccess listener, View view) {
        dialog.dismiss();
        listener.afterRicaSubmitSuccess();
    }

    /**
     * Dismisses, then calls afterRegistrationLogin; reached only from the close button, never from
     * a Back cancel.
     */
    private static void dismissAndVerifyRegistration(Dialog dialog, onRegistrationLoginVerification verificationOnApproveInterface, View view) {

        dialog.dismiss();
        verificationOnApproveInterface.afterRegistrationLogin();
    }

    /**
     * Backs the Reject button of the three-argument showCustomDialog: the dialog closes first,
     * then afterDialogDismiss runs.
     */
    private static void dismissDialogAndNotify(Dialog dialog, onDialogDismiss dialogDismiss, View view) {
        dialog.dismiss();
        dialogDismiss.afterDialogDismiss();


    }

    /**
     * Serves both buttons of the four-argument showCustomDialog, with the callback each button
     * passes; the dialog is dismissed before that callback runs.
     */
    private static void dismissDialogThenCallback(Dialog dialog, onDialogDismiss dialogDismiss, View view) {
        dialog.dismiss();
        dialogDismiss.afterDialogDismiss();

    }
}
