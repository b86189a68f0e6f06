/*
 * Builds a string map of account, user and feature key, turning the numeric account ID into a
 * decimal string.
 */
package alias;

import com.renvitor.models.Settings;

import java.util.HashMap;

public final class FeatureUserParams extends HashMap<String, String> {

    public FeatureUserParams(Settings mSettings, String userId, String featureKey) {
        this.put("accountId", String.valueOf(mSettings.getAccountId()));
        this.put("userId", userId);
        this.put("featureKey", featureKey);
    }

}
