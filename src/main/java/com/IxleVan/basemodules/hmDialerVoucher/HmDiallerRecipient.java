package com.IxleVan.basemodules.hmDialerVoucher;

/**
 * Static class to handle global validation of the recipient number in the app.
 */

public abstract class HmDiallerRecipient {

    /**
     * The private constructor allows no instances and no subclasses outside this class.
     */
    private HmDiallerRecipient() {
    }

    public static boolean isIsRecipientNumberValid() {
        return isRecipientNumberValid;
    }

    public static void setIsRecipientNumberValid(boolean isRecipientNumberValid) {
        HmDiallerRecipient.isRecipientNumberValid = isRecipientNumberValid;
    }

    /**
     * One flag shared by the whole process. It is false until something sets it.
     */
    private static boolean isRecipientNumberValid;
  
}
