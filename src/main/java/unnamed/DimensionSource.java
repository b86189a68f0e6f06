/*
 * Declares a refreshable source of width, height and depth, with an empty companion singleton.
 */
package unnamed;

public interface DimensionSource {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
    }

    void refresh();

    int getDepth();

    int getHeight();

    int getWidth();
}
