/*
 * Bottom sheet that shows a message in the low-balance layout with a close button. An empty
 * message leaves the layout's own text in place.
 */
package com.IxleVan.basemodules;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CheckMsisdnBottomSheetDialog extends BottomSheetDialogFragment {
    private String msg;

    /**
     * With the no-argument constructor the message is empty, so the layout's default text is
     * shown.
     */
    public CheckMsisdnBottomSheetDialog() {
        this.msg = "";
    }

    private void handleCloseClick(View view) {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.low_balance_dialog, viewGroup, false);
        TextView textView = rootView.findViewById(R.id.txtMessage);
        rootView.findViewById(R.id.btnClose).setOnClickListener(this::handleCloseClick);
        if (!this.msg.isEmpty()) {
            textView.setText(this.msg);
        }
        return rootView;
    }

    /**
     * The message is kept only in a field, not in fragment arguments. The lint warning about a
     * fragment constructor that takes arguments is suppressed.
     */
    @SuppressLint({"ValidFragment"})
    public CheckMsisdnBottomSheetDialog(String msg) {
        this.msg = msg;
    }
}
