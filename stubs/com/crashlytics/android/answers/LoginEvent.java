// Stand-in for Crashlytics Answers' LoginEvent (not served): the event's fields as a map.
package com.crashlytics.android.answers;

import java.util.HashMap;
import java.util.Map;

public class LoginEvent {

    private final Map<String, Object> attributes = new HashMap<>();

    public LoginEvent putMethod(String method) {
        attributes.put("method", method);
        return this;
    }

    public LoginEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    /**
     * Unlike Answers, custom attributes share one map with method and success.
     */
    public LoginEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public Map<String, Object> getAttributes() {
        return new HashMap<>(attributes);
    }
}
