/*
 * Supplies the current default locales as a LocaleListWrapper, cached until LocaleList.getDefault
 * returns a different instance. The lock guards lastLocaleList and cachedLocales together, so a
 * reader never pairs a wrapper with the wrong source list.
 */
package unnamed;

import android.os.LocaleList;

import java.util.ArrayList;

public final class LocaleListCache implements LocaleProvider {

    public final SyncLock lock = new SyncLock();

    /**
     * Compared by reference only, so a new instance with equal contents still triggers a rebuild.
     */
    public LocaleList lastLocaleList;
    public LocaleListWrapper cachedLocales;

    @Override
    public LocaleListWrapper getLocales() {
        LocaleList it = LocaleList.getDefault();
        LocaleListWrapper localeListWrapper;
        synchronized (this.lock) {
            localeListWrapper = this.cachedLocales;
            // Rebuild only when the default locale list instance has changed
            if (localeListWrapper == null || it != this.lastLocaleList) {
                int size = it.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i2 = 0; i2 < size; i2++) {
                    // One LocaleItem per entry in source order; for example, a list holding two
                    // locales gives a wrapper with two items in the same order.
                    arrayList.add(new LocaleItem(it.get(i2)));
                }
                LocaleListWrapper localeListWrapper2 = new LocaleListWrapper(arrayList);
                this.lastLocaleList = it;
                this.cachedLocales = localeListWrapper2;
                return localeListWrapper2;
            }
        }
        // Cache hit: the cached wrapper is returned after the lock is released; nothing in this
        // class changes it afterwards.
        return localeListWrapper;
    }
}
