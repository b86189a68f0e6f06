/*
 * Accessors for a print edition, keyed by date and day Strings, that lists its Section objects.
 */
package io.realm;

import com.selsadex.cachingmodule.model.Section;

public interface PrintSectionRealmProxyInterface {
    public String realmGet$date();
    public void realmSet$date(String value);
    public String realmGet$day();
    public void realmSet$day(String value);
    public RealmList<Section> realmGet$printSections();
    public void realmSet$printSections(RealmList<Section> value);
}
