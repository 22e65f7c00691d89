package com.IxleVan.basemodules.qvoucher.models;

import com.squareup.moshi.Json;
import java.util.List;

/**
 * A voucher retailer (GET qvouchers/retailers) with the terms shown before a sale.
 */
public class QVoucherRetailersResponse {

    @Json(name = "id")
    private Integer id;
    @Json(name = "name")
    private String name;
    @Json(name = "terms")
    private List<String> terms;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTerms() {
        return terms;
    }
}
