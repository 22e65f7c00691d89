/*
 * Single-method callback that passes one chosen HmdailerpinsresponseInner item to whoever
 * implements it.
 */
package com.IxleVan.basemodules.hmDialerVoucher.purchasehmdialer;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmdailerpinsresponseInner;

public interface HmDialerPurchaseInterface {

    void onHmDialerSelected(HmdailerpinsresponseInner item);
}
