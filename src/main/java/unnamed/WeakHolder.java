/*
 * WeakReference subclass adding nothing but a typed single-referent constructor.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakHolder<T> extends WeakReference<T> {
    public WeakHolder(T referent) {
        super(referent);
    }
}
