/*
 * Plain data holder for a SIM check reply. It is filled from JSON either through the request's
 * response parsing or by getError from the raw bytes of an error body, and its getters and setters
 * expose the fields without checks.
 */
package com.IxleVan.basemodules.qhunt.models;

import logging.AppLogger;

import com.IxleVan.basemodules.market.qmart.client.request.JsonUtil;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a SIM check reply, with fields mapped by SerializedName. Strings default to "" and displayImage
 * defaults to null.
 */
public class QHuntResponse {

    private static final String TAG = QHuntResponse.class.getSimpleName();

    @SerializedName(value = "header")
    private String header = "";

    @SerializedName(value = "body")
    private String body = "";

    @SerializedName(value = "banner_content")
    private String bannerContent = "";

    @SerializedName(value = "display_image")
    private Boolean displayImage = null;

    @SerializedName(value = "status_code")
    private String responseCode = "";


    public QHuntResponse(){

    }

    /**
     * Starts from an empty reply with code "-1" and replaces it with the object parsed from data
     * decoded as UTF-8. If data is null, or decoding or JSON parsing throws, the "-1" reply is
     * returned with blank header, body and banner, so callers get an object rather than an
     * exception in those cases.
     */
    public static QHuntResponse getError(byte[] data) {
        QHuntResponse response = new QHuntResponse();
        response.setResponseCode("-1");
        try {
            if (data != null) {
                String errorJsonString = new String(data, "UTF-8");
                response = (QHuntResponse) JsonUtil.deserializeToObject(errorJsonString, QHuntResponse.class);
            }

        } catch (UnsupportedEncodingException e) {
            AppLogger.d(TAG, "" + e);
        } catch (JsonSyntaxException e) {
            AppLogger.d(TAG, "" + e);
        }
        return response;

    }

    public String getBannerContent() {
        return this.bannerContent;
    }

    public String getBody() {
        return this.body;
    }

    public Boolean getDisplayImage() {
        return this.displayImage;
    }

    public String getHeader() {
        return this.header;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDisplayImage(Boolean displayImage) {
        this.displayImage = displayImage;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * Compares header, body, bannerContent and displayImage with null-aware checks. responseCode
     * is not part of equality, so two replies that differ only in status code are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        QHuntResponse qHuntResponse = (QHuntResponse) other;
        String header = this.header;
        if (header == null ? qHuntResponse.header != null : !header.equals(qHuntResponse.header)) {
            return false;
        }
        String body = this.body;
        if (body == null ? qHuntResponse.body != null : !body.equals(qHuntResponse.body)) {
            return false;
        }
        String bannerContent = this.bannerContent;
        if (bannerContent == null ? qHuntResponse.bannerContent != null : !bannerContent.equals(qHuntResponse.bannerContent)) {
            return false;
        }
        Boolean displayImage = this.displayImage;
        Boolean otherDisplayImage = qHuntResponse.displayImage;
        // A null displayImage equals only another null, and TRUE equals only TRUE.
        return displayImage == null ? otherDisplayImage == null : displayImage.equals(otherDisplayImage);
    }

    @Override
    public String toString() {

        // Prints the same four fields that equals compares, each on its own line, and leaves
        // responseCode out.
        return "class QHuntResponse {\n" +
                "  header: " + header + "\n" +
                "  body: " + body + "\n" +
                "  bannerContent: " + bannerContent + "\n" +
                "  displayImage: " + displayImage +
                "\n}\n";
    }

    /**
     * Holds status_code as a string. "-1" marks a reply built by getError without a parsed body.
     */
    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
