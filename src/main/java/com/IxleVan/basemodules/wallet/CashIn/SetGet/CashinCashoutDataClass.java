/*
 * Mutable holder for one cash point: its name, address and coordinates, plus a response code and
 * details, all kept as strings. Each field starts null and changes only through its setter, and
 * each getter returns the stored value as it is. Callers that plot a point must therefore parse
 * the latitude and longitude themselves.
 */
package com.IxleVan.basemodules.wallet.CashIn.SetGet;

public class CashinCashoutDataClass {

    private String address;
    private String cashpointName;
    private String latitude;
    private String longitude;
    private String responseCode;
    private String responseDetails;

    public String getAddress() {
        return address;
    }

    public String getCashpointName() {
        return cashpointName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDetails() {
        return responseDetails;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCashpointName(String cashpointName) {
        this.cashpointName = cashpointName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseDetails(String responseDetails) {
        this.responseDetails = responseDetails;
    }
}
