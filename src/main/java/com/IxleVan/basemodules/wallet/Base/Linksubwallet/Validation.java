/*
 * Checks a sub-wallet phone number typed into a field, returning false and showing a toast on the
 * first failed rule.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.utils.AppData;

public class Validation {

    public static boolean validate(Context mContext, String phone,EditText mediText) {
        boolean isPhoneNumberOk = true;
        Activity mActivity = (Activity)mContext;
        // Rules run in order: empty, leading zero, then length ten. "712345678" fails the zero
        // rule first, while "0712345678" passes; mContext must be an Activity for the cast.
        if ((phone == null) || (phone.length() == 0)) {
            isPhoneNumberOk = false;
            mediText.requestFocus();
            AppData.showToast(mActivity.getResources().getString(R.string.str_linkwallet_phone), mActivity);
        } else if (!phone.startsWith("0")) {
            isPhoneNumberOk = false;
            mediText.requestFocus();
            AppData.showToast(mActivity.getResources().getString(R.string.str_linkWallet_phn_allowed), mActivity);
        } else if ((phone.length() != 10)) {
            isPhoneNumberOk = false;
            mediText.requestFocus();
            AppData.showToast(mActivity.getResources().getString(R.string.str_linkWallet_phn_no_length), mActivity);
        }
        return isPhoneNumberOk;
    }


}
