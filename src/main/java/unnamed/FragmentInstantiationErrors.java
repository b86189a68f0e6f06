/*
 * Always throws Fragment.InstantiationException, with a message made of a fixed prefix, the class
 * name and the continuation text, keeping the cause.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentInstantiationErrors {
    public static void throwInstantiationException(final Object classNameOrString, final Object messageContinuation, final Exception e) {
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + classNameOrString + messageContinuation, e);
    }
}
