/*
 * Builds a platform ScrollCaptureTarget from a view, rect, point and callback; that class exists
 * only from API level 31.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public abstract class ScrollCaptureTargetFactory {

  public static ScrollCaptureTarget createTarget(View view, Rect rect, Point point, ScrollCaptureCallback callback) {
    return new ScrollCaptureTarget(view, rect, point, callback);
  }
}
