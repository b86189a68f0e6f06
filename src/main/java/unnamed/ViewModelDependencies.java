/*
 * Holds a saved state handle, a value mapper and a callback, all fixed in the constructor, for a
 * ViewModelFactory implementation that declares no methods of its own.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelDependencies implements ViewModelFactory {
    public final SavedStateHandle savedStateHandle;
    public final ValueMapper repository;
    public final Callback3 dispatcher;

    public ViewModelDependencies(SavedStateHandle savedStateHandle, ValueMapper repository, Callback3 dispatcher) {
        this.savedStateHandle = savedStateHandle;
        this.repository = repository;
        this.dispatcher = dispatcher;
    }
}
