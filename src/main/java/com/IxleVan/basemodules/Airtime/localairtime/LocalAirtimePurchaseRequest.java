/*
 * Holds the fields of a local airtime purchase request, with Moshi @Json annotations giving each
 * field's JSON key. Every field stays null until its setter runs. amount and network are boxed
 * Integers, so they can stay unset. latitude and longitude are carried as text.
 */
package com.IxleVan.basemodules.Airtime.localairtime;

import com.squareup.moshi.Json;

/**
 * The Java field QAgentId is written under the all-lower-case key qagentid.
 */
public class LocalAirtimePurchaseRequest {
    //request
    @Json(name = "qagentid")
    private String QAgentId = null;
    @Json(name = "recipient")
    private String recipient = null;
    @Json(name = "amount")
    private Integer amount = null;
    @Json(name = "latitude")
    private String latitude = null;
    @Json(name = "network")
    private Integer network = null;
    @Json(name = "longitude")
    private String longitude = null;

    /**
     * This key keeps its capital letters, unlike the lower-case keys of the other fields.
     */
    @Json(name = "AccessToken")
    private String AccessToken = null;

    @Json(name = "appVersion")
    private String appVersion = null;

    public String getAccessToken() {
        return AccessToken;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getNetwork() {
        return network;
    }

    public String getQAgentId() {
        return QAgentId;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetwork(Integer network) {
        this.network = network;
    }

    public void setQAgentId(String QAgentId) {
        this.QAgentId = QAgentId;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    /**
     * Wraps every value in single quotes, numbers included, and prints unset fields as null; for
     * example, amount 50 with no network set gives amount='50', network='null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LocalAirtimePurchaseRequest {");
        sb.append("QAgentId='").append(QAgentId).append('\'');
        sb.append(", recipient='").append(recipient).append('\'');
        sb.append(", amount='").append(amount).append('\'');
        sb.append(", latitude='").append(latitude).append('\'');
        sb.append(", network='").append(network).append('\'');
        sb.append(", longitude='").append(longitude).append('\'');
        sb.append(", AccessToken='").append(AccessToken).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
