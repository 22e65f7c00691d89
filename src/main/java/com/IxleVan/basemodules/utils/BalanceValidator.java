package com.IxleVan.basemodules.utils;

/**
 * <h1>BalanceValidator class</h1>
 * <p>BalanceValidator class used for finding the usable amount as the smaller of balance and limit, rounded down to a fixed step</p>
 *
 *
 */
public class BalanceValidator {
    private BalanceValidator() {
    }

    /**
     * Returns the smaller of balance and maxLimit rounded down to a multiple of 10, e.g. 1234.5
     * and 2000 give 1230. Float % keeps the sign, so -15 gives -10.
     */
    public static float getMaxLimit(float balance, float maxLimit) {
        final float temp;
        if (maxLimit > balance) {
            temp = balance;
        } else if (maxLimit < balance) {
            temp = maxLimit;
        } else {
            temp = balance;
        }
        return temp - temp % 10;
    }

    /**
     * Same as getMaxLimit with a step of 50, e.g. 1234.5 and 2000 give 1200.
     */
    public static float getMaxLimitForCashout(float balance, float maxLimit) {
        final float temp;
        if (maxLimit > balance) {
            temp = balance;
        } else if (maxLimit < balance) {
            temp = maxLimit;
        } else {
            temp = balance;
        }
        // drops the remainder so the value is a multiple of 50
        return temp - temp % 50;
    }
}
