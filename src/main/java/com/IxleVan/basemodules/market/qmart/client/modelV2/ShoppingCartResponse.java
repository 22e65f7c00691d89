package com.IxleVan.basemodules.market.qmart.client.modelV2;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.util.List;

/**
 * The cart of one shop, as the cart requests send and return it; stored locally (DBFlow).
 */
public class ShoppingCartResponse extends BaseModel {

    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("shop_id")
    private Integer shopID;
    @SerializedName("items")
    private List<CartItems> items;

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

    public List<CartItems> getItems() {
        return items;
    }

    public void setItems(List<CartItems> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ShoppingCartResponse{" +
                "cartId=" + cartId +
                ", shopID=" + shopID +
                ", items=" + items +
                "}";
    }
}
