/*
 * Moshi-mapped holder for an app status response: an update status, a message, a settings value,
 * an image link and the latest version string, with getters, setters and a readable dump.
 */
package com.IxleVan.basemodules.profile.model;

import com.squareup.moshi.Json;

public class Appstatus {

    /**
     * Starts at 0 rather than null, so getUpdateStatus returns 0 when the JSON leaves the key out,
     * while the other fields stay null.
     */
    @Json(name = "updateStatus")
    private Integer updateStatus = 0;
    /**
     * The JSON key "msg" maps to message, and "imageurl" and "latestversion" likewise map to
     * camel-case fields.
     */
    @Json(name = "msg")
    private String message = null;
    @Json(name = "vps_settings")
    private Integer vpsSettings = null;
    @Json(name = "imageurl")
    private String imageUrl = null;
    @Json(name = "latestversion")
    private String latestVersion = null;

    public Appstatus() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getMessage() {
        return message;
    }

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    public Integer getVpsSettings() {
        return vpsSettings;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setVpsSettings(Integer vpsSettings) {
        this.vpsSettings = vpsSettings;
    }

    @Override
    public String toString() {
        // Labels mix JSON keys (msg, vps_settings) with field names (imageUrl, latestVersion).
        StringBuilder sb = new StringBuilder();
        sb.append("class Appstatus Response {\n");

        sb.append("  updateStatus: ").append(updateStatus).append("\n");
        sb.append("  msg: ").append(message).append("\n");
        sb.append("  vps_settings: ").append(vpsSettings).append("\n");
        sb.append("  imageUrl: ").append(imageUrl).append("\n");
        sb.append("  latestVersion: ").append(latestVersion).append("\n");
        return sb.toString();
    }
}
