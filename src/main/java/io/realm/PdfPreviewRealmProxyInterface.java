/*
 * Accessors for a PDF preview entry: the same String properties as a full PDF entry, minus secure
 * and title, with parentId naming the owning item.
 */
package io.realm;

public interface PdfPreviewRealmProxyInterface {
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
}
