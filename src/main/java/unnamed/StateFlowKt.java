/*
 * Creates state flows, storing a null initial value as the NULL surrogate object, and exposes two
 * marker symbols, NONE and PENDING. buffer returns the state flow itself when the requested
 * buffering would change nothing, and otherwise fuses the flow into a shared-flow buffer.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class StateFlowKt {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");

    public static final MutableStateFlow MutableStateFlow(Object value) {
        return new StateFlowImpl(value == null ? NullSurrogate.NULL : value);
    }

    public static final Symbol getNONE() {
        return NONE;
    }

    public static final Symbol getPENDING() {
        return PENDING;
    }

    public static final Flow buffer(StateFlow flow, kotlin.coroutines.d context, int capacity, BufferOverflow overflow) {
        // a capacity of 0..1 or -2 (buffered) with DROP_OLDEST changes nothing for a state flow
        if ((capacity >= 0 && capacity < 2 || capacity == -2) && overflow == BufferOverflow.DROP_OLDEST) {
            return flow;
        }
        return SharedFlows.fuseSharedFlow(flow, context, capacity, overflow);
    }
}
