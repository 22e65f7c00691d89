/*
 * A DialogFragment showing a review dialog: a custom title with primary and secondary text, one
 * row per attribute, an optional receipt rendered from HTML, and a single Dismiss button. Callers
 * create it with getInstance, set title, attributes and receipt before it is shown, and get a
 * positive-click callback through NoticeDialogListener. Text, receipt and attributes survive
 * recreation via the saved-state Bundle, while the listener does not. The Dismiss button reaches
 * handlePositiveClick through DialogButtonClickListener with id 0.
 */
package com.IxleVan.basemodules.core;

import com.IxleVan.basemodules.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public class QDialogFragment extends DialogFragment {

    /**
     * Backing fields read by onCreateDialog; set them through the setters before the dialog is
     * built, since later changes are not pushed into views that already exist.
     */
    private String titleTxt;
    private String secondaryTitleTxt;
    private NoticeDialogListener listener;
    private TextView titleView;
    private TextView secondaryTitle;
    private TextView receiptView;
    /**
     * Maps a label to its value; each non-null value becomes one row under the title.
     */
    private HashMap<String, String> attributes;
    private String receiptInfo;
    private LinearLayout reviewContainer;

    public void setTitle(String title) {
        titleTxt = title;
    }

    public void setSecondaryTitle(String title) {
        secondaryTitleTxt = title;
    }

    public interface NoticeDialogListener {
        void onDialogPositiveClick();
    }

    /**
     * Static entry point used by DialogButtonClickListener, which holds the fragment only as
     * Object.
     */
    public static void onPositiveButtonClicked(QDialogFragment fragment, DialogInterface dialogInterface, int which){
        fragment.handlePositiveClick(dialogInterface, which);
    }

    /**
     * The listener is kept only in a field, so after the fragment is recreated the positive button
     * only dismisses.
     */
    public static QDialogFragment getInstance(NoticeDialogListener listener) {
        QDialogFragment fragment = new QDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Dismisses first, then notifies, so the listener runs after the dialog starts closing; a null
     * dialog skips the dismiss and a null listener skips the callback.
     */
    private void handlePositiveClick(@Nullable DialogInterface dialogInterface, int which){
        if(dialogInterface!=null) dialogInterface.dismiss();
        if(listener!=null) listener.onDialogPositiveClick();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote under the same keys; the listener is not in the
        // Bundle and stays null after recreation.
        if (savedInstanceState != null) {
            titleTxt = savedInstanceState.getString("titleTxt");
            secondaryTitleTxt = savedInstanceState.getString("secondaryTitleTxt");
            receiptInfo = savedInstanceState.getString("receiptInfo");
            // The cast is unchecked because getSerializable returns a plain Serializable; it
            // matches the HashMap that onSaveInstanceState stored.
            attributes = (HashMap<String, String>) savedInstanceState.getSerializable("attributes");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("titleTxt", titleTxt);
        outState.putString("secondaryTitleTxt", secondaryTitleTxt);
        outState.putString("receiptInfo", receiptInfo);
        // A null map is stored as null and restored as null, which onCreateDialog treats as no
        // rows.
        outState.putSerializable("attributes", attributes);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires an attached activity; getActivity supplies both the builder's context and the
        // inflater.
        FragmentActivity activity = getActivity();
        LayoutInflater inflater = getActivity().getLayoutInflater();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View titleView = inflater.inflate(R.layout.title_generic,null);
        View contentView = inflater.inflate(R.layout.content_review_dialog, null);

        builder.setCustomTitle(titleView);
        builder.setView(contentView);
        // Id 0 makes DialogButtonClickListener call onPositiveButtonClicked on this fragment.
        builder.setPositiveButton("Dismiss",new DialogButtonClickListener(this,0));

        // The title TextViews live in the custom title layout and the receipt and rows in the
        // content layout, so each lookup uses its own inflated root.
        this.titleView = titleView.findViewById(R.id.title_generic_tv);
        secondaryTitle = titleView.findViewById(R.id.subtitle_generic_tv);
        receiptView = contentView.findViewById(R.id.review_receipt_tv);
        reviewContainer = contentView.findViewById(R.id.review_container_top);

        this.titleView.setText(titleTxt);
        secondaryTitle.setText(secondaryTitleTxt);

        // HashMap iteration order is unspecified, so the attribute rows may appear in any order.
        if(attributes!=null){
            for(String key : attributes.keySet())
                addTextView(key, attributes.get(key));
        }

        if(receiptInfo!=null){
            // Html.fromHtml collapses plain newlines, so each is turned into a line break tag
            // first; the converted text is written back to the field and is what gets saved on
            // rotation.
            receiptInfo = receiptInfo.replace("\n","<br />");
            receiptView.setText(Html.fromHtml(receiptInfo));
        }else{
            receiptView.setVisibility(View.GONE);
            reviewContainer.setGravity(Gravity.CENTER);
        }
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // When shown as a dialog the view comes from onCreateDialog, so the default path is taken.
        if(getShowsDialog()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Embedded use inflates only the content layout and looks up the title views inside it.
        View contentView = inflater.inflate(R.layout.content_review_dialog, null);
        titleView = contentView.findViewById(R.id.title_generic_tv);
        secondaryTitle = contentView.findViewById(R.id.subtitle_generic_tv);
        receiptView = contentView.findViewById(R.id.review_receipt_tv);
        reviewContainer = contentView.findViewById(R.id.review_container_top);

        Dialog qDialog = getDialog();
        // Removing the window title only applies if a dialog exists at this point.
        if (qDialog != null) qDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return contentView;
    }

    private void addTextView(String description, String value) {
        // A key mapped to null produces no row.
        if (value == null)
            return;
        // Inflated with reviewContainer as parent for its layout parameters but attached only by
        // addView below, which avoids attaching it twice.
        View linearLayout = getActivity().getLayoutInflater().inflate(R.layout.content_dialog_text, reviewContainer, false);
        TextView tvDescription = linearLayout.findViewById(R.id.tv_Desc);
        tvDescription.setText(description);

        TextView tvValue = linearLayout.findViewById(R.id.tv_Value);
        tvValue.setText(value);
        reviewContainer.addView(linearLayout);
    }

    public void setAttributes(HashMap<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setReceipt(String receiptInfo) {
        this.receiptInfo = receiptInfo;
    }
}
