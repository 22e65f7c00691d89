/*
 * Plain data holder for one bill account: an integer id, a name, an image URL and a list of
 * VPSProvider suppliers, each read and written through a getter and setter with no checks.
 */
package com.IxleVan.basemodules.billPayment.model;

import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public class BillAccount {

    private int billAccount_id;
    private String billAccount_name;
    private String image_url;
    private ArrayList<VPSProvider> lstSuppliers;


    public int getBillAccount_id() {
        return billAccount_id;
    }

    public String getBillAccount_name() {
        return billAccount_name;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this account; null
     * until setLstSuppliers is called.
     */
    public ArrayList<VPSProvider> getLstSuppliers() {
        return lstSuppliers;
    }

    public void setBillAccount_id(int billAccount_id) {
        this.billAccount_id = billAccount_id;
    }

    public void setBillAccount_name(String billAccount_name) {
        this.billAccount_name = billAccount_name;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLstSuppliers(ArrayList<VPSProvider> lstSuppliers) {
        this.lstSuppliers = lstSuppliers;
    }
}
