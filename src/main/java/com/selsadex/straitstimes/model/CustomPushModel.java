/*
 * Pairs a section name with a push-enabled flag held as a string, and offers a static lookup over
 * a list of such pairs.
 */
package com.selsadex.straitstimes.model;

import java.io.Serializable;
import java.util.List;

public class CustomPushModel implements Serializable {
	private String sectionName;
	private String enablePush;

	/**
	 * Scans in list order and returns the first entry whose name matches without regard to case.
	 * It returns null when none matches or the list is empty. An entry with a null name throws
	 * NullPointerException at equalsIgnoreCase.
	 */
	public static CustomPushModel getCustomPushSection(List<CustomPushModel> customPushSections, String sectionName) {
		CustomPushModel sectionModel = null;
		for (CustomPushModel customPushModel : customPushSections) {
			if (customPushModel.getSectionName().equalsIgnoreCase(sectionName)) {
				sectionModel = customPushModel;
				break;
			}
		}
		return sectionModel;
	}

	public String getEnablePush() {
		return enablePush;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setEnablePush(String enablePush) {
		this.enablePush = enablePush;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
