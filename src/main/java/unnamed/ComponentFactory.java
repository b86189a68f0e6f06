/*
 * Declares two methods that each build a ProviderResult from a ComposableFunction.
 */
package unnamed;

public interface ComponentFactory extends ProviderBase {
    ProviderResult createPrimary(ComposableFunction composableFunction);

    ProviderResult createSecondary(ComposableFunction composableFunction);
}
