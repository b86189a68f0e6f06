/*
 * Builds the map for a visitor-property sync event, with the event name fixed instead of passed in
 * as in the general event map.
 */
package alias;

import com.renvitor.models.Settings;

import java.util.HashMap;

public final class SyncVisitorParams extends HashMap<String, String> {

    public SyncVisitorParams(Settings mSettings, String userId) {
        this.put("eventName", "vwo_syncVisitorProp");
        this.put("accountId", String.valueOf(mSettings.getAccountId()));
        this.put("userId", userId);
    }

}
