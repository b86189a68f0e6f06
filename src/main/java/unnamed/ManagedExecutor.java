package unnamed;

import io.opentelemetry.sdk.common.CompletableResultCode;

import java.io.Closeable;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

/**
 * Executor contract whose invokeAll and shutdown return asynchronous result codes. Closing it asks
 * for shutdown and then blocks for up to ten seconds waiting for that result.
 */
public interface ManagedExecutor extends Closeable {

    CompletableResultCode invokeAll(Collection tasks);

    CompletableResultCode shutdown();
    
    @Override
    default void close() {
        shutdown().join(10L, TimeUnit.SECONDS);
    }
}
