/*
 * Accessors for a PDF file entry with id, name, title, cover, date, rank and a parentId linking it
 * to its container. Every property is a nullable String, including secure and fileRank.
 */
package io.realm;

public interface PdfRealmProxyInterface {
    public String realmGet$cover();
    public void realmSet$cover(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$fileRank();
    public void realmSet$fileRank(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$parentId();
    public void realmSet$parentId(String value);
    /**
     * A String rather than a boolean, so a check against it must compare text and allow for null.
     */
    public String realmGet$secure();
    public void realmSet$secure(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
