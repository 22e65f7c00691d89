/*
 * Describes the client build and device as three strings, all null until set; Moshi reads and
 * writes each one under the key in its Json annotation.
 */
package com.IxleVan.basemodules.login.models;

import com.squareup.moshi.Json;

public class DeviceArchitecture {
    /**
     * Each Json name equals its field name, so renaming a Java field leaves the wire key unchanged
     * as long as the annotation stays.
     */
    @Json(name = "appFlavor")
    private String appFlavor = null;

    @Json(name = "androidVersion")
    private String androidVersion = null;

    @Json(name = "device")
    private String device = null;

    /**
     * Get androidVersion
     *
     * @return androidVersion
     */

    public String getAndroidVersion() {
        return androidVersion;
    }

    /**
     * Get appFlavor
     *
     * @return appFlavor
     */

    public String getAppFlavor() {
        return appFlavor;
    }

    /**
     * Get device
     *
     * @return device
     */

    public String getDevice() {
        return device;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAppFlavor(String appFlavor) {
        this.appFlavor = appFlavor;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
