/*
 * Declares a contract for keeping a selected VPSProvider, Province and City, an "other" flag, and
 * the current city and provider lists, each with its own setter and getter. It also declares
 * update() and moveToTab(int pos). The "other" flag is set with a primitive boolean but read back
 * as a boxed Boolean.
 */
package com.IxleVan.basemodules.electricity.interfaces;

import com.IxleVan.basemodules.electricity.model.City;
import com.IxleVan.basemodules.electricity.model.Province;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.util.ArrayList;

public interface ProvinceInterface {

	void setSelectedProvider(VPSProvider vpsSelectedProvider2);

	void setSelectedProvince(Province province2);

	void setSelectedCity(City city);

	VPSProvider getSelectedProvider();

	Province getSelectedProvince();

	City getSelectedCity();

	void update();

	void moveToTab(int pos);

	void setOtherSelected(boolean isOther);

	Boolean isOtherSelected();

	void setCurrentCities(ArrayList<City> lCities);

	ArrayList<City> getCurrentCities();

	void setCurrentProviders(ArrayList<VPSProvider> lProviders);

	ArrayList<VPSProvider> getCurrentProviders();

}
