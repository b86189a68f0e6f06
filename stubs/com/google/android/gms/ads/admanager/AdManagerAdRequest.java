// Stand-in for Google Ad Manager's AdManagerAdRequest (outside code): holds the custom targeting a request carries.
package com.google.android.gms.ads.admanager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest {
    private final Map<String, String> customTargeting;

    private AdManagerAdRequest(Map<String, String> customTargeting) {
        this.customTargeting = Collections.unmodifiableMap(new LinkedHashMap<>(customTargeting));
    }

    /**
     * This stub returns an unmodifiable Map, whereas the Mobile Ads SDK's getCustomTargeting
     * returns a Bundle.
     */
    public Map<String, String> getCustomTargeting() { return customTargeting; }

    public static class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.put(key, String.join(",", values));
            return this;
        }

        public AdManagerAdRequest build() { return new AdManagerAdRequest(customTargeting); }
    }
}
