package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views of the reader's generated screen classes. A screen makes its own helper current
 * while its superclass is created (replace/swap/replaceNotifier return the helper they displace), so
 * that register/bind/registerListener add the screen to its own helper; once the layout exists the
 * screen calls notifyViewChanged/inject/attach with itself as the ViewFinder.
 */
public final class InjectionHelper {
    private static InjectionHelper current;

    private final List<Injectable> listeners = new ArrayList<>();

    public static InjectionHelper replace(InjectionHelper helper) {
        InjectionHelper previous = current;
        current = helper;
        return previous;
    }

    public static InjectionHelper swap(InjectionHelper helper) {
        return replace(helper);
    }

    public static InjectionHelper replaceNotifier(InjectionHelper helper) {
        return replace(helper);
    }

    public static void register(Injectable listener) {
        if (current != null) {
            current.listeners.add(listener);
        }
    }

    public static void bind(Injectable listener) {
        register(listener);
    }

    public static void registerListener(Injectable listener) {
        register(listener);
    }

    public void notifyViewChanged(ViewFinder finder) {
        for (Injectable listener : new ArrayList<>(listeners)) {
            listener.onViewChanged(finder);
        }
    }

    public void inject(ViewFinder finder) {
        notifyViewChanged(finder);
    }

    public void attach(ViewFinder finder) {
        notifyViewChanged(finder);
    }
}
