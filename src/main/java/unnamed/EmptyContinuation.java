package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/*
 * A continuation with an empty context that ignores the result it is resumed with.
 */
public final class EmptyContinuation implements m42 {

    /**
     * One shared instance; the class holds no state.
     */
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    public CoroutineContext getContext() {
        return emptyContext;
    }

    public static final CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

    /**
     * The result is discarded, including a failed one, so errors resumed into this continuation go
     * unreported.
     */
    public void resumeWith(Object result) {
    }
}
