package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An item of a QStore shopping cart: a product (and variant) of one shop with its quantity. Stored
 * locally with the cart (DBFlow) and sent back in cart requests.
 */
public class CartItems extends BaseModel {

    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("shop_id")
    private Integer shopID;
    @SerializedName("product_id")
    private Integer productId;
    @SerializedName("combination_id")
    private Integer combinationId;
    @SerializedName("quantity")
    private Integer quantity;
    @SerializedName("maximum_amount")
    private Integer maximumAmount;
    @SerializedName("product")
    private Product product;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Integer getShopID() {
        return shopID;
    }

    public void setShopID(Integer shopID) {
        this.shopID = shopID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(Integer combinationId) {
        this.combinationId = combinationId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Integer getMaximumAmount() {
        return maximumAmount;
    }

    public void setMaximumAmount(Integer maximumAmount) {
        this.maximumAmount = maximumAmount;
    }

    public Product getProduct() {
        return product;
    }

    public Product getProductDetails() {
        return product;
    }
}
