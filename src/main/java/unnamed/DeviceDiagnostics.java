/*
 * Builds short text lines for error reports. One gives the path of the app's files dir with its
 * free and total bytes; the other gives the maker, the model and the SDK level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;

/** Describes the device and its storage for error reports. */
public final class DeviceDiagnostics {
    public static final DeviceDiagnostics INSTANCE = new DeviceDiagnostics();

    private DeviceDiagnostics() {
    }

    public String describeStorage(Context context) {
        // A null context returns a fixed placeholder instead of throwing.
        if (context == null) return "no context";
        File dir = context.getFilesDir();
        return "files dir " + dir + " free " + dir.getFreeSpace() + " of " + dir.getTotalSpace() + " bytes";
    }

    public String describeDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL + " SDK " + Build.VERSION.SDK_INT;
    }
}
