/*
 * Print edition of one date: the date and day strings and the list of its sections.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The print edition of one date and its sections.
 */
public class JsonPrintSection implements Serializable {

    private String date;
    private String day;
    /**
     * Each entry reuses the navigation JsonSection type, so a print section can itself hold
     * sub-sections.
     */
    private List<JsonSection> printSections;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public List<JsonSection> getPrintSections() {
        return printSections;
    }
}
