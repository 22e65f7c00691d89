/*
 * Holds one product-details record: an auto-increment id, a Product object, and a list of
 * ProductAttribute rows linked through productDetail_id. Gson fills product and attributes from
 * the productDetails and attributes JSON keys. getAttributes falls back to a database query, and
 * save writes the attribute list after the row.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.google.gson.annotations.SerializedName;

public class ProductDetails extends BaseModel {
    public long id;

    @SerializedName("productDetails")
    private Product product = null;

    @SerializedName("attributes")
    List<ProductAttribute> attributes;

    public List<ProductAttribute> getAttributes() {
        // Loads the attributes of these details from the database when none are set
        if (attributes == null || attributes.isEmpty()) {
            // An empty list also triggers this query, so a details object with no stored
            // attributes queries the database again on every call.
            attributes = new Where<>(new From<>(new Select(new IProperty[0]), ProductAttribute.class),
                    new SQLOperator[]{ProductAttribute_Table.productDetail_id.eq(id)}).queryList();
        }
        return attributes;
    }

    public void setAttributes(List<ProductAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public boolean save(DatabaseWrapper databaseWrapper) {
        // The row is saved first, so a new record has its id before that id is copied into each
        // attribute's productDetail_id.
        boolean saved = super.save(databaseWrapper);
        if (attributes != null && !attributes.isEmpty()) {
            for (ProductAttribute productAttribute : attributes) {
                productAttribute.setProductDetail(id);
                productAttribute.save(FlowManager.getWritableDatabaseForTable(ProductAttribute.class));
            }
        }
        return saved;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
