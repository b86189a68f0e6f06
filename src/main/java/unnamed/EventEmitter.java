/*
 * Passes each processing input into a shared flow built with DROP_OLDEST overflow, which getEvents
 * exposes to readers.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class EventEmitter implements ProcessingStep {
    public final ValueSink events = SharedFlowFactory.createDefault(0, 16, BufferOverflow.DROP_OLDEST, 1, null);

    @Override
    public Object process(ProcessingInput processingInput, SuspendContinuation continuation) {
        // The suspension marker is returned unchanged so the caller's coroutine suspends; any
        // other result completes with Unit.
        Object emit = getEvents().emit(processingInput, continuation);
        if (emit == SuspendMarkers.coroutineSuspended()) {
            return emit;
        }
        return UnitInstance.INSTANCE;
    }

    @Override
    public boolean canProcess(ProcessingInput processingInput) {
        // This check already hands the input to tryEmit, so when it returns true the input has
        // been emitted.
        return getEvents().tryEmit(processingInput);
    }

    @Override
    public ValueSink getEvents() {
        return events;
    }
}
