/*
 * Saves and restores per-feature, per-user records as JSON through a StorageWrapper, under a key
 * that combines account, SDK key, feature and user. set copies a fixed list of fields from the
 * given map into a JSON object and writes its text; get reads that text back and turns it into an
 * insertion-ordered map. Both return early, doing nothing or giving null, when the account id or
 * SDK key is missing or storageBridge has not been assigned.
 */
package unnamed;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.vwo.packages.logger.enums.LogLevelEnum;
import com.renvitor.models.user.RenvitorInitOptions;
import com.renvitor.packages.storage.Connector;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BrowserStorageConnector extends Connector {
    public final RenvitorInitOptions initOptions;
    public final String separator;
    /**
     * Assigned from outside after construction; until then reads return null and writes are
     * dropped.
     */
    public StorageWrapper storageBridge;

    public BrowserStorageConnector(RenvitorInitOptions initOptions) {
        super();
        this.initOptions = initOptions;
        this.separator = "_";
    }

    @Override
    public Object get(String featureKey, String userId) throws JSONException {
        Integer accountId = initOptions.getAccountId();
        if (accountId == null) return null;
        int accId = accountId;

        String sdkKey = initOptions.getSdkKey();
        if (sdkKey == null) return null;

        // Storage key: accountId_sdkKey_featureKey_userId
        String key = accId + separator + sdkKey + separator + featureKey + separator + userId;
        if (storageBridge != null) {

            String resultString = storageBridge.getItem(CoreUtils.concat(storageBridge.prefix, key));
            // Missing and empty entries are both logged at INFO and reported as no stored value.
            if (resultString == null || resultString.length() == 0) {
                Map<String, String> context = MapBuilders.mapOf(
                        ErrorPairFactory.of("err", "value not found in storage")
                );
                FlagLogger.LOGGER.log(
                        LogLevelEnum.INFO,
                        "ERROR_READING_DATA_FROM_BROWSER_STORAGE",
                        context,
                        null
                );
                return null;
            }


            JSONObject jsonObject;
            // Stored text that is not a JSON object makes this throw JSONException to the caller.
            jsonObject = new JSONObject(resultString);

            Map<Object, Object> resultMap = new LinkedHashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                resultMap.put(k, jsonObject.get(k));
            }

            return resultMap;
        }

        return null;
    }

    @Override
    public void set(Map data) {

        Integer accountId = initOptions.getAccountId();
        if (accountId == null) return;
        int accId = accountId;

        String sdkKey = initOptions.getSdkKey();
        if (sdkKey == null) return;

        // String.valueOf turns a missing entry into "null", so the key is still built, e.g.
        // account 7, SDK key abc, no featureKey and user u1 give 7_abc_null_u1.
        String featureKey = String.valueOf(data.get("featureKey"));
        String userId = String.valueOf(data.get("userId"));

        String key = accId + separator + sdkKey + separator + featureKey + separator + userId;

        Map<String, Object> payload = new HashMap<>();
        String[] allowed = new String[]{
                "rolloutKey", "rolloutVariationId", "experimentKey", "experimentVariationId",
                "rolloutId", "experimentId", "decisionExpiryTime", "holdoutIds", "notInHoldoutIds"
        };
        // Only these fields are copied and null values are left out, so absent fields never appear
        // in the stored JSON.
        for (String k : allowed) {
            Object v = data.get(k);
            if (v != null) payload.put(k, v);
        }

        if (storageBridge != null) {
            storageBridge.setItem(CoreUtils.concat(storageBridge.prefix, key),
                    JSONObjectInstrumentation.toString(new JSONObject(payload)));
        }
    }
}
