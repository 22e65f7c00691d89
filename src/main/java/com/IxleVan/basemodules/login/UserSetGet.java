package com.IxleVan.basemodules.login;

/**
 * A row of the local User table (TableUser).
 */
public class UserSetGet {

    private String qAgentId;
    private String msisdn;
    private String pin;
    private String imei;
    private String imsi;
    private String accessToken;

    public String getqAgentId() {
        return qAgentId;
    }

    public void setqAgentId(String qAgentId) {
        this.qAgentId = qAgentId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
