/*
 * Holds one URL key-value pair, turning both into strings when it is built; equality depends on
 * the key alone.
 */
package com.cyratra.flutter.lightnetwork.url_components;

import android.text.TextUtils;

public class UrlParameter {
    public String mKey;
    public String mValue;

    public UrlParameter(Object key, Object value) {
        this.mKey = String.valueOf(key);
        this.mValue = String.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        // Equal keys with different values count as equal, so ("page", 1) equals ("page", 2);
        // otherwise identity decides.
        if (obj != null && obj instanceof UrlParameter && ((UrlParameter) obj).mKey != null && ((UrlParameter) obj).mKey.equals(this.mKey)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Every instance shares the class hash, which keeps hashing consistent with key-only
        // equality.
        return this.getClass().hashCode();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.mKey);
    }
}
