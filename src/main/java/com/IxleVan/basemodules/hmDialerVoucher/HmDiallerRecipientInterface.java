package com.IxleVan.basemodules.hmDialerVoucher;

/**
 * Interface to allow the activity to implement the way it should respond to invalid recipient detection by the activity
 */

public interface HmDiallerRecipientInterface {
    /**
     * true when the recipient flag was not valid at click time, false otherwise.
     */
    void isRecipientInvalid(boolean result);
}
