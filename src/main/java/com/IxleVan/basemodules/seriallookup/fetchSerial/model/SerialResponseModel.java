/*
 * Holds one serial lookup result as Moshi reads it from JSON: each field carries the capitalized
 * JSON key it maps to, and plain getters and setters expose the values. Every field is a String,
 * including the success flag, and toString lists all of them under their JSON key names.
 */
package com.IxleVan.basemodules.seriallookup.fetchSerial.model;

import com.squareup.moshi.Json;

public class SerialResponseModel {
    /**
     * Fields start as empty strings, except ricaByContactNo and message, which start null, so an
     * object whose values were never set reads empty from most getters and null from those two.
     */
    @Json(name = "SalesmanCode")
    private String salesmanCode = "";

    @Json(name = "SalesmanName")
    private String salesmanName = "";

    @Json(name = "DealerCode")
    private String dealerCode = "";

    @Json(name = "DealerName")
    private String dealerName = "";

    @Json(name = "ContactNo")
    private String contactNo = "";

    @Json(name = "AllocationDate")
    private String allocationDate = "";

    @Json(name = "ProductCode")
    private String productCode = "";

    @Json(name = "OuterBoxNo")
    private String outerBoxNo = "";

    @Json(name = "InnerBoxNo")
    private String innerBoxNo = "";

    @Json(name = "SerialNo")
    private String serialNo = "";

    @Json(name = "AgentID")
    private String agentId = "";

    @Json(name = "AgentName")
    private String agentName = "";

    @Json(name = "RicaDate")
    private String ricaDate = "";

    /**
     * The JSON key is "RicadByContactNo", spelled differently from the field name, so a rename of
     * the field keeps working only while this annotation keeps the key.
     */
    @Json(name = "RicadByContactNo")
    private String ricaByContactNo;

    /**
     * Holds the "Success" value as text; the class does no conversion to a boolean, so callers
     * compare the string themselves.
     */
    @Json(name = "Success")
    private String successStatus = "";

    @Json(name = "Message")
    private String message = null;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAllocationDate() {
        return allocationDate;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getInnerBoxNo() {
        return innerBoxNo;
    }

    /**
     * Can return null when no message was set, since this field has no empty-string default.
     */
    public String getMessage() {
        return message;
    }

    public String getOuterBoxNo() {
        return outerBoxNo;
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * Can return null, as this field also starts without a default value.
     */
    public String getRicaByContactNo() {
        return ricaByContactNo;
    }

    public String getRicaDate() {
        return ricaDate;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSuccessStatus() {
        return successStatus;
    }

    /**
     * Setters store the value as given, null included, with no checks or trimming.
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAllocationDate(String allocationDate) {
        this.allocationDate = allocationDate;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setInnerBoxNo(String innerBoxNo) {
        this.innerBoxNo = innerBoxNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOuterBoxNo(String outerBoxNo) {
        this.outerBoxNo = outerBoxNo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setRicaByContactNo(String ricaByContactNo) {
        this.ricaByContactNo = ricaByContactNo;
    }

    public void setRicaDate(String ricaDate) {
        this.ricaDate = ricaDate;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

    /**
     * Prints fields in declaration order under their JSON key labels, except that RicadByContactNo
     * comes before RicaDate; a null field prints as the text null, so an unset message gives "
     * Message: null".
     */
    @Override
    public String toString() {
        return new StringBuilder().append("class Serial Lookup result {\n")
                .append("  SalesmanCode: ").append(salesmanCode).append("\n")
                .append("  SalesmanName: ").append(salesmanName).append("\n")
                .append("  DealerCode: ").append(dealerCode).append("\n")
                .append("  DealerName: ").append(dealerName).append("\n")
                .append("  ContactNo: ").append(contactNo).append("\n")
                .append("  AllocationDate: ").append(allocationDate).append("\n")
                .append("  ProductCode: ").append(productCode).append("\n")
                .append("  OuterBoxNo: ").append(outerBoxNo).append("\n")
                .append("  InnerBoxNo: ").append(innerBoxNo).append("\n")
                .append("  SerialNo: ").append(serialNo).append("\n")
                .append("  AgentID: ").append(agentId).append("\n")
                .append("  AgentName: ").append(agentName).append("\n")
                .append("  RicadByContactNo: ").append(ricaByContactNo).append("\n")
                .append("  RicaDate: ").append(ricaDate).append("\n")
                .append("  Success: ").append(successStatus).append("\n")
                .append("  Message: ").append(message).append("\n")
                .append("}\n")
                .toString();
    }
}
