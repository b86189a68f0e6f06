// Stand-in for the feature-flag SDK (outside code, not served): the user a flag is decided for.
package com.renvitor.models.user;

public class RenvitorUserContext {
    private final String id;

    public RenvitorUserContext(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getIdBasedOnSpecificCondition() {
        return id;
    }
}
