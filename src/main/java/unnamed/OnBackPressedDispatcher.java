/*
 * Routes back presses through one lazily created BackCallback, whose Dispatcher handle is built
 * around a lambda that runs the fallback Runnable if one was supplied. Registry entries are
 * wrapped into RegistryCallbacks and added to that handle. Plain entries are added at once.
 * Lifecycle-bound entries are handled by a LifecycleCallbackObserver that adds and cancels them as
 * the owner starts, stops and is destroyed. Enabled-state changes reported to the BackCallback are
 * stored in enabled and passed on to the optional Consumer. Any call that reaches
 * getDispatcherHandle creates the BackCallback on first use.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

import androidx.core.util.Consumer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.LazyKt;

public final class OnBackPressedDispatcher {

    /**
     * Filled on the first getBackCallback call; until then neither the BackCallback nor its
     * Dispatcher handle exists.
     */
    public final kotlin.Lazy callbackLazy;

    public final Runnable onBackPressedFallback;

    public final Consumer onEnabledChangedListener;

    public boolean enabled;

    public OnBackPressedDispatcher(Runnable onBackPressed) {
        this(onBackPressed, null);
    }

    public OnBackPressedDispatcher(Runnable onBackPressed, Consumer onEnabledChanged) {
        onBackPressedFallback = onBackPressed;
        onEnabledChangedListener = onEnabledChanged;
        callbackLazy = LazyKt.lazy(() -> createCallback(this));

    }

    public static BackCallback createCallback(OnBackPressedDispatcher dispatcher) {
        return dispatcher.new BackCallback();
    }

    public static void removeObserver(Lifecycle lifecycle, LifecycleCallbackObserver observer) {
        lifecycle.removeObserver(observer);
    }

    public static final Runnable getOnBackPressed(OnBackPressedDispatcher dispatcher) {
        return dispatcher.onBackPressedFallback;
    }

    public static final Consumer getOnEnabledChanged(OnBackPressedDispatcher dispatcher) {
        return dispatcher.onEnabledChangedListener;
    }

    /**
     * Called from BackCallback.onEnabledChanged before the listener runs, so the listener sees
     * enabled already updated.
     */
    public static final void setEnabledFlag(OnBackPressedDispatcher dispatcher, boolean enabled) {
        dispatcher.enabled = enabled;
    }

    public final void addCallback(OnBackPressedRegistry onBackPressedCallback) {
        onBackPressedCallback.getClass();
        // The entry is bound with no owner and added to the handle right away, with no lifecycle
        // observer involved.
        OnBackPressedRegistry.RegistryCallback callback = onBackPressedCallback.createCallback(new CallbackBinding(onBackPressedCallback, null, 2, null));
        Dispatcher.addCallback(getDispatcherHandle(), callback, 0, 2, null);
    }

    public final void addCallback(LifecycleOwner owner, OnBackPressedRegistry onBackPressedCallback) {
        owner.getClass();
        onBackPressedCallback.getClass();
        Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner never emits ON_START again, so nothing is created, registered or
        // observed for it.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        OnBackPressedRegistry.RegistryCallback callback = onBackPressedCallback.createCallback(new CallbackBinding(onBackPressedCallback, owner));

        // With BuildFlags.DEBUG set, the callback is added now but disabled; the observer then
        // only toggles its enabled state instead of adding and cancelling it.
        if (BuildFlags.DEBUG) {
            callback.setEnabledState(false);
            Dispatcher.addCallback(getDispatcherHandle(), callback, 0, 2, null);
        }
        LifecycleCallbackObserver observer = new LifecycleCallbackObserver(callback, this, lifecycle);
        lifecycle.addObserver(observer);
        // Registers a cancellable on the entry that removes the observer from the lifecycle, so
        // after it runs, later ON_START events no longer re-add the callback.
        onBackPressedCallback.addCancellable(() -> removeObserver(lifecycle, observer));
    }

    public final Dispatcher getDispatcherHandle() {
        return getBackCallback().getHandle();
    }

    /**
     * Removes the BackCallback, first creating it through the lazy value if it did not exist yet.
     */
    public final void cancelCallback() {
        getBackCallback().removeCallback();
    }

    public final BackCallback getBackCallback() {
        return (BackCallback) callbackLazy.getValue();
    }

    public final void registerOnBackInvokedCallbacks(OnBackInvokedDispatcher dispatcher) {
        dispatcher.getClass();
        // Both callbacks go onto the same handle: OverlayCallback with priority 1 and BaseCallback
        // with priority 0.
        getDispatcherHandle().addCallbackWithPriority(new OverlayCallback(dispatcher), 1);
        getDispatcherHandle().addCallbackWithPriority(new BaseCallback(dispatcher), 0);
    }

    public final class BackCallback extends DispatchedInput {
        public final Dispatcher dispatcher;

        public BackCallback() {

            // The handle's action runs the fallback Runnable only when one was supplied;
            // register(this) is called before the field is assigned.
            Dispatcher handle = new Dispatcher(() -> invokeFallback(OnBackPressedDispatcher.this));
            handle.register(this);
            dispatcher = handle;
        }

        public static void invokeFallback(OnBackPressedDispatcher dispatcher) {
            Runnable runnable = OnBackPressedDispatcher.getOnBackPressed(dispatcher);
            if (runnable != null) {
                runnable.run();
            }
        }

        /**
         * Stores the new state on the outer dispatcher first, then notifies the optional Consumer,
         * which is skipped when null.
         */
        @Override
        public void onEnabledChanged(boolean enabled) {
            OnBackPressedDispatcher.setEnabledFlag(OnBackPressedDispatcher.this, enabled);
            Consumer listener = OnBackPressedDispatcher.getOnEnabledChanged(OnBackPressedDispatcher.this);
            if (listener != null) {
                listener.accept(enabled);
            }
        }

        public final void removeCallback() {
            remove();
        }

        public final Dispatcher getHandle() {
            return dispatcher;
        }
    }
}
