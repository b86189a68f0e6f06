/*
 * Continuation that can be cancelled with a cause, reports whether it is active or completed, and
 * offers resume variants that carry a cancellation callback. cancelWithDefaults, reached directly
 * or through CancellableJobDefaults, supplies the default cause for callers that omitted it.
 */
package unnamed;

public interface CancellableJob
        extends Continuation {
    public void resumeWithTransform(Object value, TriFunction onCancellation);

    public boolean cancel(Throwable cause);

    boolean isActive();

    boolean isCompleted();

    Object tryResume(Object value, Object idempotent, TriFunction onCancellation);

    void completeResume(Object token);

    Object tryCancelWith(Throwable cause);

    void completeWith(Dispatcher dispatcher, Object value);

    void attachHandler(Mapper handler);

    abstract class CancellableJobDefaults {
        public static boolean cancelDefaults(CancellableJob job, Throwable cause, int defaultMask, Object superMarker) {
            return CancellableJob.cancelWithDefaults(job, cause, defaultMask, superMarker);
        }
    }

    static boolean cancelWithDefaults(CancellableJob job, Throwable cause, int defaultMask, Object superMarker) {
        // Bit 1 of defaultMask marks an omitted cause, which becomes null before cancel runs. A
        // non-null superMarker goes to Assertions.fail, and false is returned if that call
        // returns.
        if (superMarker == null) {
            if ((defaultMask & 1) != 0)
                cause = null;

            return job.cancel(cause);
        } else {
            Assertions.fail("Super calls with default arguments not supported in this target, function: cancel");
            return false;
        }
    }
}
