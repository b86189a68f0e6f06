/*
 * Contract for an event tracker: withConfig returns a configured tracker, track records an event
 * with a map, and sendEvent is a Kotlin suspend function, hence its Continuation parameter.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;

import sg.com.selsadex.platform.android.cablecar.CableCarConfig;
import sg.com.selsadex.platform.android.cablecar.CableCarEvent;

public interface CableCarTracker {
    CableCarTracker withConfig(CableCarConfig cableCarConfig);
    void setUserId(String userId);
    Object sendEvent(Continuation continuation);
    void track(CableCarEvent cableCarEvent, Map map);
}
