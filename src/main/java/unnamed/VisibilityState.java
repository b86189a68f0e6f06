/*
 * Two-state visibility value with one shared instance per state, held in static fields.
 * Companion.fromFlag maps true to Shown.shown and false to hidden, so its results can be compared
 * with ==.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class VisibilityState {
    public static final Companion Companion = new Companion(null);
    public static final Hidden hidden = new Hidden();

    public VisibilityState() {
    }

    public VisibilityState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final Hidden getHidden() {
        return hidden;
    }

    public static final class Companion {
        public Companion() {
        }

        public final VisibilityState fromFlag(boolean isShown) {
            // Returns an existing instance and never allocates a new one.
            return isShown ? Shown.shown : getHidden();
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final class Hidden extends VisibilityState {
        public Hidden() {
            super(null);
        }
    }

    public static final class Shown extends VisibilityState {
        public static final Shown shown = new Shown();

        public Shown() {
            super(null);
        }
    }
}
