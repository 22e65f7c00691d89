package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A QStore product as the v2 special and shop product lists and the product details return it.
 */
public class Product {

    @SerializedName("id")
    private Integer id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("default_image")
    private String defaultImage;
    @SerializedName("original_price")
    private Float originalPrice;
    @SerializedName("discounted_price")
    private Float discountedPrice;
    @SerializedName("actual_price")
    private Float actualPrice;
    @SerializedName("reduction")
    private String reduction;
    @SerializedName("discount_type")
    private String discountType;
    @SerializedName("shop_id")
    private Integer shopId;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("attributes")
    private List<SpecialsAttributes> attributes;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public Float getOriginalPrice() {
        return originalPrice;
    }

    public Float getDiscountedPrice() {
        return discountedPrice;
    }

    public Float getActualPrice() {
        return actualPrice;
    }

    public String getReduction() {
        return reduction;
    }

    public String getDiscountType() {
        return discountType;
    }

    public Integer getShopId() {
        return shopId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public List<SpecialsAttributes> getAttributes() {
        return attributes;
    }
}
