/*
 * Shared singleton dispatcher built from the scheduler settings. It refuses to close, and for
 * parallelism requests that reach the core pool size it returns itself.
 */
package unnamed;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    public DefaultDispatcher() {
        super(SchedulerSettings.corePoolSize, SchedulerSettings.maxPoolSize, SchedulerSettings.idleWorkerKeepAliveNanos, SchedulerSettings.schedulerName);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public DispatcherBase limitedParallelism(int parallelism, String name) {
        ParallelismChecks.checkParallelism(parallelism);
        // A limit at or above the core pool size restricts nothing, so this dispatcher or a named
        // view of it is returned. With corePoolSize 8, for example, requests for 8 or 12 both land
        // here, and only a request for 7 or less goes to the superclass.
        if (parallelism >= SchedulerSettings.corePoolSize) {
            return ParallelismChecks.namedOrThis(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
