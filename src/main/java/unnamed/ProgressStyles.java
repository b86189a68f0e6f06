/*
 * Creates a new, unconfigured Notification.ProgressStyle on each call.
 */
package unnamed;

import android.app.Notification;

public abstract class ProgressStyles {
    public static Notification.ProgressStyle createProgressStyle() {
        return new Notification.ProgressStyle();
    }
}
