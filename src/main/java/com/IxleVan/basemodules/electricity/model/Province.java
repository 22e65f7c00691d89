/*
 * Holds one province's id, name, image URL and two city collections: lstCity of City objects and
 * lstCityModel of CityModel objects, each with its own getter and setter. The no-argument
 * constructor starts lstCity empty, while the four-argument one keeps whatever list it is given,
 * including null. No constructor sets lstCityModel, so it stays null until setLstCityModel is
 * called.
 */
package com.IxleVan.basemodules.electricity.model;

import com.IxleVan.basemodules.vps.models.CityModel;

import java.util.ArrayList;
import java.util.List;

public class Province {
	private String image_url;
	private  int province_id;
	private String province_name;
	private ArrayList<City> lstCity;
	private List<CityModel> lstCityModel;

	public Province(String province_name,int province_id,String image_url,ArrayList<City> lstCity){
		this.province_name = province_name;
		this.province_id = province_id;
		this.image_url = image_url;
		this.lstCity = lstCity;
	}

    public Province(){

        lstCity = new ArrayList<City>();
    }

	/**
	 * Returns the stored list itself, so callers adding to it change this province.
	 */
	public ArrayList<City> getCityList() {
		return lstCity;
	}

	public String getImage_url() {
		return image_url;
	}

	public List<CityModel> getLstCityModel() {
		return lstCityModel;
	}

	public int getProvince_id() {
		return province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setLstCity(ArrayList<City> lstCity) {
		this.lstCity = lstCity;
	}

	public void setLstCityModel(List<CityModel> lstCityModel) {
		this.lstCityModel = lstCityModel;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
}
