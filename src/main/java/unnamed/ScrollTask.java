package unnamed;

/** A refresh posted to a view's animation frame; once cancelled it no longer runs. */
public abstract class ScrollTask implements Runnable {
    private volatile boolean cancelled;

    public abstract void refresh();

    @Override
    public void run() {
        if (!cancelled) {
            refresh();
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        return true;
    }
}
