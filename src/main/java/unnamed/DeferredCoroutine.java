/*
 * Adapts AbstractCoroutine to the Deferred interface: await and getCompleted forward to the
 * inherited awaitInternal and getCompletedInternal, so all completion state lives in the
 * superclass.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

// coroutine whose result can be awaited or read once it has completed
public class DeferredCoroutine extends AbstractCoroutine implements Deferred {

    public DeferredCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    /**
     * await routes through this static helper, which returns awaitInternal's result unchanged.
     */
    public static Object awaitImpl(DeferredCoroutine deferredCoroutine, Continuation continuation) {
        Object result = deferredCoroutine.awaitInternal(continuation);
        CoroutineIntrinsics.getCoroutineSuspended();
        return result;
    }

    @Override
    public Object await(Continuation continuation) {
        return awaitImpl(this, continuation);
    }

    @Override
    public Object getCompleted() {
        return getCompletedInternal();
    }


}
