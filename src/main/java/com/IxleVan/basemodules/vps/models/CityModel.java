/*
 * City row stored through DBFlow, with SerializedName keys for Gson mapping; CityModel_Table
 * supplies the table definition and column binding, and retrieveCityInfo loads all rows.
 */
package com.IxleVan.basemodules.vps.models;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class CityModel extends BaseModel {

	@SerializedName("province_id")
	private int province_id;

	@SerializedName("city_name")
	private String city_name;

	/**
	 * Primary key of the city table; stored boxed while the setter takes and the getter returns
	 * int.
	 */
	@SerializedName("city_id")
	private Integer city_id;

	@SerializedName("city_image_url")
	private String city_image_url;

	public static List<CityModel> retrieveCityInfo() {
		// An empty property list selects every column.
		IProperty[] properties = new IProperty[0];
		Select select = new Select(properties);
		// Runs the query and returns every row of the city table as models.
		return new From<>(select, CityModel.class).queryList();
	}

	public int getCity_id() {
		return city_id;
	}

	public String getCity_image_url() {
		return city_image_url;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public void setCity_image_url(String city_image_url) {
		this.city_image_url = city_image_url;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}
}
