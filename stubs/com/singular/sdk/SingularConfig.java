// Stand-in for the Singular SDK's configuration (not served by any registry).
package com.singular.sdk;

import java.util.HashMap;
import java.util.Map;

public class SingularConfig {
    final String apiKey;
    final String secret;
    final Map<String, String> globalProperties = new HashMap<>();
    boolean loggingEnabled;
    int logLevel;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withGlobalProperty(String key, String value, boolean overrideExisting) {
        if (overrideExisting || !globalProperties.containsKey(key)) {
            globalProperties.put(key, value);
        }
        return this;
    }

    public SingularConfig withLoggingEnabled() {
        loggingEnabled = true;
        return this;
    }

    public SingularConfig withLogLevel(int level) {
        logLevel = level;
        return this;
    }
}
