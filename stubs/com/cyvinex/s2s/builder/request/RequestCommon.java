// Stand-in for the media-measurement SDK (outside code, not served): a request of one type with its fields.
package com.cyvinex.s2s.builder.request;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RequestCommon {
    protected final Map<String, String> fields = new LinkedHashMap<>();

    public abstract String getRequestType();

    public Map<String, String> getFields() {
        return fields;
    }
}
