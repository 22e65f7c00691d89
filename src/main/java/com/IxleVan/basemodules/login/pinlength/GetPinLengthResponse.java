/*
 * Single-field response holding the PIN length as a nullable Integer, read by Moshi from the
 * capitalised key PinLength; toString prints it for logging.
 */
package com.IxleVan.basemodules.login.pinlength;

import com.squareup.moshi.Json;

public class GetPinLengthResponse {
    /**
     * Stays null if the key is absent, so unboxing it without a check throws.
     */
    @Json(name = "PinLength")
    private Integer pinLength = null;

    /**
     * Get pinLength
     * @return pinLength
     */

    public Integer getPinLength() {
        return pinLength;
    }

    public void setPinLength(Integer pinLength) {
        this.pinLength = pinLength;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetPinLengthResponse {\n");

        sb.append("  pinLength: ").append(this.pinLength).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
