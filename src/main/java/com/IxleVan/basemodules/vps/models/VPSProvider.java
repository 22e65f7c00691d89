/*
 * Holds a provider's display name, code, image URL and enabled flag as plain mutable fields; the
 * one-argument constructor sets only the name.
 */
package com.IxleVan.basemodules.vps.models;

public class VPSProvider {
	private String productName;
	private String productCode;

	private String imgUrl;

	private boolean enabled = false;

	public VPSProvider() {

	}

	public VPSProvider(String productName) {
		this.productName = productName;
	}

	public String getImageUrl() {
		return imgUrl;
	}

	public String getProductCode() {
		return this.productCode;
	}

	public String getProductName() {
		return productName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public void setImageUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
