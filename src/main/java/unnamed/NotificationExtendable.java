package unnamed;

import androidx.core.app.NotificationCompat;

/**
 * Adds a method that accepts a NotificationCompat extender to the notification interface.
 */
public interface NotificationExtendable extends OneSignalNotification {
    void extendNotification(NotificationCompat.Extender builder);
}
