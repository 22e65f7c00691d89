package com.IxleVan.basemodules.qhunt.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the QHunt SIM serial check.
 */
public class QHuntRequest {

    @SerializedName("serial_number")
    private String serialNumber;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
