/*
 * Collects the table names, column names and database file name that DBHelper and DBStrings use to
 * build SQL, so each name is spelled in one place. The columns form three groups, one per table.
 * Some names are shared between tables: PageName appears in both the interactive XML and popup
 * tables, and the CoordX1 to CoordY2 corner columns appear in both the ad coordinate and
 * interactive XML tables.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

public class DBConstants {
	public static final String TABLE_AD_COORDINATE = "AdCoordinate";
	public static final String TABLE_AD_INTERACTIVE_XML = "InteractiveXml";
	public static final String TABLE_AD_INTERACTIVE_POPUP = "InteractivePopup";
	/**
	 * Used as the first column of both the AdCoordinate and InteractivePopup tables.
	 */
	public static final String COL_AUTO_INCREMENT = "_id";
	// Ad Coordinate attributes
	public static final String COL_PDF_FILE_NAME = "PDFFileName";
	/**
	 * Key that DBHelper uses to update, delete and look up single coordinates.
	 */
	public static final String COL_AD_NUM = "AdNum";
	public static final String COL_COORDINATE_X = "CoordX";
	public static final String COL_COORDINATE_Y = "CoordY";
	public static final String COL_COORDINATE_X1 = "CoordX1";
	public static final String COL_COORDINATE_Y1 = "CoordY1";
	public static final String COL_COORDINATE_X2 = "CoordX2";
	public static final String COL_COORDINATE_Y2 = "CoordY2";
	public static final String COL_WIDTH = "Width";
	public static final String COL_HEIGHT = "Height";
	public static final String COL_PDF_PAGE_NUM = "PDFPageNum";
	public static final String COL_PAGE_NUM = "PageNum";
	/**
	 * Not part of the AdCoordinate table; it keys InteractiveXml rows and links InteractivePopup
	 * rows to their page.
	 */
	public static final String COL_PAGE_NAME = "PageName";
	public static final String COL_PLACEMENT = "Placement";
	public static final String COL_DATE = "Date";
	public static final String COL_SEARCH_TEXT = "SearchText";
	// Interactive XML attributes
	public static final String COL_SPOT_COORDX = "spotCoordX";
	public static final String COL_SPOT_COORDY = "spotCoordY";
	public static final String COL_SPOT_WIDTH = "spotWidth";
	public static final String COL_SPOT_HEIGHT = "spotHeight";
	public static final String COL_SPOT_CONTENT = "spotContent";
	public static final String COL_SPOT_TYPE = "spotType";
	public static final String COL_SPOT_CLOSABLE = "closable";
	// Interactive Popup attibutes
	public static final String COL_POPUP_COORDX = "popupCoordX";
	public static final String COL_POPUP_COORDY = "popupCoordY";
	public static final String COL_POPUP_WIDTH = "popupWidth";
	public static final String COL_POPUP_HEIGHT = "popupHeight";
	public static final String COL_POPUP_CONTENT = "popupContent";
	/**
	 * SQLiteOpenHelper opens the file by this name, so renaming it starts a new empty database and
	 * leaves the old file behind.
	 */
	public static final String DATABASE_NAME = "AdCoordinateDatabase.db";
}
