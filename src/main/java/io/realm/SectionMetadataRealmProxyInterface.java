/*
 * Accessors for per-section settings tied to a section by an int sectionId, with two color
 * Strings.
 */
package io.realm;

public interface SectionMetadataRealmProxyInterface {
    /**
     * allowMultipleSections and needsGrouping are ints, not booleans, so they read as 0 when unset
     * and callers compare numbers.
     */
    public int realmGet$allowMultipleSections();
    public void realmSet$allowMultipleSections(int value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$colorSecondary();
    public void realmSet$colorSecondary(String value);
    public int realmGet$needsGrouping();
    public void realmSet$needsGrouping(int value);
    public int realmGet$sectionId();
    public void realmSet$sectionId(int value);
}
