/*
 * Null-checks content, passes it through w4f.f, then invokes the result with the composer.
 */
package unnamed;

public abstract class ContextInvoker {
    public static final void dispatchInvocation(
            qt1 composer, ComposableContent2 content) {
        content.getClass();
        ((ComposableContent2) w4f.f(content, 2))
                .invoke(composer, 1);
    }
}
