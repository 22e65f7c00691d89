/*
 * Holds a customer's contact and delivery details for Gson, exposing each field both publicly and
 * through getters and setters. Not a DBFlow model, so no table backs it. Several Java names differ
 * from their JSON keys: msisdn is "mobilenumber", address is "streetname", address_2 is "suburb"
 * and post_code is "postalcode".
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("firstname")
    public String first_name;

    @SerializedName("lastname")
    public String last_name;

    /**
     * The JSON key "mobilenumber" fills msisdn.
     */
    @SerializedName("mobilenumber")
    public String msisdn;

    /**
     * Filled from "streetname"; the suburb goes separately into address_2.
     */
    @SerializedName("streetname")
    public String address;


    @SerializedName("suburb")
    public String address_2;

    @SerializedName("city")
    public String city;

    @SerializedName("postalcode")
    public String post_code;

    @SerializedName("province")
    public String province;

    @SerializedName("company")
    public String company;

    @SerializedName("additionalinfo")
    public String additional_info;

    /**
     * A primitive int, so it stays 0 when the JSON has no "cartId" key.
     */
    @SerializedName("cartId")
    public int cartId;

    public String getAdditional_info() {
        return additional_info;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_2() {
        return address_2;
    }

    public int getCartId() {
        return cartId;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getProvince() {
        return province;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_2(String address_2) {
        this.address_2 = address_2;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
