/*
 * Stores one navigation section as a Realm object that can hold its child sections, forming a tree
 * whose nodes also record their parent's id. Each node carries display and routing strings plus a
 * link to a SectionMetadata row. The sectionId primary key means Realm keeps at most one stored
 * Section per id.
 */
package com.selsadex.cachingmodule.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * To save the Section object in the Realm database
 */

public class Section extends RealmObject {
    /**
     * Realm allows at most one stored Section per key value.
     */
    @PrimaryKey
    private int sectionId;
    /**
     * A plain int rather than a Realm link, so the parent is found by id. It stays 0 when never
     * set.
     */
    private int parentSectionId;
    private String sectionUrl;
    private String title;
    private int order;
    private int level;
    private String section;
    private String viewType;
    private String feed;
    private SectionMetadata metaData;
    /**
     * Holds child sections as Realm links, so one stored Section can be listed under a parent
     * without a separate copy.
     */
    private RealmList<Section> subSectionList;

    /**
     * Realm needs a public no-argument constructor. It also starts the child list empty, so
     * toString can call size() on a fresh section.
     */
    public Section() {
        subSectionList = new RealmList<>();
    }

    public String getFeed() {
        return feed;
    }

    public int getLevel() {
        return level;
    }

    public SectionMetadata getMetaData() {
        return metaData;
    }

    public int getOrder() {
        return order;
    }

    public int getParentSectionId() {
        return parentSectionId;
    }

    public String getSection() {
        return section;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionUrl() {
        return sectionUrl;
    }

    public RealmList<Section> getSubSectionList() {
        return subSectionList;
    }

    public String getTitle() {
        return title;
    }

    public String getViewType() {
        return viewType;
    }

    public void setFeed(String feed) {
        this.feed = feed;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMetaData(SectionMetadata metaData) {
        this.metaData = metaData;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setParentSectionId(int parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionUrl(String sectionUrl) {
        this.sectionUrl = sectionUrl;
    }

    /**
     * Passing null here makes toString throw at the child list's size() call.
     */
    public void setSubSectionList(RealmList<Section> subSectionList) {
        this.subSectionList = subSectionList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return " mSectionId : " + sectionId
                + " \n mParentSectionId : " + parentSectionId
                + " \n mTitle : " + title
                + " \n mOrder : " + order
                + " \n mLevel : " + level
                + " \n mSection : " + section
                + " \n mViewType : " + viewType
                + " \n mSectionUrl : " + sectionUrl
                + " \n mFeed : " + feed
                + " \n mSubSectionList.size() : " + subSectionList.size()
                + " \n mMetaData : " + metaData;
    }
}
