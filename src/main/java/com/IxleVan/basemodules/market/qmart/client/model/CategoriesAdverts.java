/*
 * Gson target for a response holding two lists under the keys "categories" and "adverts". Those
 * lists carry Category and Advert objects that Category_Table and Advert_Table can store.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CategoriesAdverts {
    @SerializedName("categories")
    List<Category> categories;

    public List<Advert> getAdverts() {
        return adverts;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setAdverts(List<Advert> adverts) {
        this.adverts = adverts;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Stays null if the response lacks the "adverts" key.
     */
    @SerializedName("adverts")
    List<Advert> adverts;
}
