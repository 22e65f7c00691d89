/*
 * Computes transfer totals including fees and converts amounts by an exchange rate. The two fee
 * methods share the same fee selection and formula and differ only in rounding: one rounds down,
 * the other up. The two conversion methods likewise differ only in floor versus ceil.
 */
package com.IxleVan.basemodules.hp.helpers;

import logging.AppLogger;

public class Calculation {

    public double calculateAmountMaxInclusiveFees(double pkrLimit, double exchangeRateValue, double pkrTransferAmount, double  baseCommission, double baseCommissionInPer, double percentIfAbovePkrLimit, double feesSalesTaxInPer, double percentIfAbovePkrLimitInPer, double feesSalesTaxIfAbovePkrLimit) {
        double calculatedFees = 0;
        double calculatedFeesInPer;
        double calculatedFeesSalesTax;

        if (pkrLimit > 0) {
            // Converts the transfer amount by dividing by the exchange rate, then compares the
            // result with pkrLimit.
            double tempUSDAmount = ((1 / exchangeRateValue) * pkrTransferAmount);
            AppLogger.d("Calculation", " PKR LIMIT USD AMOUNT == " + tempUSDAmount);
            // Above the limit, the percentage and tax are set to zero while calculatedFees keeps
            // its initial 0, so the result is just the amount rounded.
            if (tempUSDAmount > pkrLimit) {
                calculatedFeesInPer = 0;
                calculatedFeesSalesTax = 0;
            } else {
                calculatedFees = percentIfAbovePkrLimit;
                calculatedFeesInPer = percentIfAbovePkrLimitInPer;
                calculatedFeesSalesTax = feesSalesTaxIfAbovePkrLimit;
            }

        } else {
            calculatedFees = baseCommission;
            calculatedFeesInPer = baseCommissionInPer;
            calculatedFeesSalesTax = feesSalesTaxInPer;
        }
        // With pkrLimit 0, amount 1000, baseCommission 20, baseCommissionInPer 1.5 and tax 0.15:
        // 1000 + 20 + 0.15 * 20 + 1.5 / 100 * 1000 = 1038, floored to 1038. The tax multiplies
        // only the flat fee, not the percentage part.
        return Math.floor(pkrTransferAmount + calculatedFees + ((calculatedFeesSalesTax * calculatedFees)) + (calculatedFeesInPer / 100 * pkrTransferAmount));
    }

    public double calculateAmountMinInclusiveFees(double pkrLimit, double exchangeRateValue, double pkrTransferAmount, double  baseCommission, double baseCommissionInPer, double percentIfAbovePkrLimit, double feesSalesTaxInPer, double percentIfAbovePkrLimitInPer, double feesSalesTaxIfAbovePkrLimit) {
        double calculatedFees = 0;
        double calculatedFeesInPer;
        double calculatedFeesSalesTax;

        if (pkrLimit > 0) {
            double tempUSDAmount = ((1 / exchangeRateValue) * pkrTransferAmount);
            AppLogger.d("Calculation", " PKR LIMIT USD AMOUNT == " + tempUSDAmount);
            if (tempUSDAmount > pkrLimit) {
                calculatedFeesInPer = 0;
                calculatedFeesSalesTax = 0;

            } else {
                calculatedFees = percentIfAbovePkrLimit;
                calculatedFeesInPer = percentIfAbovePkrLimitInPer;
                calculatedFeesSalesTax = feesSalesTaxIfAbovePkrLimit;
            }
        } else {
            calculatedFees = baseCommission;
            calculatedFeesInPer = baseCommissionInPer;
            calculatedFeesSalesTax = feesSalesTaxInPer;
        }
        // Same sum as the max variant but rounded up, so 1037.2 becomes 1038 here and 1037 there.
        return Math.ceil(pkrTransferAmount + calculatedFees + ((calculatedFeesSalesTax * calculatedFees)) + (calculatedFeesInPer / 100 * pkrTransferAmount));
    }

    public int calculateMaxForeignAmount(Double exchangeRateValue, Double pkrTransferAmount) {
        // Multiplies rather than divides by the rate; 100 * 3.456 = 345.6 becomes 345. A null
        // argument throws on unboxing.
        return (int) Math.floor(pkrTransferAmount * exchangeRateValue);
    }

    public int calculateMinimumForeignAmount(Double exchangeRateValue, Double pkrTransferAmount) {
        // Same product rounded up: 345.6 becomes 346.
        return (int) Math.ceil(pkrTransferAmount * exchangeRateValue);
    }
}
