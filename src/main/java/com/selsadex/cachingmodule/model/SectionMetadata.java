/*
 * Holds per-section display settings as a Realm object keyed by section id, so Realm stores one
 * row per id. A Section reaches it through its metaData field.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * To save the Section Metadata in the Realm Database according to the different Section Id
 */

public class SectionMetadata extends RealmObject {
    @PrimaryKey
    private int sectionId;
    /**
     * Stored as ints rather than booleans. The setters do no range check, so any int given is kept
     * as is.
     */
    private int allowMultipleSections;
    private String color;
    private String colorSecondary;
    private int needsGrouping;

    public int getAllowMultipleSections() {
        return allowMultipleSections;
    }

    public String getColor() {
        return color;
    }

    public String getColorSecondary() {
        return colorSecondary;
    }

    public int getNeedsGrouping() {
        return needsGrouping;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setAllowMultipleSections(int allowMultipleSections) {
        this.allowMultipleSections = allowMultipleSections;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorSecondary(String colorSecondary) {
        this.colorSecondary = colorSecondary;
    }

    public void setNeedsGrouping(int needsGrouping) {
        this.needsGrouping = needsGrouping;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

}
