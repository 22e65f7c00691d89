package com.IxleVan.basemodules.market.model;

/**
 * Holds a suburb id and name as strings. Both stay null until their setters are called.
 */
public class Suburb {

	private String suburb_id;

	private String suburb_name;

	/**
	 *
	 * @return
	 * The suburb_id
	 */
	public String getSuburb_id() {
		return suburb_id;
	}

	/**
	 *
	 * @param suburb_id
	 * The suburb_id
	 */
	public void setSuburb_id(String suburb_id) {
		this.suburb_id = suburb_id;
	}

	/**
	 *
	 * @return
	 * The suburb_name
	 */
	public String getSuburb_name() {
		return suburb_name;
	}

	/**
	 *
	 * @param suburb_name
	 * The suburb_name
	 */
	public void setSuburb_name(String suburb_name) {
		this.suburb_name = suburb_name;
	}

}
