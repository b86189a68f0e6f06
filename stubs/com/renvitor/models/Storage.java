// Stand-in for the feature-flag SDK (outside code, not served): a stored decision, by its experiment key.
package com.renvitor.models;

public class Storage {
    private final String experimentKey;

    public Storage(String experimentKey) {
        this.experimentKey = experimentKey;
    }

    public String getExperimentKey() {
        return experimentKey;
    }
}
