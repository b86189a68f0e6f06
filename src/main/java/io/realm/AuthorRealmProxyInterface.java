/*
 * Accessors for an author record; apart from the int id, every property is a nullable String.
 */
package io.realm;

public interface AuthorRealmProxyInterface {
    /**
     * A primitive int, so an author whose id was never set reads as 0, not null.
     */
    public int realmGet$mAuthorId();
    public void realmSet$mAuthorId(int value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public String realmGet$mDesignation();
    public void realmSet$mDesignation(String value);
    public String realmGet$mLocation();
    public void realmSet$mLocation(String value);
    public String realmGet$mMailId();
    public void realmSet$mMailId(String value);
    public String realmGet$mName();
    public void realmSet$mName(String value);
    public String realmGet$mPhotoUrl();
    public void realmSet$mPhotoUrl(String value);
    public String realmGet$mTwitterHandler();
    public void realmSet$mTwitterHandler(String value);
}
