package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;

/**
 * A voucher sale of the history.
 */
public class QVoucherHistoryResponseData {

    @Json(name = "id")
    private Integer id;
    @Json(name = "status")
    private String status;
    @Json(name = "name")
    private String name;
    @Json(name = "cell_phone")
    private String cellPhone;
    @Json(name = "created_at")
    private String createdAt;
    @Json(name = "quantity")
    private Integer quantity;
    @Json(name = "unit_cost")
    private String unitCost;
    @Json(name = "shop_name")
    private String shopName;

    public Integer getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getUnitCost() {
        return unitCost;
    }

    public String getShopName() {
        return shopName;
    }
}
