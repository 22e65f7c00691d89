/*
 * Dialog for the OTP step of sub-wallet linking. It reuses the link layout and turns its phone
 * field into a masked input prefilled with the OTP from Asynclinkwallet. Submit starts
 * AsyncOtpSubwallet with the entered text; when that task reports back, this dialog dismisses
 * itself and shows the message in a new themed dialog. onDismiss cancels the running task.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Asyntask.AsyncOtpSubwallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.InterfacesLinkWallet;

public class DialogOtpSubwallet extends Dialog implements DialogInterface.OnDismissListener {

    private Button btnSubmit;
    private TextView txtLabelPhone;

    private Context context;
    private EditText editPhonenumber;
    private String msIsdn;

    private AsyncOtpSubwallet asyncOtpSubwallet;
    private Dialog customDialog = null;
    private IxleVanDialogs mIxleVanDialogs;
    private String otp;


    public DialogOtpSubwallet(Context context, String msIsdn, String otp) {
        super(context);
        this.context = context;
        this.msIsdn = msIsdn;
        // The otp is placed in the input field, so the user can submit it unchanged.
        this.otp=otp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.linksub_wallet);
        init();

    }

    private void init() {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Sizes the window to nine tenths of the width and six tenths of the height, dividing
        // first: a 1085-pixel width gives 108 * 9 = 972.
        this.getWindow().setLayout((display.getWidth() / 10) * 9, (display.getHeight() / 10) * 6);

        txtLabelPhone = this.findViewById(R.id.txtLblVerifyPhone);
        editPhonenumber = this.findViewById(R.id.edit_linksubwallet);

        editPhonenumber.setTypeface(Typeface.DEFAULT);
        editPhonenumber.setHint(R.string.prompt_pin_confirm);
        // Masks the prefilled OTP and any typed value as dots.
        editPhonenumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editPhonenumber.setText(otp);

        btnSubmit =  this.findViewById(R.id.btn_sub_link);
        txtLabelPhone.setText(context.getResources().getString(R.string.prompt_pin_confirm));
        btnSubmit.setOnClickListener(v -> onSubmitClicked(this, v));

    }

    /**
     * Static entry used by the click lambda; it forwards the clicked view to submitOtp.
     */
    public static void onSubmitClicked(DialogOtpSubwallet activity, View view) {

        activity.submitOtp(view);
    }

    private void submitOtp(View view) {


        // Only emptiness is checked here, so any non-empty text goes to the server as the OTP.
        if (editPhonenumber.getText().length() > 0) {

            asyncOtpSubwallet = new AsyncOtpSubwallet(context, msIsdn, new InterfacesLinkWallet() {
                @Override
                public void onInterfacesLinkWalletFail(String errorMessage) {
                }

                @Override
                public void onInterfacesLinkWalletSuccess(String errorMessage, String subWalletQAgentId) {
                    // Dismisses first so the OTP dialog does not stay behind the result; the
                    // message covers the success, existing-link, server-error and offline cases.
                    dismiss();

                    try {
                        customDialog = new Dialog(context, R.style.DialogTheme);
                        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mIxleVanDialogs = new IxleVanDialogs();
                        // A new themed dialog is built for each result message.
                        mIxleVanDialogs.showChashOutDialog(customDialog, errorMessage);
                    } catch (Exception e) {
                        AppLogger.d(getClass().getName(), e.toString());
                    }

                }

                @Override
                public void onFail() {

                }
            }, editPhonenumber.getText().toString());
            asyncOtpSubwallet.execute();

        } else {
            AppData.showToast(context.getResources().getString(R.string.prompt_pin_confirm), context);
        }
    }

    @Override
    public void onDismiss(DialogInterface view) {
        try {
            // Before any submission asyncOtpSubwallet is null, and the resulting exception is
            // caught and only logged.
            asyncOtpSubwallet.cancel(true);
            asyncOtpSubwallet = null;

        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }
}
