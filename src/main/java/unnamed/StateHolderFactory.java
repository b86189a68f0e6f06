/*
 * Returns a new DefaultComponentFactory built from the given runtime and source on each call.
 */
package unnamed;

public abstract class StateHolderFactory {
    public static final ComponentFactory createStateHolder(final ComponentSource source, final androidx.compose.runtime.b runtime) {
        return new DefaultComponentFactory(runtime, source);
    }
}
