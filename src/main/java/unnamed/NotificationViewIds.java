/*
 * Holds mutable static integer view ids, one for each named view of notification and media-control
 * layouts. The fields are not final, so any code can reassign them, and readers see whatever value
 * is current.
 */
package unnamed;

public abstract class NotificationViewIds {
    public static int action0 = 0x7f0b0035;
    public static int action_divider = 0x7f0b0045;
    public static int cancel_action = 0x7f0b00da;
    public static int chronometer = 0x7f0b010a;
    public static int end_padder = 0x7f0b017e;
    public static int icon = 0x7f0b0226;
    public static int info = 0x7f0b0245;
    public static int line1 = 0x7f0b0272;
    public static int line3 = 0x7f0b0273;
    public static int media_actions = 0x7f0b02a7;
    public static int media_controller_compat_view_tag = 0x7f0b02a8;
    public static int notification_main_column = 0x7f0b0336;
    public static int notification_main_column_container = 0x7f0b0337;
    public static int right_side = 0x7f0b03ae;
    public static int status_bar_latest_event_content = 0x7f0b040e;
    public static int text = 0x7f0b0434;
    public static int text2 = 0x7f0b0435;
    public static int time = 0x7f0b0451;
    public static int title = 0x7f0b0452;
}
