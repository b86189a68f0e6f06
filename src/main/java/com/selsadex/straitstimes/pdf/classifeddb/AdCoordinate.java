/*
 * Holds one advert's placement record: its identifiers (ad number, page numbers, PDF file name,
 * placement, date) as strings and its geometry as floats. The geometry comes in two forms, a
 * corner pair x1/y1 to x2/y2 and an origin with width and height, and nothing here keeps them
 * consistent. Records are filled through setters and read through getters. Identity rests on the
 * ad number alone, so two records with the same ad number but different positions are equal and
 * collide in hash sets.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

import java.io.Serializable;

/**
 * POJO class for Ad Coordinate. Connects to the SQLite table AdCoordinate.
 * 
 */
public class AdCoordinate implements Serializable {
	private String mPosition;
	private String mPageNum;
	private String mPDFPageNum;
	private String mPlacement;
	private String mPDFFileName;
	private String mAdNum;
	/**
	 * Corner coordinates, stored beside the origin-and-size fields below; setting one form never
	 * updates the other.
	 */
	private float x1;
	private float x2;
	private float y1;
	private float y2;
	private float mCoordX;
	private float mCoordY;
	private float mWidth;
	private float mHeight;
	/**
	 * Date kept as text; DBHelper's date lookups compare it for exact equality with the Date
	 * column, so the format must match what was stored.
	 */
	private String mDate;
	private String mObjectType;
	/**
	 * Text that DBHelper's full-text MATCH queries search against.
	 */
	private String mSearchText;

	public String getAdNum() {
		return mAdNum;
	}

	public float getCoordX() {
		return mCoordX;
	}

	public float getCoordY() {
		return mCoordY;
	}

	public String getDate() {
		return mDate;
	}

	public float getHeight() {
		return mHeight;
	}

	public String getObjectType() {
		return mObjectType;
	}

	public String getPDFFileName() {
		return mPDFFileName;
	}

	public String getPDFPageNum() {
		return mPDFPageNum;
	}

	public String getPageNum() {
		return mPageNum;
	}

	public String getPlacement() {
		return mPlacement;
	}

	public String getPosition() {
		return mPosition;
	}

	public String getSearchText() {
		return mSearchText;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getX1() {
		return x1;
	}

	public float getX2() {
		return x2;
	}

	public float getY1() {
		return y1;
	}

	public float getY2() {
		return y2;
	}

	public void setAdNum(String mAdNum) {
		this.mAdNum = mAdNum;
	}

	public void setCoordX(float mCoordX) {
		this.mCoordX = mCoordX;
	}

	public void setCoordY(float mCoordY) {
		this.mCoordY = mCoordY;
	}

	public void setDate(String mDate) {
		this.mDate = mDate;
	}

	public void setHeight(float mHeight) {
		this.mHeight = mHeight;
	}

	public void setObjectType(String mObjectType) {
		this.mObjectType = mObjectType;
	}

	public void setPDFFileName(String mPDFFileName) {
		this.mPDFFileName = mPDFFileName;
	}

	public void setPDFPageNum(String mPDFPageNum) {
		this.mPDFPageNum = mPDFPageNum;
	}

	public void setPageNum(String mPageNum) {
		this.mPageNum = mPageNum;
	}

	public void setPlacement(String mPlacement) {
		this.mPlacement = mPlacement;
	}

	public void setPosition(String mPosition) {
		this.mPosition = mPosition;
	}

	public void setSearchText(String searchText) {
		mSearchText = searchText;
	}

	public void setWidth(float mWidth) {
		this.mWidth = mWidth;
	}

	public void setX1(float x1) {
		this.x1 = x1;
	}

	public void setX2(float x2) {
		this.x2 = x2;
	}

	public void setY1(float y1) {
		this.y1 = y1;
	}

	public void setY2(float y2) {
		this.y2 = y2;
	}

	@Override
	public String toString() {
		// Dumps most fields, one per line, in a fixed order; position and object type are left
		// out, and unset strings print as "null".
		return mAdNum + "\n" + mCoordX + "\n" + mCoordY + "\n" + mWidth + "\n" + mHeight + "\n" + mPageNum + "\n"
				+ mPDFPageNum + "\n" + mPDFFileName + "\n" + mPlacement + "\n" + x1 + "\n" + y1 + "\n" + x2 + "\n" + y2
				+ "\n" + mDate + "\n" + mSearchText;
	}

	/**
	 * Compares only by Ad Num.
	 */
	@Override
	public boolean equals(Object object) {
		// Anything that is not an AdCoordinate, including null, is unequal without reading mAdNum.
		if (!(object instanceof AdCoordinate)) {
			return false;
		}
		// Calls equals on this record's own ad number, so this side must have one set before
		// comparing.
		return mAdNum.equals(((AdCoordinate) object).getAdNum());
	}

	@Override
	public int hashCode() {
		// Hashes the same single field that equals reads, so equal records share a hash; a missing
		// ad number hashes to 0.
		return mAdNum == null ? 0 : mAdNum.hashCode();
	}
}
