/*
 * Stream that takes values through suspending emit or boolean offerValue, can clear them, and
 * exposes a snapshot.
 */
package unnamed;

public interface ValueSink extends SharedStream, StreamCollector {
    void clearValues();

    @Override
    Object emit(Object value, SuspendContinuation continuation);

    boolean offerValue(Object value);

    StateStream snapshot();
}
