/*
 * A coroutine context element with two extra operations: updateContext returns an Object, and
 * restoreContext takes a context plus an old state. DefaultImpls forwards fold and plus to the
 * standard CoroutineContext.Element defaults.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ElementHandler extends CoroutineContext.Element {

    abstract class DefaultImpls {
        public static Object fold(ElementHandler elementHandler, Object initial, ComposableContent2 operation) {
            return CoroutineContext.Element.DefaultImpls.fold(elementHandler, initial, operation);
        }

        public static CoroutineContext plus(ElementHandler elementHandler, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(elementHandler, context);
        }
    }

    void restoreContext(CoroutineContext context, Object oldState);

    Object updateContext(CoroutineContext context);
}
