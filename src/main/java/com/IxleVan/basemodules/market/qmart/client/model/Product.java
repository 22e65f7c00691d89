/*
 * Product is one product record, filled from JSON by Gson and stored through DBFlow as a
 * BaseModel. Most members get or set a field, but getDisplayPrice derives the price string to
 * show. It uses the discounted price when that is not zero and the original price otherwise.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import com.google.gson.annotations.SerializedName;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Product extends BaseModel {
  @SerializedName("id")
  private Integer id;
  @SerializedName("title")
  private String title = null;
  @SerializedName("shortDesc")
  private String shortDesc = null;
  @SerializedName("originalPrice")
  private Double originalPrice = null;
  @SerializedName("dateAdded")
  private String dateAdded = null;
  @SerializedName("image")
  private String image = null;
  @SerializedName("stock")
  private int stock = 0;
  @SerializedName("condition")
  private String condition = null;
  @SerializedName("discountType")
  private String discountType = null;
  @SerializedName("reduction")
  private Double reduction = 0.0;
  @SerializedName("discountedPrice")
  private Double discountedPrice = 0.0;

  public Product() {
  }

  /**
   * Only the title is set; the id stays null, and so does originalPrice.
   */
  public Product(String title) {
    this.title = title;
  }

  public String getCondition() {
    return condition;
  }

  public String getDateAdded() {
    return dateAdded;
  }

  public String getDiscountType() {
    return discountType;
  }

  public Double getDiscountedPrice() {
    return discountedPrice;
  }

  public String getDisplayPrice() {
    // The comparison unboxes discountedPrice, so a null set through setDiscountedPrice throws
    // here; if it is 0 and originalPrice is null, format below throws an IllegalArgumentException.
    Double displayPrice = discountedPrice == 0 ? originalPrice : discountedPrice;

    // US symbols keep the decimal separator a dot whatever the device locale, and turning grouping
    // off gives 1234.5 as "1234.50", not "1,234.50".
    DecimalFormat format = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    format.setGroupingUsed(false);
    // HALF_UP with two fraction digits rounds 19.995 to "20.00" and 19.994 to "19.99".
    format.setRoundingMode(RoundingMode.HALF_UP);
    format.setMinimumIntegerDigits(1);
    // String.valueOf on a Double gives text such as "12.0" or "12.5", so this sets two minimum
    // fraction digits, and both values format with two decimals: "12.00" and "12.50".
    format.setMinimumFractionDigits(String.valueOf(displayPrice).contains(".") ? 2 : 0);
    format.setMaximumFractionDigits(2);

    return format.format(displayPrice);
  }

  public int getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public Double getOriginalPrice() {
    return originalPrice;
  }

  public Double getReduction() {
    return reduction;
  }

  public String getShortDesc() {
    return shortDesc;
  }

  public int getStock() {
    return stock;
  }

  public String getTitle() {
    return title;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public void setDateAdded(String dateAdded) {
    this.dateAdded = dateAdded;
  }

  public void setDiscountType(String discountType) {
    this.discountType = discountType;
  }

  public void setDiscountedPrice(Double discountedPrice) {
    this.discountedPrice = discountedPrice;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setOriginalPrice(Double originalPrice) {
    this.originalPrice = originalPrice;
  }

  public void setReduction(Double reduction) {
    this.reduction = reduction;
  }

  public void setShortDesc(String shortDesc) {
    this.shortDesc = shortDesc;
  }

  public void setStock(int stock) {
    this.stock = stock;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
