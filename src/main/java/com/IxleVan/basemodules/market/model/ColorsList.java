/*
 * Database model for one color option of a product, holding a display name and a color value that
 * Gson reads from the JSON keys "name" and "color". It extends DBFlow's BaseModel, and
 * ColorsList_Table maps it to the colors table, with productAttribute stored in the
 * productAttribute_id column.
 */
package com.IxleVan.basemodules.market.model;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.google.gson.annotations.SerializedName;

public class ColorsList extends BaseModel {
	
	/**
	 * Auto-increment primary key, written back after insert. While it is zero or negative, the
	 * adapter's exists check reports the row as absent without querying.
	 */
	public long id;
	
    /**
     * Boxed here, but the getter returns a primitive long, so the adapter always sees a number.
     */
    private Long productAttribute;

	@SerializedName("name")
	private String color_name;
    
	@SerializedName("color")
    private String color;
	
	private int quantityStk;

    public String getColor() {
        return color;
    }

    public String getColor_name() {
        return color_name;
    }

    public long getProductAttribute() {
        return productAttribute;
    }

    public void setProductAttribute(long productAttribute) {
        this.productAttribute = productAttribute;
    }

    public int getQuantityStk() {
        return quantityStk;
    }

    public void setQuantityStk(int quantityStk) {
        this.quantityStk = quantityStk;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setColor(String color) {
        this.color = color;
    }
    
    /**
     * With productAttribute zero, this saves only through the given wrapper. With a nonzero value,
     * it saves first through the table's writable database and then again through the given
     * wrapper, and only the second result is returned.
     */
    @Override
    public boolean save(DatabaseWrapper wrapper) {
        if(productAttribute!=0L){
            // linked to a product attribute: also save through the table's own database
            super.save(FlowManager.getWritableDatabaseForTable(ColorsList.class));
        }
        return super.save(wrapper);
    }
}
