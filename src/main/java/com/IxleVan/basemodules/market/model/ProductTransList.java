package com.IxleVan.basemodules.market.model;

/**
 * One product row of the QStore order history: the product and the order it belongs to. Rows sort
 * newest order first (by order date, then order number, product name and SKU), so a set of them
 * drops only exact repeats.
 */
public class ProductTransList implements Comparable<ProductTransList> {

    private String productName;
    private String sku;
    private String productColour;
    private String colour;
    private int productQuantity;
    private float productPrice;
    private String productImage;
    private String orderStatus;
    private String productDate;
    private String productTime;
    private String paymentMethod;
    private String orderNo;
    private String deliveryMethod;

    @Override
    public int compareTo(ProductTransList other) {
        int result = compare(other.productDate, productDate);
        if (result == 0)
            result = compare(orderNo, other.orderNo);
        if (result == 0)
            result = compare(productName, other.productName);
        if (result == 0)
            result = compare(sku, other.sku);
        return result;
    }

    private static int compare(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        return b == null ? 1 : a.compareTo(b);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductColour() {
        return productColour;
    }

    public void setProductColour(String productColour) {
        this.productColour = productColour;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductDate() {
        return productDate;
    }

    public void setProductDate(String productDate) {
        this.productDate = productDate;
    }

    /** Not sent separately by the server; the order date carries the time. */
    public String getProductTime() {
        return productTime;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }
}
