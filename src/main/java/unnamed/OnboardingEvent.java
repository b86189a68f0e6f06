/*
 * Defines onboarding events, each a singleton subclass that passes a fixed event name string up to
 * this base class. Every subclass shown compares equal to any instance of its own class, returns a
 * constant hash code and prints its simple class name. Because of this, separately constructed
 * instances behave like the shared INSTANCE in sets and maps.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OnboardingEvent {

    /**
     * Event name such as "ONBOARDING_START_READING"; getName returns it unchanged.
     */
    public final String name;

    public OnboardingEvent(String name) {
        this.name = name;
    }

    /**
     * The DefaultConstructorMarker overload only delegates to the one-argument constructor, and
     * every subclass here passes null for the marker.
     */
    public OnboardingEvent(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    public final String getName() {
        return name;
    }

    public static final class BrowseAllPages extends OnboardingEvent {
        /**
         * Shared instance; because equals checks only the class, a new BrowseAllPages() also
         * equals it.
         */
        public static final BrowseAllPages INSTANCE = new BrowseAllPages();

        public BrowseAllPages() {
            super("ONBOARDING_BROWSE_ALL_PAGES", null);
        }

        /**
         * Equality depends on the class alone, since the only state is the fixed name; the
         * instanceof test also makes null unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BrowseAllPages)) return false;
            return true;
        }

        /**
         * A fixed constant keeps hashCode consistent with the class-based equals, so all instances
         * hash alike.
         */
        @Override
        public int hashCode() {
            return 2143886567;
        }

        @Override
        public String toString() {
            return "BrowseAllPages";
        }
    }

    public static final class CropToShare extends OnboardingEvent {
        /**
         * Shared instance; any other CropToShare compares equal to it.
         */
        public static final CropToShare INSTANCE = new CropToShare();

        public CropToShare() {
            super("ONBOARDING_CROP_TO_SHARE", null);
        }

        /**
         * Class-only equality, the same rule as BrowseAllPages.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CropToShare)) return false;
            return true;
        }

        /**
         * Constant hash, matching the class-only equals.
         */
        @Override
        public int hashCode() {
            return -682942950;
        }

        @Override
        public String toString() {
            return "CropToShare";
        }
    }

    public static final class SectionTitle extends OnboardingEvent {
        /**
         * Shared instance; any other SectionTitle compares equal to it.
         */
        public static final SectionTitle INSTANCE = new SectionTitle();

        public SectionTitle() {
            super("ONBOARDING_SECTION_TITLE", null);
        }

        /**
         * Class-only equality, as in the other events.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SectionTitle)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -1918127475;
        }

        @Override
        public String toString() {
            return "SectionTitle";
        }
    }

    public static final class StartReading extends OnboardingEvent {
        /**
         * Shared instance; any other StartReading compares equal to it.
         */
        public static final StartReading INSTANCE = new StartReading();

        public StartReading() {
            super("ONBOARDING_START_READING", null);
        }

        /**
         * Same class-only rule, written as a single instanceof test, which is false for null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof StartReading;
        }

        @Override
        public int hashCode() {
            return -1612199964;
        }

        @Override
        public String toString() {
            return "StartReading";
        }
    }

    public static final class SwipeLeftRight extends OnboardingEvent {
        /**
         * Shared instance for the swipe event; equality below depends on the class alone.
         */
        public static final SwipeLeftRight INSTANCE = new SwipeLeftRight();

        public SwipeLeftRight() {
            super("ONBOARDING_SWIPE_LEFT_RIGHT", null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SwipeLeftRight)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 2097174997;
        }

        @Override
        public String toString() {
            return "SwipeLeftRight";
        }
    }

    /**
     * Shared instance; any other SwitchReadingView compares equal to it.
     */
    public static final class SwitchReadingView extends OnboardingEvent {
        public static final SwitchReadingView INSTANCE = new SwitchReadingView();

        public SwitchReadingView() {
            super("ONBOARDING_SWITCH_READING_VIEW", null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SwitchReadingView)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1695221667;
        }

        @Override
        public String toString() {
            return "SwitchReadingView";
        }
    }

    /**
     * Shared instance; any other ViewArchives compares equal to it.
     */
    public static final class ViewArchives extends OnboardingEvent {
        public static final ViewArchives INSTANCE = new ViewArchives();

        public ViewArchives() {
            super("ONBOARDING_VIEW_ARCHIVES", null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ViewArchives)) return false;
            return true;
        }

        /**
         * Constant hash, consistent with the class-only equals above.
         */
        @Override
        public int hashCode() {
            return -276047408;
        }

        @Override
        public String toString() {
            return "ViewArchives";
        }
    }
}
