/*
 * Realm model of the print edition for one date. The date string is the primary key, so there is
 * one stored edition per date. It holds the day name and a list of linked Section objects.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The print edition of one date: its day name and sections.
 */
public class PrintSection extends RealmObject {
    @PrimaryKey
    private String date;
    private String day;
    /**
     * These are links: deleting this object leaves the Sections in the database.
     */
    private RealmList<Section> printSections;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public RealmList<Section> getPrintSections() {
        return printSections;
    }

    public void setPrintSections(RealmList<Section> printSections) {
        this.printSections = printSections;
    }
}
