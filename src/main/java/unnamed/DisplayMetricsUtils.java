package unnamed;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

/** Screen units of the reader's panels. */
public final class DisplayMetricsUtils {
    private DisplayMetricsUtils() {
    }

    /** dp to whole pixels, e.g. 50 dp at density 2.0 is 100 px. */
    public static int dpToPx(DisplayMetrics metrics, int dp) {
        return Math.round(dp * metrics.density);
    }

    public static int getWidth(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getDisplayHeight(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }
}
