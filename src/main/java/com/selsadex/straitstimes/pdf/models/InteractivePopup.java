/*
 * Serializable bean for one popup on a named page, holding its content text and its position and
 * size as floats. InteractiveXml keeps a list of these, so writing a spot also writes its popups.
 */
package com.selsadex.straitstimes.pdf.models;

import java.io.Serializable;

public class InteractivePopup implements Serializable{

	private String pageName, popupContent;
	/**
	 * These floats default to 0 until set. Nothing here checks that height or width is positive,
	 * and no unit is fixed by this class.
	 */
	private float popupCoordX, popupCoordY, popupHeight, popupWidth;

	public String getPageName() {
		return pageName;
	}

	public String getPopupContent() {
		return popupContent;
	}

	public float getPopupCoordX() {
		return popupCoordX;
	}

	public float getPopupCoordY() {
		return popupCoordY;
	}

	public float getPopupHeight() {
		return popupHeight;
	}

	public float getPopupWidth() {
		return popupWidth;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setPopupContent(String popupContent) {
		this.popupContent = popupContent;
	}

	public void setPopupCoordX(float popupCoordX) {
		this.popupCoordX = popupCoordX;
	}

	public void setPopupCoordY(float popupCoordY) {
		this.popupCoordY = popupCoordY;
	}

	public void setPopupHeight(float popupHeight) {
		this.popupHeight = popupHeight;
	}

	public void setPopupWidth(float popupWidth) {
		this.popupWidth = popupWidth;
	}
}
