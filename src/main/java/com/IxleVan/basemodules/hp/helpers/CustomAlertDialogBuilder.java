/*
 * Builds alert dialogs whose title, icon and message sit in inflated custom layouts instead of the
 * default dialog views. The constructor inflates both layouts and installs them with
 * setCustomTitle and setView. The overridden setters then write straight into those views and
 * return this builder typed as the subclass, so chained calls keep using these overrides.
 */
package com.IxleVan.basemodules.hp.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.IxleVan.basemodules.R;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {

    private final Context mContext;
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;
    public CustomAlertDialogBuilder(Context context) {
        // The AlertDialogCustom theme is applied to every dialog built here.
        super(context, R.style.AlertDialogCustom);
        mContext = context;
        View titleContainer = View.inflate(context, R.layout.dialog_title, null);
        mTitle = (TextView) titleContainer.findViewById(R.id.title);
        mIcon = (ImageView) titleContainer.findViewById(R.id.icon);
        // Calls to super bypass this class's setters and install the containers; the title and
        // message setters below never reach the base builder.
        super.setCustomTitle(titleContainer);
        View msgContainer = View.inflate(context, R.layout.dialog_message, null);
        mMessage = (TextView) msgContainer.findViewById(R.id.message);
        super.setView(msgContainer);
    }

    @Override
    public CustomAlertDialogBuilder setIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }


    @Override
    public CustomAlertDialogBuilder setMessage(int resId) {
        mMessage.setText(resId);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setTitle(int resId) {
        mTitle.setText(resId);
        return this;
    }

    @NonNull
    @Override
    public CustomAlertDialogBuilder setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setMessage(CharSequence message) {
        // The text is parsed as HTML, so markup renders as styling; toString drops any spans
        // already on the CharSequence, and a null message throws.
        mMessage.setText(Html.fromHtml(message.toString()));
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(Html.fromHtml(title.toString()));
        return this;
    }
}
