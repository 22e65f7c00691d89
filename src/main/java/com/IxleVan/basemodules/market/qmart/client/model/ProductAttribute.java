/*
 * ProductAttribute is one product combination, read from JSON and stored through DBFlow, with
 * child rows for its image URLs and its options. Both child getters load rows from the database by
 * this row's id when the in-memory list is null or empty. save writes this row first so that its
 * id exists, and then writes each image and option row linked to that id. Image rows already
 * stored are rewritten by position rather than duplicated.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.IxleVan.basemodules.market.model.ColorsList;
import com.IxleVan.basemodules.market.model.ColorsList_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ProductAttribute extends BaseModel {
  @SerializedName("combinationID")
  private int combinationID;
  /**
   * id has no SerializedName annotation, unlike the other fields, and save writes it into every child row.
   */
  public long id;
  @SerializedName("stockID")
  private int stockID;
  @SerializedName("stockQty")
  private int stockQty;
  @SerializedName("images")
  private List<String> images;
  @SerializedName("options")
  List<ColorsList> options;

  /**
   * productDetail starts null, and getProductDetail unboxes it to long, so that getter throws a
   * NullPointerException until setProductDetail is called.
   */
  private Long productDetail = null;


  /**
   * The list starts empty rather than null, so the first getAttributeImages call queries the
   * database.
   */
  List<ProductAttributeImage> attributeImages = new ArrayList<>();

  public List<ProductAttributeImage> getAttributeImages() {
    // An empty list counts as not loaded, so an attribute with no stored images runs the query
    // again on every call.
    if (attributeImages == null || attributeImages.isEmpty()) {
      // Load the stored images of this attribute
      Select select = new Select(new IProperty[0]);
      From<ProductAttributeImage> from = new From<>(select, ProductAttributeImage.class);
      // Rows match on the productAttribute_id column equal to this object's id, the value save
      // writes into every image row.
      SQLOperator[] conditions = {ProductAttributeImage_Table.productAttribute_id.eq(this.id)};
      attributeImages = new Where<>(from, conditions).queryList();
    }
    return attributeImages;
  }

  public int getCombinationID() {
    return combinationID;
  }

  public List<String> getImages() {
    return images;
  }

  public List<ColorsList> getOptions() {
    // Options read from JSON take precedence; the stored rows are read only when none are in
    // memory.
    if (options == null || options.isEmpty()) {
      // Load the stored options of this attribute
      Select select = new Select(new IProperty[0]);
      From<ColorsList> from = new From<>(select, ColorsList.class);
      SQLOperator[] conditions = {ColorsList_Table.productAttribute_id.eq(this.id)};
      options = new Where<>(from, conditions).queryList();
    }
    return options;
  }

  public long getProductDetail() {
    return productDetail;
  }

  public int getStockID() {
    return stockID;
  }

  public int getStockQty() {
    return stockQty;
  }

  @Override
  public boolean save(DatabaseWrapper wrapper) {
    // This row is written first, so that its image and option rows get its id.
    boolean saved = super.save(wrapper);
    // Clearing first makes the in-memory list mirror exactly the images written below. If images
    // is null or empty the list stays empty, and the next getAttributeImages call reads the stored
    // rows.
    attributeImages.clear();
    if (images != null && !images.isEmpty()) {
      // Stored image rows of this attribute are reused so that saving again writes over them
      Select select = new Select(new IProperty[0]);
      From<ProductAttributeImage> from = new From<>(select, ProductAttributeImage.class);
      SQLOperator[] conditions = {ProductAttributeImage_Table.productAttribute_id.eq(this.id)};
      List<ProductAttributeImage> storedImages = new Where<>(from, conditions).queryList();
      // Stored rows are reused in order. For example, with 3 stored rows and 2 URLs, rows 0 and 1
      // get the new URLs and row 2 keeps its old one, still linked. With 1 stored row and 3 URLs,
      // row 0 is rewritten and 2 new rows are inserted.
      int index = 0;
      for (String image : images) {
        ProductAttributeImage productAttributeImage = index < storedImages.size()
            ? storedImages.get(index) : new ProductAttributeImage();
        index++;
        productAttributeImage.setImageURL(image);
        productAttributeImage.setProductAttribute(this.id);
        attributeImages.add(productAttributeImage);
        // Each image is saved through the writable database of the image table, not the wrapper
        // passed to this save.
        productAttributeImage.save(FlowManager.getWritableDatabaseForTable(ProductAttributeImage.class));
        productAttributeImage.getProductAttribute();

      }
    }

    if (options != null && !options.isEmpty()) {
      // Each option gets this row's id before it is saved, so getOptions can find it later by that
      // link.
      for (ColorsList option : options) {
        option.setProductAttribute(this.id);
        option.save(FlowManager.getWritableDatabaseForTable(ColorsList.class));
      }
    }
    // Only the result of saving this row is returned; the results of the child saves are not
    // checked.
    return saved;
  }

  public void setAttributeImages(List<ProductAttributeImage> attributeImages) {
    this.attributeImages = attributeImages;
  }

  public void setCombinationID(int combinationID) {
    this.combinationID = combinationID;
  }

  public void setImages(List<String> images) {
    this.images = images;
  }

  public void setOptions(List<ColorsList> options) {
    this.options = options;
  }

  public void setProductDetail(long productDetail) {
    this.productDetail = productDetail;
  }

  public void setStockID(int stockID) {
    this.stockID = stockID;
  }

  public void setStockQty(int stockQty) {
    this.stockQty = stockQty;
  }
}
