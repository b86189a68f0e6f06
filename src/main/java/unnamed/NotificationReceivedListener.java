/*
 * Single-method callback receiving a NotificationReceivedEvent.
 */
package unnamed;

public interface NotificationReceivedListener {
    void onNotificationReceived(NotificationReceivedEvent event);
}
