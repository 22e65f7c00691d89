/*
 * Stores the fragment and typed number as plain Objects and, on dismissal, casts them back to
 * start the link request; other types would fail the casts.
 */
package com.IxleVan.basemodules.wallet.Base.Linksubwallet;

import com.IxleVan.basemodules.utils.onDialogDismiss;

// Confirms the sub-wallet link on dialog dismiss.
public final class LinkSubWalletDismissListener implements onDialogDismiss {
    public final Object owner;
    public final Object argument;

    public LinkSubWalletDismissListener(Object owner, Object argument) {
        this.owner=owner;
        this.argument=argument;
    }

    @Override
    public void afterDialogDismiss() {
        ActivityLinkSubWallet.submitLinkRequest((ActivityLinkSubWallet)this.owner, (String)this.argument);
    }

}
