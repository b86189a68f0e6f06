/*
 * Recursive navigation section: each section carries an id, name, feed, level, url, view type and
 * display metadata. Its sub-sections are JsonSection objects too, so a whole menu tree parses into
 * one type.
 */
package com.selsadex.stcoresdk.parsingmodel;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A navigation section with its sub-sections.
 */
public class JsonSection implements Serializable {

    private int sectionId;
    private String section;
    private String feed;
    /**
     * This is the depth as sent by the feed; nothing here derives it from the actual nesting, so
     * it is only as right as the reply.
     */
    private int level;
    private String sectionUrl;
    private String viewType;
    private JsonSectionMetadata metadata;
    /**
     * Gson reads the JSON key "subsections" into this field; renaming the field without this
     * annotation would leave it null after parsing.
     */
    @SerializedName("subsections")
    private List<JsonSection> jsonSubSections;

    public int getSectionId() {
        return sectionId;
    }

    public String getSection() {
        return section;
    }

    public String getFeed() {
        return feed;
    }

    public int getLevel() {
        return level;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public String getViewType() {
        return viewType;
    }

    public JsonSectionMetadata getMetadata() {
        return metadata;
    }

    public List<JsonSection> getJsonSubSections() {
        return jsonSubSections;
    }
}
