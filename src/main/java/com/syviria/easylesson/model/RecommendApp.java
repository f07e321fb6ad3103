/*
 * Describes one recommended app by a name, an icon, a description and a path value, all held as
 * strings that start as null.
 */
package com.syviria.easylesson.model;

public class RecommendApp {
	/**
	 * The fields begin with a capital letter, so in each setter the bare name on the left of the
	 * assignment is the field and the lowercase parameter is the new value.
	 */
	private String AppName;
	private String AppIcon;
	private String AppDesc;
	private String AppPathI;

	public String getAppDesc() {
		return AppDesc;
	}

	public String getAppIcon() {
		return AppIcon;
	}

	public String getAppPathI() {
		return AppPathI;
	}

	public String getAppname() {
		return AppName;
	}

	public void setAppDesc(String appDesc) {
		AppDesc = appDesc;
	}

	public void setAppIcon(String appIcon) {
		AppIcon = appIcon;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public void setAppPathI(String appPathI) {
		AppPathI = appPathI;
	}

}
