package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Small helpers for handling {@link AtomicReference} values.
 */
public abstract class AtomicReferenceUtils {

    /**
     * Creates a reference that is initially unset.
     *
     * @param <T> reference type
     * @return an empty {@link AtomicReference}
     */
    public static <T> AtomicReference<T> createEmptyReference() {
        // The reference starts out holding null.
        AtomicReference<T> reference = new AtomicReference<T>(null);
        return wrapReference(reference);
    }

    /**
     * Returns the provided reference as-is.
     *
     * @param <T> reference type
     * @param value reference to wrap
     * @return the original reference
     */
    public static <T> AtomicReference<T> wrapReference(AtomicReference<T> value) {
        return value;
    }

    /**
     * Passes the stored value to {@link ReferenceChecks#checkValue(Object)}.
     *
     * @param <T> reference type
     * @param value reference to inspect
     * @return always {@code null}
     */
    public static final <T> T assertSet(AtomicReference<T> value) {
        ReferenceChecks.checkValue(value.get());
        // Always null, whatever the reference holds.
        return null;
    }
}
