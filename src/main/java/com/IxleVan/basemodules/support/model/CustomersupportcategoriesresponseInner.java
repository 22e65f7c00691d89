package com.IxleVan.basemodules.support.model;

import com.squareup.moshi.Json;

/**
 * A support category or subcategory (GET support/categories, .../{category}/subcategories).
 */
public class CustomersupportcategoriesresponseInner {

    @Json(name = "Id")
    private Integer id;
    @Json(name = "Name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
