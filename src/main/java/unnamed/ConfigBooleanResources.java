/*
 * Maps each boolean setting name to an integer identifier through public static int fields that
 * other code reads by name. The class declares no methods and, being abstract, cannot be
 * instantiated directly, so it acts as a namespace for these values.
 */
package unnamed;

public abstract class ConfigBooleanResources {
    /**
     * The fields are not final, so an assignment anywhere in the program changes the value that
     * every later reader sees.
     */
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int access_control_enable = 2131034114;
    public static int ad_view_enabled = 2131034115;
    public static int article_cutout_view_enabled = 2131034116;
    public static int article_share_enabled = 2131034117;
    public static int article_view_font_size_is_global = 2131034118;
    public static int articles_enabled = 2131034119;
    public static int bookmark_enable_in_native_portal = 2131034120;
    public static int bookmark_enable_in_reader_view_bottom_nav = 2131034121;
    /**
     * Values increase down the list but not always by one; here the value skips one past the
     * previous field, so a field's value cannot be derived from its neighbour's.
     */
    public static int bookmark_enabled_in_article = 2131034123;
    public static int bookmark_enabled_in_page = 2131034124;
    public static int calling_js_with_evalute = 2131034125;
    /**
     * A larger gap of 24 follows calling_js_with_evalute, from 2131034125 to 2131034149.
     */
    public static int config_materialPreferenceIconSpaceReserved = 2131034149;
    public static int content_share_enabled = 2131034150;
    public static int crop_should_draw_corner_resizing_arrows = 2131034151;
    public static int crop_should_draw_selection_grid_lines = 2131034152;
    public static int digital_location_auto_hide = 2131034153;
    public static int digital_location_indicator_enabled = 2131034154;
    public static int disable_activity_transition_animation = 2131034155;
    public static int display_page_view_section_bar = 2131034156;
    public static int double_tap_to_open_article = 2131034157;
    public static int enable_ads = 2131034158;
    public static int enable_auto_move_to_offline_downloaded_page = 2131034159;
    public static int enable_back_on_portal_top_bar = 2131034160;
    /**
     * Skips one value after enable_back_on_portal_top_bar.
     */
    public static int enable_crop = 2131034162;
    public static int enable_filter_issue_by_date = 2131034163;
    public static int enable_native_administration_page = 2131034164;
    public static int enable_online_article_feature = 2131034165;
    public static int enable_reader_navigation_in_top_menu = 2131034166;
    public static int enable_search = 2131034167;
    public static int enable_system_alarm_service_default = 2131034168;
    public static int enable_system_foreground_service_default = 2131034169;
    public static int enable_system_job_service_default = 2131034170;
    /**
     * A gap of 19 follows enable_system_job_service_default, from 2131034170 to 2131034189.
     */
    public static int full_screen_button_auto_disappear = 2131034189;
    public static int has_splash_screen = 2131034190;
    public static int hide_settings_menu = 2131034191;
    public static int hide_top_menu_app_icon = 2131034192;
    public static int in_app_purchase_enabled = 2131034193;
    /**
     * Names run in ASCII order, with uppercase before lowercase, which is why isSmart sits before
     * issue_auto_delete_enabled; the values rise in that same order.
     */
    public static int isSmart = 2131034194;
    public static int issue_auto_delete_enabled = 2131034196;
    /**
     * Skips two values after issue_auto_delete_enabled, from 2131034196 to 2131034199.
     */
    public static int mtrl_btn_textappearance_all_caps = 2131034199;
    public static int navigation_history_enabled = 2131034200;
    public static int portal_controls_reload = 2131034201;
    public static int portal_navigation_bar_hidden = 2131034202;
    public static int portal_navigator_enabled = 2131034203;
    public static int portal_position_event_enabled = 2131034204;
    /**
     * Skips one value after portal_position_event_enabled, and the next two fields skip one each
     * as well.
     */
    public static int pull_refresh_enabled = 2131034206;
    public static int readout_loud_enabled = 2131034208;
    public static int readout_loud_offline_enabled = 2131034209;
    public static int scrubber_enabled = 2131034210;
    public static int scrubber_should_close_on_outside_touch = 2131034211;
    public static int section_tab_text_uppercase = 2131034212;
    public static int should_show_bookmark_in_reader_view_bottom_nav = 2131034214;
    public static int should_show_download_failed_dialog = 2131034215;
    public static int should_show_future_issue = 2131034216;
    public static int should_show_history_button = 2131034217;
    public static int should_show_title_in_reder = 2131034218;
    public static int show_back_button_in_reader = 2131034219;
    public static int show_custom_home_button = 2131034220;
    public static int show_page_crop_email_menu = 2131034221;
    public static int show_page_crop_print_menu = 2131034222;
    public static int show_reader_bottom_navigation = 2131034223;
    public static int show_toogle_fit_width_menu = 2131034224;
    public static int single_row_overview_scrubber_enabled = 2131034225;
    public static int slide_navigation_drawer_enabled = 2131034226;
    public static int top_menu_controls_scrubber = 2131034227;
    public static int top_menu_show_at_opening = 2131034228;
    public static int user_settings_enabled = 2131034229;
    public static int will_retry_failed_download = 2131034230;
    /**
     * The last field holds the highest value in the table, 2131034231.
     */
    public static int workmanager_test_configuration = 2131034231;
}
