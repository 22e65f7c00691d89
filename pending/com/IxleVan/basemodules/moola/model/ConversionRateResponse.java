package com.IxleVan.basemodules.moola.model;

import v3.JsonField;

/**
 * JSON keys come from the JsonField annotations, so renaming the snake_case fields leaves the
 * mapping unchanged.
 */
public class ConversionRateResponse {

	@JsonField("conversionRatio")
	private float	conversion_ratio;
	@JsonField("lastUpdated")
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
