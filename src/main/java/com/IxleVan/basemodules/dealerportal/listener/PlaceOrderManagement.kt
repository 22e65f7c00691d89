/*
 * Holds process-wide order totals in a companion object: a quantity and a unit price for each of
 * eight string keys, written through the keyed setters and read back as a per-key quantity, a
 * summed quantity and a summed price. The state is shared by every caller in the process and lasts
 * until resetQuantities zeroes it, so one order's values carry into the next unless reset is
 * called first.
 */
package com.IxleVan.basemodules.dealerportal.listener

abstract class PlaceOrderManagement {
    companion object {
        /**
         * Anyone can read it, but the private setter means code outside the companion changes it
         * only through universalSetter or resetQuantities.
         */
        var mtnQty: Int = 0
            private set

        /**
         * An unmatched key, including one in a different letter case, is ignored and leaves every
         * quantity unchanged.
         */
        fun universalSetter(key: String, quantity: Int) {
            when (key) {
                "MTNVAS" -> mtnVasQty = quantity
                "VSP" -> vcQty = quantity
                "CCSP" -> ccQty = quantity
                "DMSP" -> dmQty = quantity
                "HMSP" -> hmQty = quantity
                "MTSP" -> mtQty = quantity
                "TMSP" -> tmQty = quantity
                "MTNSP" -> mtnQty = quantity
            }
        }

        /**
         * Prices have no public getter; they only feed totalPrice, and unmatched keys are ignored.
         */
        fun universalPriceSetter(key: String, price: Double) {
            when (key) {
                "MTNVAS" -> mtnVasPrice = price
                "VSP" -> vcPrice = price
                "CCSP" -> ccPrice = price
                "DMSP" -> dmPrice = price
                "HMSP" -> hmPrice = price
                "MTSP" -> mtPrice = price
                "TMSP" -> tmPrice = price
                "MTNSP" -> mtnPrice = price
            }
        }

        /**
         * Returns 0 for unknown keys, so a mistyped key reads the same as an unset quantity.
         */
        fun universalGetter(key: String): Int {
            return when (key) {
                "MTNVAS" -> mtnVasQty
                "VSP" -> vcQty
                "CCSP" -> ccQty
                "DMSP" -> dmQty
                "HMSP" -> hmQty
                "MTSP" -> mtQty
                "TMSP" -> tmQty
                "MTNSP" -> mtnQty
                else -> 0
            }
        }



        // Quantity variables
        var vcQty: Int = 0
            private set
        var tmQty: Int = 0
            private set
        var dmQty: Int = 0
            private set
        var hmQty: Int = 0
            private set
        var ccQty: Int = 0
            private set
        var mtQty: Int = 0
            private set
        var mtnVasQty: Int = 0
            private set

        // Price variables
        private var mtnPrice: Double = 0.0
        private var vcPrice: Double = 0.0
        private var tmPrice: Double = 0.0
        private var dmPrice: Double = 0.0
        private var hmPrice: Double = 0.0
        private var ccPrice: Double = 0.0
        private var mtPrice: Double = 0.0
        private var mtnVasPrice: Double = 0.0

        // Function to calculate the total price based on quantities and prices
        val totalPrice: Double get() {
            val totalMtnPrice = mtnQty * mtnPrice
            val totalVcPrice = vcQty * vcPrice
            val totalTmPrice = tmQty * tmPrice
            val totalMtPrice = mtQty * mtPrice
            val totalDmPrice = dmQty * dmPrice
            val totalHmPrice = hmQty * hmPrice
            val totalCcPrice = ccQty * ccPrice
            val totalMtnVasPrice = mtnVasQty * mtnVasPrice

            // Add all the calculated totals
            return totalMtnPrice + totalVcPrice + totalTmPrice +
                    totalMtPrice + totalDmPrice + totalHmPrice +
                    totalCcPrice + totalMtnVasPrice
        }

        // Function to calculate the total quantity based on all product quantities
        val totalQty: Int get() {
            // Counts units across all keys: 2 under VSP and 3 under CCSP give 5.
            return mtnQty + vcQty + tmQty + dmQty + hmQty + ccQty + mtQty + mtnVasQty
        }

        // Function to reset all quantities and prices to 0
        fun resetQuantities() {
            // Reset all quantities
            mtnQty = 0
            vcQty = 0
            tmQty = 0
            dmQty = 0
            hmQty = 0
            ccQty = 0
            mtQty = 0
            mtnVasQty = 0

            // Reset all prices
            mtnPrice = 0.0
            vcPrice = 0.0
            tmPrice = 0.0
            dmPrice = 0.0
            hmPrice = 0.0
            ccPrice = 0.0
            mtPrice = 0.0
            mtnVasPrice = 0.0
        }
    }

}
