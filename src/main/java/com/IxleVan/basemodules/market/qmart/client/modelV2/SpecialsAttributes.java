package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One variant (combination) of a product: its stock, price, images and options (for example a
 * colour).
 */
public class SpecialsAttributes {

    @SerializedName("combination_id")
    private int combinationId;
    @SerializedName("stock_available")
    private Integer stockAvailable;
    @SerializedName("price")
    private Float price;
    @SerializedName("image_urls")
    private List<String> imageUrls;
    @SerializedName("options")
    private List<SpecialsOptions> options;

    public int getCombinationId() {
        return combinationId;
    }

    public Integer getStockAvailable() {
        return stockAvailable;
    }

    public Float getPrice() {
        return price;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<SpecialsOptions> getOptions() {
        return options;
    }
}
