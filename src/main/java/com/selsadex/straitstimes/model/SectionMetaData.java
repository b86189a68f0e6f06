/*
 * Carries display metadata for one section: an int id, a name, and a primary and a secondary
 * colour held as strings. It is a plain Serializable holder with no Gson annotations. An id never
 * set reads as 0, and strings never set read as null. The setters store values unchecked, so
 * colour strings are not parsed or validated here.
 */
package com.selsadex.straitstimes.model;

import java.io.Serializable;

public class SectionMetaData implements Serializable {

	private int sectionId;
	private String sectionName;
	private String sectionColor;
	private String secondaryColor;

	public String getSecondaryColor() {
		return secondaryColor;
	}

	public String getSectionColor() {
		return sectionColor;
	}

	public int getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSecondaryColor(String secondaryColor) {
		this.secondaryColor = secondaryColor;
	}

	public void setSectionColor(String sectionColor) {
		this.sectionColor = sectionColor;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

  /**
   * Quotes the string fields but not the numeric id, so an unset name prints as 'null' next to a
   * bare 0.
   */
  @Override
  public String toString() {
    return "SectionMetaData{" +
        "sectionId=" + sectionId +
        ", sectionName='" + sectionName + '\'' +
        ", sectionColor='" + sectionColor + '\'' +
        ", secondaryColor='" + secondaryColor + '\'' +
        '}';
  }
}
