/*
 * Pairs a StateFlow with a Job and forwards collect and getValue straight to that upstream flow.
 * Fusion passes this wrapper, not the upstream, to StateFlowKt.fuseStateFlow.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class JobFlow implements StateFlow, FusibleFlow, CancellableFlow {

    private final kotlinx.coroutines.Job job;
    public final StateFlow upstream;

    public JobFlow(StateFlow upstream, kotlinx.coroutines.Job job) {
        this.upstream = upstream;
        this.job = job;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return this.upstream.collect(collector, continuation);
    }

    @Override
    public FusibleFlow fuse(kotlin.coroutines.CoroutineContext context, int capacity, BufferOverflow bufferOverflow) {
        return StateFlowKt.fuseStateFlow(this, context, capacity, bufferOverflow);
    }

    @Override
    public Object getValue() {
        return this.upstream.getValue();
    }
}
