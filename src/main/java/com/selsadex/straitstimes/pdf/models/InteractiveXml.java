/*
 * Serializable bean for one interactive spot on a named page. It holds text attributes (closable,
 * type and content), a position and size, a separate X1/X2/Y1/Y2 box, and the popups attached to
 * the spot. The list defaults to a Serializable ArrayList and InteractivePopup is Serializable, so
 * a spot and its popups can be written as one object.
 */
package com.selsadex.straitstimes.pdf.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InteractiveXml implements Serializable{

	/**
	 * closable is stored as text rather than a boolean, so whatever value the source gives is kept
	 * unchanged.
	 */
	private String closable, pageName, spotContent, spotType;
	private float spotCoordX, spotCoordY, spotHeight, spotWidth, X1, X2, Y1, Y2;
	/**
	 * Starting with an empty list means a fresh object never returns null from getPopups.
	 * setPopups replaces the reference, so passing null makes getPopups return null.
	 */
	private List<InteractivePopup> popups = new ArrayList<InteractivePopup>();

	public String getClosable() {
		return closable;
	}

	public String getPageName() {
		return pageName;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to it changes this spot
	 * directly.
	 */
	public List<InteractivePopup> getPopups() {
		return popups;
	}

	public String getSpotContent() {
		return spotContent;
	}

	public float getSpotCoordX() {
		return spotCoordX;
	}

	public float getSpotCoordY() {
		return spotCoordY;
	}

	public float getSpotHeight() {
		return spotHeight;
	}

	public String getSpotType() {
		return spotType;
	}

	public float getSpotWidth() {
		return spotWidth;
	}

	public float getX1() {
		return X1;
	}

	public float getX2() {
		return X2;
	}

	public float getY1() {
		return Y1;
	}

	public float getY2() {
		return Y2;
	}

	public void setClosable(String closable) {
		this.closable = closable;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setPopups(List<InteractivePopup> popups) {
		this.popups = popups;
	}

	public void setSpotContent(String spotContent) {
		this.spotContent = spotContent;
	}

	public void setSpotCoordX(float spotCoordX) {
		this.spotCoordX = spotCoordX;
	}

	public void setSpotCoordY(float spotCoordY) {
		this.spotCoordY = spotCoordY;
	}

	public void setSpotHeight(float spotHeight) {
		this.spotHeight = spotHeight;
	}

	public void setSpotType(String spotType) {
		this.spotType = spotType;
	}

	public void setSpotWidth(float spotWidth) {
		this.spotWidth = spotWidth;
	}

	public void setX1(float x1) {
		X1 = x1;
	}

	public void setX2(float x2) {
		X2 = x2;
	}

	public void setY1(float y1) {
		Y1 = y1;
	}

	public void setY2(float y2) {
		Y2 = y2;
	}
}
