/*
 * Sharing strategy whose command flow emits a single START whatever the scope, so sharing begins
 * at once.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

public final class EagerlyStarted implements kotlinx.coroutines.flow.a {
    @Override
    public Flow a(SharingScope scope) {
        return FlowKt.flowOf(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
