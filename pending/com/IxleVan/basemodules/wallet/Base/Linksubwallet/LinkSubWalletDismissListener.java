package com.IxleVan.basemodules.wallet.Base.Linksubwallet;

import com.IxleVan.basemodules.utils.onDialogDismiss;

import io.sentry.Q_2;
import io.sentry.android.core.internal.gestures.c_2;
import io.sentry.c0;
import io.sentry.f1_2;

// Shared callback: confirms the sub-wallet link on dialog dismiss, and also serves as a Sentry listener.
public final class LinkSubWalletDismissListener implements onDialogDismiss, f1_2.c_2 {
    public final Object owner;
    public final Object argument;

    public LinkSubWalletDismissListener(Object owner, Object argument) {
        this.owner=owner;
        this.argument=argument;
    }

    @Override
    public final void b(c0 item) {
        c_2 owner =(c_2) this.owner;

        Q_2 scope = (Q_2) this.argument;
        if (item == owner.l) {
            scope.r();
        }
    }


    @Override
    public void afterDialogDismiss() {
        ActivityLinkSubWallet.submitLinkRequest((ActivityLinkSubWallet)this.owner, (String)this.argument);
    }

}
