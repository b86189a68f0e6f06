package unnamed;

import android.content.Context;
import android.os.Build;

/** The device as the reader's analytics events describe it. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Maker, model and Android release, e.g. "Google Pixel 8, Android 15". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
