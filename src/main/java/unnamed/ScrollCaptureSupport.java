/*
 * Scroll-capture support level: SDK 31 and above defer to the API 31 helper, and older versions
 * get 0.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class ScrollCaptureSupport {
  public static final ScrollCaptureSupport INSTANCE = new ScrollCaptureSupport();

  public final int getSupportLevel(Context context) {
    return Build.VERSION.SDK_INT >= 31 ? ScrollCaptureSupportApi31.INSTANCE.getSupportLevel(context) : 0;
  }
}
