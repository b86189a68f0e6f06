package unnamed;

/**
 * Millisecond time source that can be set and reset, and that can also post Runnable tasks and
 * report whether it is ready.
 */
public interface TimeSource2 {
    long getTimeMillis();

    void reset();

    void setTimeMillis(long timeMillis);

    void postTask(Runnable task);

    boolean isReady();
}
