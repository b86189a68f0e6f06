/*
 * Handle for an observable instrument or batch callback; closing it removes its callback
 * registration from the owning registry. One class serves every observable counter, gauge and
 * up-down counter type. The AtomicBoolean makes close take effect only once, and repeated calls
 * log a rate-limited warning without touching the registry.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SdkObservableInstrument
        implements ObservableDoubleCounter, ObservableLongCounter, ObservableDoubleGauge, ObservableLongGauge,
        ObservableDoubleUpDownCounter, ObservableLongUpDownCounter, BatchCallback {
    public static final Logger logger = Logger.getLogger(SdkObservableInstrument.class
            .getName());
    public final RateLimitedLogger log;
    public final AtomicBoolean closed;
    public final CallbackRegistry owner;
    public final CallbackRegistration callback;

    public SdkObservableInstrument(CallbackRegistry owner, CallbackRegistration callback) {
        log = new RateLimitedLogger(logger);
        closed = new AtomicBoolean(false);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void close() {
        // compareAndSet lets exactly one caller, even across threads, win the switch from false to
        // true.
        if (!closed.compareAndSet(false, true)) {
            log.log(Level.WARNING, callback + " has called close() multiple times.");
            return;
        }
        owner.removeCallback(callback);
    }

    public String toString() {
        return "SdkObservableInstrument{callback=" + callback + "}";
    }
}
