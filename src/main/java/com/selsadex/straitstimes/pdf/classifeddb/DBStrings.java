/*
 * Builds, when the class loads, the three CREATE statements that DBHelper.onCreate runs, joining
 * the column names from DBConstants. Ad coordinates go into an FTS3 virtual table so their
 * SearchText and Date columns can be queried with MATCH. The interactive XML and popup tables are
 * ordinary tables linked through PageName.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

public class DBStrings {
	/**
	 * FTS3 parses but ignores declared column types and constraints, so the primary key,
	 * autoincrement, unique and integer declarations here are not applied. Values are stored as
	 * text, and AdNum uniqueness is kept by DBHelper.insertAdCoordinates updating before it
	 * inserts.
	 */
	public static final String CREATE_AD_COORDINATE_TABLE = "create virtual table "
			+ DBConstants.TABLE_AD_COORDINATE
			+ " using fts3 ("
			+ DBConstants.COL_AUTO_INCREMENT
			+ " integer primary key autoincrement"
			+ ", "
			+ DBConstants.COL_AD_NUM
			+ " text unique"
			+ ", "
			+ DBConstants.COL_COORDINATE_X
			+ " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_Y
			+ " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_X1
			+ " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_X2
			+ " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_Y1
			+ " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_Y2
			+ " text"
			+ ", "
			+ DBConstants.COL_WIDTH
			+ " text"
			+ ", "
			+ DBConstants.COL_HEIGHT
			+ " text"
			+ ", "
			+ DBConstants.COL_PAGE_NUM
			+ " integer"
			+ ", "
			+ DBConstants.COL_PDF_PAGE_NUM
			+ " integer"
			+ ", "
			+ DBConstants.COL_PDF_FILE_NAME
			+ " text"
			+ ", "
			+ DBConstants.COL_PLACEMENT
			+ " text"
			+ ", "
			+ DBConstants.COL_DATE
			+ " text"
			+ ", "
			+ DBConstants.COL_SEARCH_TEXT
			+ " text"
			+ ");";

	/**
	 * PageName is declared unique, allowing one row per page; DBHelper.insertInteractiveXml
	 * updates by PageName first so a second save replaces the row instead of failing the insert.
	 */
	public static final String CREATE_INTERACTIVE_XML_TABLE = "create table "
			+ DBConstants.TABLE_AD_INTERACTIVE_XML
			+ "("
			+ DBConstants.COL_PAGE_NAME + " text unique"
			+ ", "
			+ DBConstants.COL_SPOT_COORDX + " text"
			+ ", "
			+ DBConstants.COL_SPOT_COORDY + " text"
			+ ", "
			+ DBConstants.COL_SPOT_WIDTH + " text"
			+ ", "
			+ DBConstants.COL_SPOT_HEIGHT + " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_X1 + " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_X2 + " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_Y1 + " text"
			+ ", "
			+ DBConstants.COL_COORDINATE_Y2 + " text"
			+ ", "
			+ DBConstants.COL_SPOT_CONTENT + " text"
			+ ", "
			+ DBConstants.COL_SPOT_TYPE + " text"
			+ ", "
			+ DBConstants.COL_SPOT_CLOSABLE
			+ " text" + ");";

	/**
	 * PageName has no unique constraint here, so one page can own many popup rows; DBHelper
	 * deletes them by PageName before inserting a new set.
	 */
	public static final String CREATE_INTERACTIVE_POPUP_TABLE = "create table "
			+ DBConstants.TABLE_AD_INTERACTIVE_POPUP + "("
			+ DBConstants.COL_AUTO_INCREMENT + " integer primary key"
			+ " autoincrement"
			+ ", "
			+ DBConstants.COL_PAGE_NAME + " text"
			+ ", "
			+ DBConstants.COL_POPUP_COORDX + " text"
			+ ", "
			+ DBConstants.COL_POPUP_COORDY + " text"
			+ ", "
			+ DBConstants.COL_POPUP_WIDTH + " text"
			+ ", "
			+ DBConstants.COL_POPUP_HEIGHT + " text"
			+ ", "
			+ DBConstants.COL_POPUP_CONTENT
			+ " text" + ");";
	
}
