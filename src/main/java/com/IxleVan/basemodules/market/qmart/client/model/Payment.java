/*
 * Payment is a plain data holder for one payment request, mapped to and from JSON by Gson. Its
 * fields are public and also have getters and setters, so code can read or write a value either
 * way and both reach the same field.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Each field carries a SerializedName annotation whose string is a separate key from the Java name, so
 * renaming a field leaves its key unchanged.
 */
public class Payment {
    /**
     * Gson fills this class through its implicit no-argument constructor, so an int or double key
     * absent from the JSON leaves the field at 0 and an absent list or string leaves it null.
     */
    @SerializedName("address_id")
    public int address_id;
    @SerializedName("carrier_id")
    public List<Integer> carrier_id;
    @SerializedName("cart_id")
    public int cart_id;
    @SerializedName("customer_id")
    public int customer_id;
    @SerializedName("payment_mode")
    public String payment_mode;
    /**
     * The JSON key is the singular "redeem" while the field and its accessors use the plural, so
     * the JSON must use "redeem" for this list to be filled.
     */
    @SerializedName("redeem")
    public List<Redeem> redeems;
    @SerializedName("total_paid")
    public double total_paid;

    public int getAddress_id() {
        return address_id;
    }

    public List<Integer> getCarrier_id() {
        return carrier_id;
    }

    public int getCart_id() {
        return cart_id;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public List<Redeem> getRedeems() {
        return redeems;
    }

    public double getTotal_paid() {
        return total_paid;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public void setCarrier_id(List<Integer> carrier_id) {
        this.carrier_id = carrier_id;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setRedeems(List<Redeem> redeems) {
        this.redeems = redeems;
    }

    public void setTotal_paid(double total_paid) {
        this.total_paid = total_paid;
    }
}
