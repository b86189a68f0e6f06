/*
 * Display metadata of a section: a primary and a secondary colour string, plus two int switches.
 */
package com.selsadex.stcoresdk.parsingmodel;

import java.io.Serializable;

/**
 * Display metadata of a section.
 */
public class JsonSectionMetadata implements Serializable {

    /**
     * The switches are ints, not booleans, so callers compare them against a value; if never set
     * they read 0.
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
}
