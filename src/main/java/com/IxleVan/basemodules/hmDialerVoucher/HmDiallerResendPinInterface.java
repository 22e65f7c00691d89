/*
 * Callback through which a history row passes a resend-PIN request to its host.
 */
package com.IxleVan.basemodules.hmDialerVoucher;

import com.IxleVan.basemodules.hmDialerVoucher.model.HmResendPinRequest;

public interface HmDiallerResendPinInterface {
    void onResendPinSelected(HmResendPinRequest pinRequest);
}
