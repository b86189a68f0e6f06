/*
 * afterResume passes the recovered state straight to the wrapped continuation on the current
 * thread. afterCompletion instead resumes the intercepted form through resumeCancellableWith,
 * which lets the continuation's dispatcher run it. The continuation also serves as the caller
 * stack frame when it implements that interface.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;

/**
 * Coroutine that hands its final state back to the wrapped continuation.
 */
public class UndispatchedCoroutine extends kotlinx.coroutines.AbstractCoroutine<Object> implements CoroutineStackFrame {
    public final Continuation continuation;

    public UndispatchedCoroutine(kotlin.coroutines.CoroutineContext context, Continuation continuation) {
        super(context, true, true);
        this.continuation = continuation;
    }

    public void onStarted() { }

    @Override
    public void afterResume(Object state) {
        Continuation continuation = this.continuation;
        continuation.resumeWith(ResultRecovery.recoverResult(state, continuation));
    }

    @Override
    public void afterCompletion(Object state) {
        ContinuationResumer.resumeCancellableWith(IntrinsicsKt__IntrinsicsJvmKt.intercepted(this.continuation), ResultRecovery.recoverResult(state, this.continuation));
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        // Returns null when the continuation is not a CoroutineStackFrame.
        CoroutineStackFrame callerFrame = continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
        return callerFrame;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }
}
