package com.IxleVan.basemodules.dmcp.interfaces;

import com.IxleVan.basemodules.dmcp.models.PaymentRequest;

public interface IDmcpPaymentModel {
    /** Pays into an account of the provider (profileId is the provider's account name). */
    void makeDmcpPayment(PaymentRequest paymentRequest, String profileId, String accountNumber);
}
