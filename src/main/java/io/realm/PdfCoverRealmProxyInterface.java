/*
 * Accessors for a PDF cover record, with id, name, cover, publication date and a rank.
 */
package io.realm;

public interface PdfCoverRealmProxyInterface {
    public String realmGet$cover();
    public void realmSet$cover(String value);
    /**
     * Typed as a nullable Integer here, unlike the String fileRank of the Pdf and PdfPreview
     * accessors, so a missing rank reads as null.
     */
    public Integer realmGet$fileRank();
    public void realmSet$fileRank(Integer value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$pubDate();
    public void realmSet$pubDate(String value);
}
