/*
 * ProductAttributeImage is one stored image URL, linked by productAttribute to the id of a
 * ProductAttribute row. Its id is filled by the table adapter after insert or from a cursor.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ProductAttributeImage extends BaseModel {

  private String imageURL;
  public long id;
  /**
   * The link is a nullable Long, but its setter takes a primitive long, so code can set it but
   * never clear it back to null.
   */
  private Long productAttribute;


  public String getImageURL() {
    return imageURL;
  }

  public Long getProductAttribute() {
    return productAttribute;
  }

  public void setImageURL(String imageURL) {
    this.imageURL = imageURL;
  }

  public void setProductAttribute(long productAttribute) {
    this.productAttribute = productAttribute;
  }
}
