/*
 * Switches immersive full screen by setting or clearing three legacy system UI flags on the decor
 * view, and leaves every other flag as it was.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Hides and shows the status and navigation bars of an activity's window. */
public final class SystemBars {
    private SystemBars() {
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing the hide flags.
     */
    private static final int HIDDEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void hide(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | HIDDEN_FLAGS);
    }

    public static void show(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Masking out only these bits keeps any layout flags already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~HIDDEN_FLAGS);
    }
}
