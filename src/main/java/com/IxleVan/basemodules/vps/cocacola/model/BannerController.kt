package com.IxleVan.basemodules.vps.cocacola.model

abstract class BannerController {
    companion object {
        var showPromoUnlinked = false
        var showPromo = false
        var redeemAvailable = false
        var validUntil = 0

        fun resetValues() {
            showPromoUnlinked = false
            showPromo = false
            redeemAvailable = false
            validUntil = 0
        }

        fun setCanShowPromo(canShow: Boolean) {
            showPromo = canShow
        }

        fun showPromoAvailable(): Boolean = showPromo

        fun setCanShowUnlinked(canShowUnlinked: Boolean) {
            showPromoUnlinked = canShowUnlinked
        }

        fun showPromoUnlinkedAvailable(): Boolean = showPromoUnlinked

        fun setCanRedeemPromo(canRedeem: Boolean) {
            redeemAvailable = canRedeem
        }

        fun showRedeemAvailable(): Boolean = redeemAvailable

        fun setValidity(validity: Int) {
            validUntil = validity
        }

        /**
         * Inside the companion, bare validUntil means the property and validUntil() calls this
         * function.
         */
        fun validUntil(): Int = validUntil
    }
}
