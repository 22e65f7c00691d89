/*
 * Mutable holder for one product record of seven string fields (ProductId, ProductName,
 * ProductTypeId, ProviderId, NetworkProductCode, Active and ImageUrl). Setters fill it and getters
 * read it back; nothing checks, trims or converts the values.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Setget;

public class TransferdataClass {
    /**
     * The field names are capitalised, so the setters can assign them without this.; every value,
     * Active included, is a String and stays null until it is set.
     */
    private String ProductId,ProductName,ProductTypeId,ProviderId,NetworkProductCode,Active,ImageUrl;
    public String getActive() {
        return Active;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getNetworkProductCode() {
        return NetworkProductCode;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductTypeId() {
        return ProductTypeId;
    }

    public String getProviderId() {
        return ProviderId;
    }

    public void setActive(String active) {
        Active = active;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setNetworkProductCode(String networkProductCode) {
        NetworkProductCode = networkProductCode;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductTypeId(String productTypeId) {
        ProductTypeId = productTypeId;
    }

    public void setProviderId(String providerId) {
        ProviderId = providerId;
    }


}
