/*
 * Exposes Android string resource ids for the debugger screens as public static int fields, copied
 * from R.string when the class initializes. None of the fields is final, so any code can reassign
 * them, and readers see whatever value was stored last. Being abstract, the class cannot be
 * instantiated directly; its members are reached statically.
 */
package unnamed;

public abstract class DebuggerStringIds {
    /**
     * Each field name matches its R.string resource name, so a field can be traced straight to the
     * resource it mirrors.
     */
    public static int moe_debugger_wrong_workspace_id_message = R.string.moe_debugger_wrong_workspace_id_message;
    public static int moe_debugger_wrong_environment = R.string.moe_debugger_wrong_environment;
    public static int moe_debugger_device_info_device_id = R.string.moe_debugger_device_info_device_id;
    public static int moe_debugger_device_info_heading_text = R.string.moe_debugger_device_info_heading_text;
    public static int moe_debugger_activity_label = R.string.moe_debugger_activity_label;
    public static int moe_debugger_na_text = R.string.moe_debugger_na_text;
    public static int moe_debugger_info_end_time = R.string.moe_debugger_info_end_time;
    public static int moe_debugger_info_log_level = R.string.moe_debugger_info_log_level;
    public static int moe_debugger_info_start_time = R.string.moe_debugger_info_start_time;
    public static int moe_debugger_info_heading_text = R.string.moe_debugger_info_heading_text;
    public static int moe_debugger_account_info_heading_text = R.string.moe_debugger_account_info_heading_text;
    public static int moe_debugger_account_info_workspace_id = R.string.moe_debugger_account_info_workspace_id;
    public static int moe_debugger_account_info_environment = R.string.moe_debugger_account_info_environment;
    /**
     * Ids for the start, stop and extend button labels are declared next to each other.
     */
    public static int moe_debugger_info_start_button_text = R.string.moe_debugger_info_start_button_text;
    public static int moe_debugger_info_stop_button_text= R.string.moe_debugger_info_stop_button_text;
    public static int moe_debugger_info_extend_button_text= R.string.moe_debugger_info_extend_button_text;
    public static int moe_debugger_share_subject = R.string.moe_debugger_share_subject;
    public static int moe_debugger_info = R.string.moe_debugger_info;
    public static int moe_debugger_user_info_heading_text = R.string.moe_debugger_user_info_heading_text;
    public static int moe_debugger_enable_log_update_message = R.string.moe_debugger_enable_log_update_message;
    public static int moe_debugger_disable_log_update_message = R.string.moe_debugger_disable_log_update_message;
    public static int moe_debugger_timing_update_message = R.string.moe_debugger_timing_update_message;
    public static int moe_debugger_share_error_text = R.string.moe_debugger_share_error_text;
    public static int moe_debugger_user_info_unique_id = R.string.moe_debugger_user_info_unique_id;
    public static int moe_debugger_share_text = R.string.moe_debugger_share_text;

}
