/*
 * Static accessors for the IO, main and default dispatchers, each read from its own holder.
 */
package unnamed;

public abstract class CoroutineDispatchers {

    public static final IoDispatcher getIoDispatcher() {
        return IoDispatcherHolder.INSTANCE.get();
    }

    public static final PersistentList getMainDispatcher() {
        return MainDispatcherHolder.get();
    }

    public static final DefaultDispatcher getDefaultDispatcher() {
        return DefaultDispatcherHolder.INSTANCE.get();
    }
}
