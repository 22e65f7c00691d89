package com.IxleVan.basemodules.moola.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON keys come from the SerializedName annotations, so renaming the snake_case fields leaves the
 * mapping unchanged.
 */
public class ConversionRateResponse {

	@SerializedName("conversionRatio")
	private float	conversion_ratio;
	@SerializedName("lastUpdated")
	private String	last_updated;

	public float getConversionRatio() {
		return conversion_ratio;
	}

	public String getLastUpdated() {
		return last_updated;
	}

	public void setConversionRatio(float conversionRatio) {
		this.conversion_ratio = conversionRatio;
	}

	public void setLastUpdated(String lastUpdated) {
		this.last_updated = lastUpdated;
	}

}
