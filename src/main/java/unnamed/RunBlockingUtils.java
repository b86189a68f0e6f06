/*
 * Thin wrappers that run a coroutine block while blocking the calling thread until it finishes.
 * runBlocking and runBlockingDefaultContext delegate to CoroutineBuilders. runEventLoop builds a
 * BlockingCoroutine on the current thread with a given event loop, starts it, and waits for its
 * result.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

public abstract class RunBlockingUtils{
    public static final Object runBlocking(CoroutineContext context, ComposableContent2 block) {
        return CoroutineBuilders.runBlocking(context, block);
    }

    public static Object runBlockingDefaultContext(CoroutineContext context, ComposableContent2 block, int mask, Object marker) {
        // Bit 0 of mask discards the passed context. For example, mask 1 runs with
        // EmptyCoroutineContext, while mask 0 keeps the given context.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return CoroutineBuilders.runBlockingInContext(context, block);
    }

    public static final Object runEventLoop(CoroutineContext context, EventLoopBlock eventLoop, ComposableContent2 block) {
        BlockingCoroutine blockingCoroutine = new BlockingCoroutine(context, Thread.currentThread(), eventLoop);
        blockingCoroutine.start(CoroutineStart.DEFAULT, blockingCoroutine, block);
        // joinBlocking blocks the thread captured at construction until the coroutine completes,
        // then returns its result.
        return blockingCoroutine.joinBlocking();
    }
}
