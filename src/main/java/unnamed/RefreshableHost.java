/*
 * Extends OneSignalNotification with one refresh call that takes and returns nothing.
 */
package unnamed;

public interface RefreshableHost extends OneSignalNotification {
    void refresh();
}
