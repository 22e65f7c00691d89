package com.IxleVan.basemodules.dmcp.interfaces;

public interface ISubscriberDetailsModel {
    /** Looks up an account of the provider (profileId is the provider's account name). */
    void fetchSubscriberDetails(String profileId, String accountNumber);
}
