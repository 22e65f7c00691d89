package com.IxleVan.basemodules.qbonus.models;

import com.squareup.moshi.Json;

/**
 * Body of POST powerrecharge/sim/transaction: the agent's credentials and the SIM to recharge.
 */
public class Rechargetransactionrequest {

    @Json(name = "msisdn")
    private String msisdn;
    @Json(name = "imei")
    private String imei;
    @Json(name = "imsi")
    private String imsi;
    @Json(name = "pin")
    private String pin;
    @Json(name = "serial_number")
    private String serialNumber;
    @Json(name = "short_serial")
    private String shortSerial;
    @Json(name = "recipient")
    private String recipient;
    @Json(name = "network")
    private String network;
    @Json(name = "amount")
    private String amount;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShortSerial(String shortSerial) {
        this.shortSerial = shortSerial;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "Rechargetransactionrequest{" +
                "msisdn=" + msisdn +
                ", imei=" + imei +
                ", imsi=" + imsi +
                ", pin=" + pin +
                ", serialNumber=" + serialNumber +
                ", shortSerial=" + shortSerial +
                ", recipient=" + recipient +
                ", network=" + network +
                ", amount=" + amount +
                "}";
    }
}
