/*
 * Holds one airtime product of a network operator, with its name, prices and currencies kept as
 * text. It is read from JSON through Gson keys and stored as a DBFlow model whose table mapping
 * lives in Denominator_Table. Sorting uses the selling price parsed as a float, and a static
 * helper loads every stored row.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Denominator extends BaseModel implements Comparable<Denominator>
{
    /**
     * Has no JSON key of its own. NetworkImplModel.saveNetworkList copies the parent network's
     * operator id here before saving, and together with product it forms the table's primary key.
     */
    private String operatorId = null;

    @SerializedName("product")
    private String product = null;

    @SerializedName("price")
    private String price = null;

    @SerializedName("selling_price")
    private String sellingPrice = null;

    @SerializedName("currency")
    private String currency = null;

    @SerializedName("originating_currency")
    private String originatingCurrency = null;

    /**
     * Has no column in Denominator_Table, so rows loaded from the database leave it null.
     */
    @SerializedName("international_price")
    private String internationalPrice = null;

    /**
     * Selects with an empty property list, which means SELECT * with no WHERE, so the products of
     * all operators come back together.
     */
    public static List<Denominator> retrieveDenominatorsList()
    {
        Select clauseGroup = new Select(new IProperty[0]);
        List<Denominator> denominators = new From<>(clauseGroup, Denominator.class).queryList();
        return denominators;
    }

    public String getCurrency() {
        return currency;
    }

    public String getInternationalPrice() {
        return internationalPrice;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOriginatingCurrency() {
        return originatingCurrency;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct() {
        return product;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInternationalPrice(String internationalPrice) {
        this.internationalPrice = internationalPrice;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOriginatingCurrency(String originatingCurrency) {
        this.originatingCurrency = originatingCurrency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    /**
     * Compares parsed selling prices, so "5.00" sorts before "10.00" although the text order is
     * the reverse. A null price throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(Denominator denominator) {
        return Float.compare(Float.parseFloat(sellingPrice), Float.parseFloat(denominator.getSellingPrice()));
    }
}
