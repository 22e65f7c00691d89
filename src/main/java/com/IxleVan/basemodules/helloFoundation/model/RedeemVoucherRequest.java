/*
 * Request model that Moshi serializes with the single key "VoucherPin"; the value stays null until
 * setVoucherPin is called.
 */
package com.IxleVan.basemodules.helloFoundation.model;

import com.squareup.moshi.Json;

public class RedeemVoucherRequest {

    @Json(name = "VoucherPin")
    private String voucherPin = null;

    /**
     * Get voucherPin
     *
     * @return voucherPin
     **/
    public String getVoucherPin() {
        return voucherPin;
    }

    public void setVoucherPin(String voucherPin) {
        this.voucherPin = voucherPin;
    }

    @Override
    public String toString() {
        return "class RedeemVoucherRequest {\n" +
                "  voucherPin: " + voucherPin + "\n" +
                "}\n";
    }
}
