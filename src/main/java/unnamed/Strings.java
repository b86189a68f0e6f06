/*
 * Holds resource ids for two location-permission strings as static int fields.
 */
package unnamed;

public final class Strings {
    public static int location_permission_name_for_title = 0x7f1502e6;
    public static int location_permission_settings_message = 0x7f1502e7;

    private Strings() {
    }
}
