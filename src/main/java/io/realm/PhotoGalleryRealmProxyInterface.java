package io.realm;

public interface PhotoGalleryRealmProxyInterface {
    public String realmGet$caption();
    public void realmSet$caption(String value);
    public String realmGet$copyRight();
    public void realmSet$copyRight(String value);
    public String realmGet$credit();
    public void realmSet$credit(String value);
    public String realmGet$fileName();
    public void realmSet$fileName(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Each image size has its own String property, so one size can be null while another is set.
     */
    public String realmGet$large();
    public void realmSet$large(String value);
    public String realmGet$medium();
    public void realmSet$medium(String value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
