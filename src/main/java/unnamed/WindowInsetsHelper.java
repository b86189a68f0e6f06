/*
 * Reads caption bar bounding rectangles from the root window insets of the activity behind a
 * context, and raises the renderer metrics' h value to clear them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Window;
import android.view.WindowInsets;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

import java.util.Collections;
import java.util.List;

public class WindowInsetsHelper {

    public List getCaptionBarRects(Context context) {
        WindowInsets rootInsets = getRootInsets(context);
        if (rootInsets == null) {
            return Collections.EMPTY_LIST;
        }
        return rootInsets.getBoundingRects(WindowInsets.Type.captionBar());
    }

    /**
     * Returns null when the context has no activity, the activity has no window, or the decor view
     * reports no root insets.
     */
    public WindowInsets getRootInsets(Context context) {
        Activity activity = ContextUtils.findActivity(context);
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView().getRootWindowInsets();
    }

    // Raises the top value to at least the bottom edge of every caption bar rect
    public void updateTopInset(Context context, FlutterRenderer.e windowMetrics) {
        List rects = getCaptionBarRects(context);
        // With h at 24 and rects whose bottoms are 40 and 30, h ends at 40; no rects leave it
        // unchanged.
        int top = windowMetrics.h;
        for (Rect rect : (List<Rect>) rects) {
            top = Math.max(top, rect.bottom);
        }
        windowMetrics.h = top;
    }
}
