// Stand-in for the feature-flag SDK (outside code, not served): a campaign (rule) with its variations.
package com.renvitor.models;

import java.util.List;

public class Campaign {
    private final Integer id;
    private final String key;
    private final String type;
    private final String salt;
    private final List<Variation> variations;

    public Campaign(Integer id, String key, String type, String salt, List<Variation> variations) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.salt = salt;
        this.variations = variations;
    }

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getSalt() {
        return salt;
    }

    public List<Variation> getVariations() {
        return variations;
    }
}
