/*
 * Holds one issue as both a Date and its text form. The two values are set separately, and nothing
 * keeps them in step.
 */
package com.selsadex.straitstimes.model;

import java.util.Date;

public class DownloadIssue {

	private Date date;
	private String dateString;

	public Date getDate() {
		return date;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	@Override
	public String toString() {
		return "DownloadIssue{" +
				"dateString=" + dateString +
				", date='" + date + '\'' +
				'}';
	}
}
