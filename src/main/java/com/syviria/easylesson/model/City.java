/*
 * Plain data holder for a city: its integer id, its name and the School entries in it, all set and
 * read through accessors.
 */
package com.syviria.easylesson.model;

import java.util.List;

public class City {
	private int cityId;				//市ID
	private String cityName;		//市名称
	private List<School> schoolList;	//学校列表

	public String getCityName() {
		return cityName;
	}

	public List<School> getschoolList() {
		return schoolList;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setschoolList(List<School> schoolList) {
		this.schoolList = schoolList;
	}
}
