/*
 * Accessors for a navigation section with an int id, order, level and parent id, plus a title,
 * feed, URL and view type. Sections link to child Sections and to one SectionMetadata object, so a
 * section tree can be walked downward through subSectionList.
 */
package io.realm;

import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.SectionMetadata;

public interface SectionRealmProxyInterface {
    public String realmGet$feed();
    public void realmSet$feed(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * A primitive int, so a top-level section whose parent was never set reads as 0 and can't be
     * told apart from a parent whose id is 0.
     */
    public int realmGet$parentSectionId();
    public void realmSet$parentSectionId(int value);
    public String realmGet$section();
    public void realmSet$section(String value);
    public int realmGet$sectionId();
    public void realmSet$sectionId(int value);
    public String realmGet$sectionUrl();
    public void realmSet$sectionUrl(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$viewType();
    public void realmSet$viewType(String value);
    /**
     * An int depth, 0 by default if never set; the accessors don't keep it in step with the
     * subSectionList nesting.
     */
    public int realmGet$level();
    public void realmSet$level(int value);
    /**
     * A to-many link back to Section itself; on a managed object the list is live, and writing to
     * it needs a write transaction.
     */
    public RealmList<Section> realmGet$subSectionList();
    public void realmSet$subSectionList(RealmList<Section> value);
    /**
     * A to-one link that is null when the section has no metadata.
     */
    public SectionMetadata realmGet$metaData();
    public void realmSet$metaData(SectionMetadata value);
}
