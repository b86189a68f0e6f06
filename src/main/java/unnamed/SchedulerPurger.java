/*
 * Keeps a registry of scheduled thread-pool executors and, when enabled, runs one background
 * scheduler that regularly purges cancelled tasks from each and drops those already shut down.
 * Loading the class reads the rx2.purge-enabled and rx2.purge-period-seconds system properties and
 * starts that purge service. newPurgeScheduler creates a single-thread scheduler and registers it.
 */
package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class SchedulerPurger {
    public static final AtomicReference PURGE_SERVICE = new AtomicReference<>();
    public static final boolean PURGE_ENABLED;
    public static final int PURGE_PERIOD_SECONDS;
    /**
     * Used as a concurrent set, with each executor stored as both key and value.
     */
    public static final Map PURGE_REGISTRY = new ConcurrentHashMap<>();

    public static ScheduledExecutorService newPurgeScheduler(ThreadFactory threadFactory) {
        ScheduledExecutorService service = Executors.newScheduledThreadPool(1, threadFactory);
        registerExecutor(PURGE_ENABLED, service);
        return service;
    }

    /**
     * Only the exact text true gives true; any other non-null value gives false. A missing value
     * or a failing reader falls back to defaultValue. When enabled is false, nothing is read and
     * disabledValue is returned.
     */
    public static boolean getBooleanProperty(boolean enabled, String name, boolean defaultValue, boolean disabledValue, PropertyFunction reader) {
        if (enabled) {
            try {
                String value = (String) reader.apply(name);
                if (value != null) {
                    return "true".equals(value);
                }
            } catch (Throwable ignored) {
                // fall back to the default value
            }
            return defaultValue;
        }
        return disabledValue;
    }

    public static int getIntProperty(boolean enabled, String name, int defaultValue, int disabledValue, PropertyFunction reader) {
        if (enabled) {
            try {
                String value = (String) reader.apply(name);
                if (value != null) {
                    // A non-numeric value throws NumberFormatException, which the catch turns into
                    // defaultValue. For example, "abc" gives a purge period of 1.
                    return Integer.parseInt(value);
                }
            } catch (Throwable ignored) {
                // fall back to the default value
            }
            return defaultValue;
        }
        return disabledValue;
    }

    public static void startPurge() {
        tryStartPurge(PURGE_ENABLED);
    }

    static {
        SystemPropertyReader reader = new SystemPropertyReader();
        // PURGE_ENABLED is assigned inside the argument list, so it is set before the period is
        // read. The period property is read only when purging is enabled; otherwise the period
        // becomes 1.
        PURGE_PERIOD_SECONDS = getIntProperty(
                PURGE_ENABLED = getBooleanProperty(true, "rx2.purge-enabled", true, true, reader),
                "rx2.purge-period-seconds", 1, 1, reader);
        // Runs after both values are set, because tryStartPurge uses PURGE_PERIOD_SECONDS for the
        // schedule.
        startPurge();
    }

    public static void tryStartPurge(boolean enabled) {
        if (enabled) {
            // Retries a compare-and-set race. If another thread installed a service first, the new
            // one is shut down and the next pass sees the installed one and returns, so at most
            // one purge service is kept.
            while (true) {
                AtomicReference serviceRef = PURGE_SERVICE;
                ScheduledExecutorService current = (ScheduledExecutorService) serviceRef.get();
                if (current != null) {
                    return;
                }
                ScheduledExecutorService created = Executors.newScheduledThreadPool(1,
                        new RxThreadFactory("RxSchedulerPurge"));
                if (serviceRef.compareAndSet(current, created)) {
                    PurgeTask task = new PurgeTask();
                    int period = PURGE_PERIOD_SECONDS;
                    // The first purge runs after one period and then every period seconds; with
                    // the default of 1 that is once a second.
                    created.scheduleAtFixedRate(task, period, period, TimeUnit.SECONDS);
                    return;
                }
                created.shutdownNow();
            }
        }
    }

    public static void registerExecutor(boolean enabled, ScheduledExecutorService service) {
        // Only ScheduledThreadPoolExecutor instances are recorded, because PurgeTask treats every
        // key as that type and calls purge on it.
        if (enabled && service instanceof ScheduledThreadPoolExecutor) {
            PURGE_REGISTRY.put(service, service);
        }

    }

    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            // Iterates over a copy of the keys so removals during the loop do not disturb
            // iteration. Executors that are already shut down are removed instead of purged.
            for (ScheduledThreadPoolExecutor executor : new ArrayList<ScheduledThreadPoolExecutor>(SchedulerPurger.PURGE_REGISTRY.keySet())) {
                if (executor.isShutdown()) {
                    SchedulerPurger.PURGE_REGISTRY.remove(executor);
                    continue;
                }
                executor.purge();
            }
        }
    }

    public static final class SystemPropertyReader implements PropertyFunction {
        public String read(String key) {
            return System.getProperty(key);
        }

        @Override
        public Object apply(Object key) {
            return read((String) key);
        }
    }
}
