/*
 * Groups one province's int ID and name with its list of cities. setCityList keeps the caller's
 * list object rather than a copy, so later changes to that list show through getCityList.
 */
package com.syviria.easylesson.model;

import java.util.List;

public class Province {
	int provinceId;			//省份ID
	String provinceName;	//省份名称
	List<City> cityList;    //市列表

	public List<City> getCityList() {
		return cityList;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
