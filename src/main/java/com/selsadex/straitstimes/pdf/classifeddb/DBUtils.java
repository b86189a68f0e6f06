/*
 * Converts between database rows and the ad-coordinate, interactive-spot and popup models. Each
 * content method flattens one model into ContentValues keyed by column name, and each list method
 * walks a Cursor back into models under the same column names. Numeric fields are stored as floats
 * but read back as text and parsed, so every stored value in those columns must parse as a float.
 * The list methods consume and close the cursor they are given. Reading spots also asks DBHelper
 * for the popups matching each spot's PageName, so popups are attached to their spots during the
 * conversion.
 */
package com.selsadex.straitstimes.pdf.classifeddb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selsadex.straitstimes.pdf.models.InteractivePopup;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {
    //Gives the ContentValues representing AdCoordinate object
    public static ContentValues getContentValue(AdCoordinate Coord) {
        ContentValues values = new ContentValues();
        // A null coordinate yields an empty ContentValues rather than an exception. The column
        // names written here must match those read back in getModelList, so renaming one side
        // alone breaks the round trip.
        if (Coord != null) {
            values.put("AdNum", Coord.getAdNum());
            values.put("CoordX", Coord.getCoordX());
            values.put("CoordY", Coord.getCoordY());
            values.put("CoordX1", Coord.getX1());
            values.put("CoordX2", Coord.getX2());
            values.put("CoordY1", Coord.getY1());
            values.put("CoordY2", Coord.getY2());
            values.put("Width", Coord.getWidth());
            values.put("Height", Coord.getHeight());
            values.put("PageNum", Coord.getPageNum());
            values.put("PDFPageNum", Coord.getPDFPageNum());
            values.put("PDFFileName", Coord.getPDFFileName());
            values.put("Placement", Coord.getPlacement());
            values.put("Date", Coord.getDate());
            values.put("SearchText", Coord.getSearchText());
        }
        return values;
    }

    /**
     * Flattens a popup into ContentValues for one insert, and a null popup gives an empty set. The
     * column names match those read in getInteractivePopupList.
     */
    public static ContentValues getInteractivePopupContent(InteractivePopup interactivePopup) {
        ContentValues values = new ContentValues();
        if (interactivePopup != null) {
            values.put("PageName", interactivePopup.getPageName());
            values.put("popupCoordX", interactivePopup.getPopupCoordX());
            values.put("popupCoordY", interactivePopup.getPopupCoordY());
            values.put("popupWidth", interactivePopup.getPopupWidth());
            values.put("popupHeight", interactivePopup.getPopupHeight());
            values.put("popupContent", interactivePopup.getPopupContent());

        }
        return values;
    }

    // Convert cursor to array list.
    public static List<InteractivePopup> getInteractivePopupList(Cursor cursor) {
        // A null cursor skips the loop and returns this list empty.
        List<InteractivePopup> List = new ArrayList<InteractivePopup>();
        if (cursor != null) {
            // A fresh cursor sits before the first row, so it must be moved first. On an empty
            // cursor, isAfterLast is already true, which yields an empty list.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                InteractivePopup interactivePopup = new InteractivePopup();

                interactivePopup.setPageName(cursor.getString(cursor.getColumnIndex("PageName")));
                // Floats are read as text and parsed. A null value makes Float.parseFloat throw
                // NullPointerException, and non-numeric text throws NumberFormatException, which
                // ends the whole conversion.
                interactivePopup.setPopupCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupCoordX"))));
                interactivePopup.setPopupCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupCoordY"))));
                interactivePopup.setPopupWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupWidth"))));
                interactivePopup.setPopupHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("popupHeight"))));
                interactivePopup.setPopupContent(cursor.getString(cursor.getColumnIndex("popupContent")));

                List.add(interactivePopup);
                cursor.moveToNext();
            }
            // The cursor is closed here, so the caller must not read it afterwards.
            cursor.close();
        }
        return List;
    }


    /**
     * Writes the spot's four corner values under the same CoordX1 to CoordY2 names the ad table
     * uses. The popups list is not written here, since popups are read back separately by
     * PageName.
     */
    public static ContentValues getInteractiveXmlContent(InteractiveXml interactiveXml) {
        ContentValues values = new ContentValues();
        if (interactiveXml != null) {
            values.put("PageName", interactiveXml.getPageName());
            values.put("spotCoordX", interactiveXml.getSpotCoordX());
            values.put("spotCoordY", interactiveXml.getSpotCoordY());
            values.put("spotWidth", interactiveXml.getSpotWidth());
            values.put("spotHeight", interactiveXml.getSpotHeight());
            values.put("CoordX1", interactiveXml.getX1());
            values.put("CoordX2", interactiveXml.getX2());
            values.put("CoordY1", interactiveXml.getY1());
            values.put("CoordY2", interactiveXml.getY2());
            values.put("spotContent", interactiveXml.getSpotContent());
            values.put("spotType", interactiveXml.getSpotType());
            values.put("closable", interactiveXml.getClosable());
        }
        return values;
    }

    // Convert cursor to array list.
    public static List<InteractiveXml> getInteractiveXmlList(Cursor cursor, Context context) {
        List<InteractiveXml> List = new ArrayList<InteractiveXml>();
        if (cursor != null) {
            cursor.moveToFirst();
            // The helper is fetched once, outside the loop, and reused for every row's popup
            // lookup.
            DBHelper dbHelper = DBHelper.getInstance(context);
            while (!cursor.isAfterLast()) {

                InteractiveXml interactiveXml = new InteractiveXml();

                String pageName = cursor.getString(cursor.getColumnIndex("PageName"));
                interactiveXml.setPageName(pageName);

                interactiveXml.setSpotCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotCoordX"))));
                interactiveXml.setSpotCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotCoordY"))));
                interactiveXml.setSpotWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotWidth"))));
                interactiveXml.setSpotHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("spotHeight"))));
                interactiveXml.setX1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX1"))));
                interactiveXml.setX2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX2"))));
                interactiveXml.setY1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY1"))));
                interactiveXml.setY2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY2"))));
                interactiveXml.setSpotContent(cursor.getString(cursor.getColumnIndex("spotContent")));
                interactiveXml.setSpotType(cursor.getString(cursor.getColumnIndex("spotType")));
                interactiveXml.setClosable(cursor.getString(cursor.getColumnIndex("closable")));

                // Each row costs one extra lookup keyed only by its PageName, so spots sharing a
                // page name receive popups from the same lookup.
                List<InteractivePopup> interactiveXmlsPopups = dbHelper.getInteractivePopups(pageName);
                interactiveXml.setPopups(interactiveXmlsPopups);

                List.add(interactiveXml);
                cursor.moveToNext();
            }
            // Closing here means the popup lookups above run while this cursor is still open.
            cursor.close();
        }
        return List;
    }


    // Convert cursor to array list.
    public static List<AdCoordinate> getModelList(Cursor cursor) {
        List<AdCoordinate> List = new ArrayList<AdCoordinate>();
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {

                AdCoordinate coord = new AdCoordinate();
                // AdNum, the page numbers, file name, placement, search text and date stay
                // strings. Only the coordinates and size are parsed as floats.
                coord.setAdNum(cursor.getString(cursor.getColumnIndex("AdNum")));
                coord.setCoordX(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX"))));
                coord.setCoordY(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY"))));
                coord.setX1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX1"))));
                coord.setX2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordX2"))));
                coord.setY1(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY1"))));
                coord.setY2(Float.parseFloat(cursor.getString(cursor.getColumnIndex("CoordY2"))));
                coord.setWidth(Float.parseFloat(cursor.getString(cursor.getColumnIndex("Width"))));
                coord.setHeight(Float.parseFloat(cursor.getString(cursor.getColumnIndex("Height"))));
                coord.setPageNum(cursor.getString(cursor.getColumnIndex("PageNum")));
                coord.setPDFPageNum(cursor.getString(cursor.getColumnIndex("PDFPageNum")));
                coord.setPDFFileName(cursor.getString(cursor.getColumnIndex("PDFFileName")));
                coord.setPlacement(cursor.getString(cursor.getColumnIndex("Placement")));
                coord.setSearchText(cursor.getString(cursor.getColumnIndex("SearchText")));
                coord.setDate(cursor.getString(cursor.getColumnIndex("Date")));

                List.add(coord);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return List;
    }


}
