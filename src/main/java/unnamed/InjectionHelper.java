package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the screens that want their views: a screen makes its own helper current (swap) while
 * it is created, registers itself (bind), and after each setContentView/onCreateView the helper
 * hands the layout's ViewFinder to every registered screen (inject).
 */
public final class InjectionHelper {
    private static InjectionHelper current;
    private final List<Injectable> injectables = new ArrayList<>();

    /** Makes helper the current one and returns the one it replaces (null for none). */
    public static InjectionHelper swap(InjectionHelper helper) {
        InjectionHelper previous = current;
        current = helper;
        return previous;
    }

    /** Registers the screen with the current helper; with none current, nothing is registered. */
    public static void bind(Injectable injectable) {
        if (current != null && !current.injectables.contains(injectable)) {
            current.injectables.add(injectable);
        }
    }

    public void inject(ViewFinder finder) {
        for (Injectable injectable : new ArrayList<>(injectables)) {
            injectable.onViewChanged(finder);
        }
    }
}
