/*
 * Mutable holder of six strings sent as a request body, with a getter and setter per field and a
 * toString for logging. Nothing is validated: any field may stay null or be set to an empty
 * string, and the serializer in use decides whether null fields appear in the output.
 */
package com.IxleVan.basemodules.login.models;

import com.google.gson.annotations.SerializedName;

/**
 * Forgotten-PIN request body. Each field is serialized under the name in its SerializedName annotation,
 * and all start as null.
 */
public class ForgottenPinRequest {
    /**
     * Each JSON key equals its Java field name, so these annotations keep the wire names fixed
     * even if a field is renamed.
     */
    @SerializedName("msisdn")
    private String msisdn = null;

    @SerializedName("imei")
    private String imei = null;

    @SerializedName("imsi")
    private String imsi = null;

    @SerializedName("channel")
    private String channel = null;

    @SerializedName("appVersion")
    private String appVersion = null;

    /**
     * Sent under idPassport here, while the response class reads its matching field from the key
     * idType.
     */
    @SerializedName("idPassport")
    private String idPassport = null;

    /**
     * Get appVersion
     * @return appVersion
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Get channel
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Get idPassport
     * @return idPassport
     */
    public String getIdPassport() {
        return idPassport;
    }

    /**
     * Get imei
     * @return imei
     */
    public String getImei() {
        return imei;
    }

    /**
     * Get imsi
     * @return imsi
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * Get msisdn
     * @return msisdn
     */
    public String getMsisdn() {
        return msisdn;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setIdPassport(String idPassport) {
        this.idPassport = idPassport;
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



    @Override
    public String toString()  {
        // Prints one indented line per field between a header and a closing brace, and an unset
        // field prints as null; for example, with only channel set to APP the output holds msisdn:
        // null and channel: APP.
        StringBuilder sb = new StringBuilder();
        sb.append("class ForgotPinRequest {\n");

        sb.append("  msisdn: ").append(msisdn).append("\n");
        sb.append("  imei: ").append(imei).append("\n");
        sb.append("  imsi: ").append(imsi).append("\n");
        sb.append("  channel: ").append(channel).append("\n");
        sb.append("  appVersion: ").append(appVersion).append("\n");
        sb.append("  idPassport: ").append(idPassport).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

}
