/*
 * Adapts two LinkWorkerFragment handlers to one Kotlin one-argument function: kind 0 forwards a
 * link response, and any other kind forwards an error message string.
 */
package com.IxleVan.basemodules.dealerportal.fragment;

import kotlin.jvm.functions.Function1;

import com.IxleVan.basemodules.dealerportal.models.LinkedUnlinkResponse;

public final class LinkWorkerResultCallback implements Function1 {
    public final int kind;
    public final LinkWorkerFragment fragment;

    public LinkWorkerResultCallback(LinkWorkerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        // Each branch casts input to its own type, so a non-null input of the wrong type throws
        // ClassCastException; the handler's return value is passed back unchanged.
        switch (this.kind) {
            case 0:
                return LinkWorkerFragment.onLinkAgentSucceeded(this.fragment, (LinkedUnlinkResponse) input);
            default:
                return LinkWorkerFragment.onLinkedWorkerErrorMessage(this.fragment, (String) input);
        }
    }
}
