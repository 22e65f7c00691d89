/*
 * Moshi-mapped login payload carrying channel, msisdn, the device identifiers imei and imsi, app
 * version, PIN and device architecture. Every field defaults to null and has a getter and setter,
 * plus a dump suited to logging.
 */
package com.IxleVan.basemodules.profile.model;

import com.IxleVan.basemodules.login.models.DeviceArchitecture;
import com.squareup.moshi.Json;

public class LoginRequest {

    @Json(name = "channel")
    private String channel = null;
    @Json(name = "msisdn")
    private String msisdn = null;
    @Json(name = "imei")
    private String imei = null;
    @Json(name = "imsi")
    private String imsi = null;
    @Json(name = "appVersion")
    private String appVersion = null;
    /**
     * Only toString masks this value; the getter and the JSON mapping carry it as it was set.
     */
    @Json(name = "pin")
    private String pin = null;
    @Json(name = "deviceArch")
    private DeviceArchitecture deviceArch = null;


    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public DeviceArchitecture getDeviceArch() {
        return deviceArch;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPin() {
        return pin;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceArch(DeviceArchitecture deviceArch) {
        this.deviceArch = deviceArch;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, except that deviceArch is labelled device and appears
        // through its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("class LoginRequest {\n");

        sb.append("  channel: ").append(channel).append("\n");
        sb.append("  msisdn: ").append(msisdn).append("\n");
        sb.append("  imei: ").append(imei).append("\n");
        sb.append("  imsi: ").append(imsi).append("\n");
        sb.append("  appVersion: ").append(appVersion).append("\n");
        // Any non-null PIN prints as **** and a null prints as null, so the output shows only
        // whether a PIN was set.
        sb.append("  pin: ").append(pin == null ? null : "****").append("\n");
        sb.append("  device: ").append(deviceArch).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
