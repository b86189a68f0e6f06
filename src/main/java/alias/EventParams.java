/*
 * Builds a string map of an event name, the account as a decimal string, and the user it belongs
 * to.
 */
package alias;

import com.renvitor.models.Settings;

import java.util.HashMap;

public final class EventParams extends HashMap<String, String> {

    public EventParams(String eventName, Settings mSettings, String userId) {
        this.put("eventName", eventName);
        this.put("accountId", String.valueOf(mSettings.getAccountId()));
        this.put("userId", userId);
    }

}
