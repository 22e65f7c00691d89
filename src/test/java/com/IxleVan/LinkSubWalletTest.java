package com.IxleVan;

import android.app.Dialog;

import com.IxleVan.basemodules.wallet.Base.ActivityWalletDashboard;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.ActivityLinkSubWallet;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.DialogOtpSubwallet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The wallet hub's sub-wallet link: another agent's wallet linked with the OTP sent for it. */
public class LinkSubWalletTest extends UtilityTest {
    @Test
    public void linksWalletWithOtp() {
        ActivityWalletDashboard wallet = openTile("QWallet", ActivityWalletDashboard.class);
        tap(wallet, R.id.icon_bill_wallet);
        ActivityLinkSubWallet link = top(ActivityLinkSubWallet.class);
        type(link, R.id.edit_linksubwallet, "0830000001");
        tap(link, R.id.btn_sub_link);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the confirmation dialog goes on with its second button (IxleVanDialogs.showCustomDialog)
        tap(confirm.findViewById(R.id.btnReject));
        waitUntil("the OTP dialog shows", () -> ShadowDialog.getLatestDialog() instanceof DialogOtpSubwallet && ShadowDialog.getLatestDialog().isShowing());
        Dialog otp = ShadowDialog.getLatestDialog();
        tap(otp.findViewById(R.id.btn_sub_link));
        dialogShows("has been linked to this master profile");
    }
}
