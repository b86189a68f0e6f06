package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Flows that can perform [fuse] operations on them.
 */
public interface FusableFlow extends Flow
{
    // Calls fuse, using the default for each argument whose bit is set in mask
    static Flow fuseDefault(FusableFlow flow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow, int mask, Object superCall)
    {
        if (superCall == null)
        {
            // Mask bit 1 defaults the context, bit 2 the capacity to -3, and bit 4 the overflow to
            // SUSPEND. For example, mask 6 keeps the context and defaults the other two.
            return flow.fuse((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                    (mask & 2) != 0 ? -3 : capacity,
                    (mask & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
        }
        Failures.unsupported("Super calls with default arguments not supported in this target, function: fuse");
        return null;
    }

    public abstract Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);


}
