/*
 * Holds the body of a reward request, with each field bound by Moshi to a JSON key of the same
 * name. All fields start null and are filled through the setters.
 */
package com.IxleVan.basemodules.qrscanner.model;

import com.squareup.moshi.Json;

public class GetRewardRequest {
    /**
     * The Json names fix the wire keys, so renaming a Java field leaves the serialized key
     * unchanged, while editing an annotation changes the payload.
     */
    @Json(name = "QRCodeText")
    private String QRCodeText = null;
    @Json(name = "SalesmanName")
    private String SalesmanName = null;
    @Json(name = "DeviceId")
    private String DeviceId = null;
    @Json(name = "DealerCode")
    private String DealerCode = null;
    @Json(name = "QuestionAnswer")
    private String QuestionAnswer = null;
    /**
     * Coordinates are kept as strings rather than numbers, so they are sent as JSON strings
     * exactly as the caller formatted them.
     */
    @Json(name = "GpsLat")
    private String GpsLat = null;
    @Json(name = "GpsLon")
    private String GpsLon = null;

    public String getDealerCode() {
        return DealerCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getGpsLat() {
        return GpsLat;
    }

    public String getGpsLon() {
        return GpsLon;
    }

    public String getQRCodeText() {
        return QRCodeText;
    }

    public String getQuestionAnswer() {
        return QuestionAnswer;
    }

    public String getSalesmanName() {
        return SalesmanName;
    }

    public void setDealerCode(String dealerCode) {
        DealerCode = dealerCode;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setGpsLat(String gpsLat) {
        GpsLat = gpsLat;
    }

    public void setGpsLon(String gpsLon) {
        GpsLon = gpsLon;
    }

    public void setQRCodeText(String QRCodeText) {
        this.QRCodeText = QRCodeText;
    }

    public void setQuestionAnswer(String questionAnswer) {
        QuestionAnswer = questionAnswer;
    }

    public void setSalesmanName(String salesmanName) {
        SalesmanName = salesmanName;
    }

    /**
     * Lists every field in declaration order with its value quoted. Unset fields print as the text
     * null, for example QRCodeText='null'.
     */
    @Override
    public String toString() {
        return "GetRewardRequest {" +
                "QRCodeText='" + QRCodeText + '\'' +
                ", SalesmanName='" + SalesmanName + '\'' +
                ", DeviceId='" + DeviceId + '\'' +
                ", DealerCode='" + DealerCode + '\'' +
                ", QuestionAnswer='" + QuestionAnswer + '\'' +
                ", GpsLat='" + GpsLat + '\'' +
                ", GpsLon='" + GpsLon + '\'' +
                '}';
    }
}
