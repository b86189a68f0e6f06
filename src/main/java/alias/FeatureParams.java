/*
 * Wraps one feature key as the only entry of a string map.
 */
package alias;

import java.util.HashMap;

public final class FeatureParams extends HashMap<String, String> {

    public FeatureParams(String featureKey) {
        this.put("featureKey", featureKey);
    }

}
