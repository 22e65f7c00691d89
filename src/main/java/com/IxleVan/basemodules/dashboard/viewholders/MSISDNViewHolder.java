/*
 * Holder showing the logged-in number. The constructor reads the MSISDN from Prefs once and spaces
 * it with formatMsisdn, so the text stays fixed while the holder lives.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.utils.Prefs;

public class MSISDNViewHolder extends RecyclerView.ViewHolder {

    private final TextView txtMSISDN;
    private final Prefs mPrefs;

    public MSISDNViewHolder(View itemView) {
        super(itemView);
        txtMSISDN = itemView.findViewById(R.id.txtMSISDN);
        mPrefs = new Prefs(itemView.getContext());
        String str_MSISDN = "You are logged in as - " + formatMsisdn(mPrefs.getMSISDN());
        txtMSISDN.setText(str_MSISDN);
    }

    public static String formatMsisdn(String msisdn) {
        StringBuilder stringBuilder = new StringBuilder(msisdn);
        int start = 3;
        int counter = 0;

        // Inserts at most two spaces, then one more at index 10 if the string is long enough.
        // Example: "0123456789" becomes "012 3456789", then "012 345 6789", then "012 345 67 89".
        // A short "0123" gives only "012 3".
        while (start < stringBuilder.length() && ++counter != 3) {
            stringBuilder.insert(start, " ");
            start += 4;
        }
        if (stringBuilder.length() >= 10) {
            stringBuilder.insert(10, " ");
        }
        return stringBuilder.toString();
    }
}
