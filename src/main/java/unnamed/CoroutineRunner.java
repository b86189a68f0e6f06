/*
 * Runs a composable content function, blocking the current thread, within a coroutine context.
 * runWithContext checks whether the context has an element under kotlin.coroutines.c.v0. If it has
 * none, a new loop from LoopRegistry is added to the context. Either way, the context is combined
 * with RootScope and passed with the loop to CoroutineBuilders.executeBlocking.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;

public abstract class CoroutineRunner {
    public static final Object runWithContext(kotlin.coroutines.d context, ComposableContent2 contentFunction) {
        LoopDispatcher coroutineDispatcher;
        kotlin.coroutines.d combinedContext;
        // Without an interceptor in the context, a loop is created and added to it
        if (context.get(kotlin.coroutines.c.v0) == null) {
            coroutineDispatcher = LoopRegistry.INSTANCE.obtain();
            combinedContext = ContextBuilder.combine(RootScope.INSTANCE, context.plus(coroutineDispatcher));
        } else {
            // The element already present stays in the context, so only the registry's current
            // loop is fetched and the context is not extended.
            coroutineDispatcher = LoopRegistry.INSTANCE.current();
            combinedContext = ContextBuilder.combine(RootScope.INSTANCE, context);
        }
        return CoroutineBuilders.executeBlocking(combinedContext, coroutineDispatcher, contentFunction);
    }

    /**
     * A default-argument bridge: bit 0 of mask set means context was omitted and is replaced by
     * EmptyCoroutineContext. This path calls CoroutineBuilders.startBlocking, not runWithContext.
     */
    public static Object runWithContext$default(kotlin.coroutines.d context, ComposableContent2 composableContent2, int mask, Object object) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.a;
        }
        return CoroutineBuilders.startBlocking(context, composableContent2);
    }
}
