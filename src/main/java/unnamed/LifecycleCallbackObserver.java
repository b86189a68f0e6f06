/*
 * Ties one back-press RegistryCallback to a Lifecycle. The callback becomes active on ON_START and
 * inactive on ON_STOP. On ON_DESTROY it is cancelled and this observer removes itself, so it gets
 * no further events. With BuildFlags.DEBUG set, the callback stays registered and only its enabled
 * state toggles; otherwise it is added to the dispatcher's handle on start and cancelled on stop.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallbackObserver implements LifecycleEventObserver {
    public final OnBackPressedRegistry.RegistryCallback callback;
    public final OnBackPressedDispatcher dispatcher;
    public final Lifecycle lifecycle;

    public LifecycleCallbackObserver(
            OnBackPressedRegistry.RegistryCallback callback,
            OnBackPressedDispatcher dispatcher,
            Lifecycle lifecycle) {
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // A null source or event throws NullPointerException here before any state changes.
        source.getClass();
        event.getClass();
        // Events other than start, stop and destroy fall through and change nothing.
        switch (event) {
            case ON_START:
                if (BuildFlags.DEBUG) {
                    callback.setEnabledState(true);
                } else {
                    Dispatcher.addCallback(dispatcher.getDispatcherHandle(), callback, 0, 2, null);
                }
                break;
            case ON_STOP:
                if (BuildFlags.DEBUG) {
                    callback.setEnabledState(false);
                } else {
                    callback.cancelCallback();
                }
                break;
            case ON_DESTROY:
                callback.cancelCallback();
                lifecycle.removeObserver(this);
                break;
        }
    }
}
