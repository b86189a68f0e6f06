/*
 * Combines remote configuration across the SDK instances in a map: one method decides whether push
 * amp is on for any instance, the other finds the longest push amp sync interval.
 */
package unnamed;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.utils.CoreUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class PushAmpUtilsKt {
    /**
     * The check needs at least one enabled instance and at least one instance with push amp on,
     * but not the same instance. An empty map gives false.
     */
    public static final boolean isPushAmpEnabledForAny(Map map) {
        boolean anyInstanceEnabled = CoreUtils.isAnyInstanceEnabled(map);
        Collection instances = map.values();
        Iterator it = instances.iterator();
        boolean pushAmpEnabled = false;
        while (it.hasNext()) {
            pushAmpEnabled |= ((SdkInstance) it.next()).getRemoteConfig().getModuleStatus().isPushAmpEnabled();
        }
        return anyInstanceEnabled && pushAmpEnabled;
    }

    /**
     * Returns the largest interval across all instances; an empty map gives 0.
     */
    public static final long maxPushAmpSyncInterval(Map map) {
        long maxInterval = 0;
        Collection instances = map.values();
        Iterator it = instances.iterator();
        while (it.hasNext()) {
            maxInterval = Math.max(maxInterval, ((SdkInstance) it.next()).getRemoteConfig().getPushConfig().getPushAmpSyncInterval());
        }
        return maxInterval;
    }
}
