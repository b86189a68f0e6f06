/*
 * Loads the native graphics path library once, when the class is first initialized.
 */
package unnamed;

public abstract class GraphicsPathNative {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored.
         */
        public Companion(a03 marker) {
            this();
        }
    }

    static {
        System.loadLibrary("androidx.graphics.path");
    }
}
