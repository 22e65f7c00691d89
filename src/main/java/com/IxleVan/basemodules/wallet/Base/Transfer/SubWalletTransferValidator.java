/*
 * Checks a sub-wallet transfer request before it is sent, showing a toast and returning false at
 * the first rule that fails. Both agent ids and an amount are required. The amount must then be a
 * non-zero whole number that is a multiple of the minimum stored in Prefs, is not above the stored
 * maximum, and does not exceed the given balance. The context is cast to Activity for the toasts,
 * so it must be an Activity.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.Prefs;

public class SubWalletTransferValidator {

	public static boolean isValid(Context context, String fromQAgentId, String toQAgentId, String amount, String subMsisdnBalance, EditText acEditTextAmount) {
		Prefs pref = new Prefs(context);
		if(fromQAgentId == null || fromQAgentId.length() == 0) {
			AppData.showToast(context.getResources().getString(R.string.qagentIdEmpty), (Activity) context);
			return false;
		}
		if(toQAgentId == null || toQAgentId.length() == 0) {
			AppData.showToast(context.getResources().getString(R.string.msisdnEmpty), (Activity) context);
			return false;
		}
		if(amount == null || ((amount).length() == 0)) {
			AppData.showToast(context.getResources().getString(R.string.amountEmpty), (Activity) context);
			acEditTextAmount.requestFocus();
			return false;
		}
		// Example: with min "50" and max "1000", "150" passes (150 % 50 = 0 and 150 ≤ 1000), while
		// "175", "1050" and "12.5" fail; a failure here, or a blank min or max, shows the range
		// message with both limits.
		if (pref.gettransferSubWalletMin() != null && !pref.gettransferSubWalletMin().equalsIgnoreCase("") && pref.gettransferSubWalletMax() != null && !pref.gettransferSubWalletMax().equalsIgnoreCase("")
				&& !amount.equalsIgnoreCase("0") && amount.matches("[0-9]*") && Float.parseFloat(amount.trim()) % Float.parseFloat(pref.gettransferSubWalletMin()) == 0 && !(Float.parseFloat(amount.trim()) > Float.parseFloat(pref.gettransferSubWalletMax()))) {

			// Even after the range test passes, a stored limit of "0" rejects the transfer with
			// the zero-amount message.
			if (pref.gettransferSubWalletMin().equalsIgnoreCase("0") || pref.gettransferSubWalletMax().equalsIgnoreCase("0")) {
				AppData.showToast(context.getString(R.string.ammountcannotzero), (Activity) context);
				return false;
			}

		} else {
			AppData.showToast(context.getResources().getString(R.string.amountfield_value) + " " + pref.gettransferSubWalletMin() + " and less than " + pref.gettransferSubWalletMax(), (Activity) context);
			acEditTextAmount.requestFocus();
			return false;
		}

		// The empty branch means pass: a transfer proceeds only when a balance is given and the
		// amount does not exceed it, and a missing or blank balance counts as not enough. Example:
		// with balance "200", "150" passes and "250" fails.
		if(subMsisdnBalance != null && !subMsisdnBalance.equalsIgnoreCase("") && !(Float.parseFloat(amount.trim()) > Float.parseFloat(subMsisdnBalance.trim()))) {

		}else {
			AppData.showToast(context.getResources().getString(R.string.notenoughballance), (Activity) context);
			return false;
		}

		return true;
	}
	
	
}
