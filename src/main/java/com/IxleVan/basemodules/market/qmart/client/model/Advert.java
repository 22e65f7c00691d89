/*
 * Holds one advert's product data in a form both Gson and DBFlow can use. The @SerializedName keys
 * map JSON fields onto the private fields, and extending BaseModel lets Advert_Table save it into
 * the `adverts` table. Advert_Table writes rows through the getters and rebuilds objects through
 * the no-arg constructor plus the setters.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Advert extends BaseModel {


    /**
     * The parameters run categoryid first and the two prices last; original_price and
     * discounted_price land in originalPrice and discountedPrice.
     */
    public Advert( int categoryid, String categoryName,int productid, String title, String description,String image, String advertType,double original_price, double discounted_price)
    {

        this.categoryid=categoryid;
        this.categoryName=categoryName;
        this.productid = productid;
        this.title = title;
        this.description = description;
        this.image=image;
        this.advertType=advertType;
        this.originalPrice=original_price;
        this.discountedPrice=discounted_price;
    }

    /**
     * The value Advert_Table uses as the primary key, so two adverts with the same productid
     * occupy the same row.
     */
    @SerializedName("productid")
    private int productid;



    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;


    @SerializedName("image")
    private String image;

    @SerializedName("advertType")
    private String advertType;

    @SerializedName("originalPrice")
    private double originalPrice;

    @SerializedName("discountedPrice")
    private double discountedPrice;

    /**
     * This field is a boxed Integer, but getCategoryid returns int. If the JSON omits
     * "categoryid", the field stays null and unboxing it throws NullPointerException.
     */
    @SerializedName("categoryid")
    private Integer categoryid;

    public String getAdvertType() {
        return advertType;
    }


    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Advert_Table stores this value in the `categoryid_id` column, which refers to a category
     * row's `id`.
     */
    public int getCategoryid() {
        return categoryid;
    }

    public String getDescription() {
        return description;
    }


    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public String getImage()
    {
        return image;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getProductid()
    {
        return productid;
    }

    public String getTitle() {
        return title;
    }




    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Advert_Table.newInstance creates instances through this constructor before loadFromCursor
     * fills them through the setters; Gson can also use it.
     */
    public Advert() {}

}
