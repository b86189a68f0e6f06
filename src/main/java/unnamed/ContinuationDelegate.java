/*
 * Wraps a Continuation but reports a separately supplied CoroutineContext. Resumption passes
 * straight to the wrapped continuation, while getContext returns the supplied context.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationDelegate implements Continuation, StackFrame {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContinuationDelegate(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public StackFrame getCallerFrame() {
        // Returns the wrapped continuation as the caller frame only when it is a StackFrame;
        // otherwise returns null.
        return this.delegate instanceof StackFrame ? (StackFrame)this.delegate : null;
    }

    @Override
    public CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object result) {
        this.delegate.resumeWith(result);
    }
}
