package unnamed;

/**
 * Each field holds the id of a boolean resource, not the flag itself. Read the flag through
 * Resources.getBoolean with the id. The fields are static but not final, so an assignment anywhere
 * changes the id for every later reader. Keep each name and value paired exactly as declared,
 * because code looks a flag up by this id.
 */
public abstract class ConfigBooleanResources {
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int access_control_enable = sg.com.selsadex.appbt.R.bool.access_control_enable;
    public static int ad_view_enabled = sg.com.selsadex.appbt.R.bool.ad_view_enabled;
    public static int article_cutout_view_enabled = sg.com.selsadex.appbt.R.bool.article_cutout_view_enabled;
    public static int article_share_enabled = sg.com.selsadex.appbt.R.bool.article_share_enabled;
    public static int article_view_font_size_is_global = sg.com.selsadex.appbt.R.bool.article_view_font_size_is_global;
    public static int articles_enabled = sg.com.selsadex.appbt.R.bool.articles_enabled;
    public static int bookmark_enable_in_native_portal = sg.com.selsadex.appbt.R.bool.bookmark_enable_in_native_portal;
    public static int bookmark_enable_in_reader_view_bottom_nav = sg.com.selsadex.appbt.R.bool.bookmark_enable_in_reader_view_bottom_nav;
    public static int bookmark_enabled_in_article = sg.com.selsadex.appbt.R.bool.bookmark_enabled_in_article;
    public static int bookmark_enabled_in_page = sg.com.selsadex.appbt.R.bool.bookmark_enabled_in_page;
    public static int calling_js_with_evalute = sg.com.selsadex.appbt.R.bool.calling_js_with_evalute;
    public static int config_materialPreferenceIconSpaceReserved = 2131034149;
    public static int content_share_enabled = sg.com.selsadex.appbt.R.bool.content_share_enabled;
    public static int crop_should_draw_corner_resizing_arrows = sg.com.selsadex.appbt.R.bool.crop_should_draw_corner_resizing_arrows;
    public static int crop_should_draw_selection_grid_lines = sg.com.selsadex.appbt.R.bool.crop_should_draw_selection_grid_lines;
    public static int digital_location_auto_hide = sg.com.selsadex.appbt.R.bool.digital_location_auto_hide;
    public static int digital_location_indicator_enabled = sg.com.selsadex.appbt.R.bool.digital_location_indicator_enabled;
    public static int disable_activity_transition_animation = sg.com.selsadex.appbt.R.bool.disable_activity_transition_animation;
    public static int display_page_view_section_bar = sg.com.selsadex.appbt.R.bool.display_page_view_section_bar;
    public static int double_tap_to_open_article = sg.com.selsadex.appbt.R.bool.double_tap_to_open_article;
    public static int enable_ads = sg.com.selsadex.appbt.R.bool.enable_ads;
    public static int enable_auto_move_to_offline_downloaded_page = sg.com.selsadex.appbt.R.bool.enable_auto_move_to_offline_downloaded_page;
    public static int enable_back_on_portal_top_bar = sg.com.selsadex.appbt.R.bool.enable_back_on_portal_top_bar;
    public static int enable_crop = sg.com.selsadex.appbt.R.bool.enable_crop;
    public static int enable_filter_issue_by_date = sg.com.selsadex.appbt.R.bool.enable_filter_issue_by_date;
    public static int enable_native_administration_page = sg.com.selsadex.appbt.R.bool.enable_native_administration_page;
    public static int enable_online_article_feature = 2131034165;
    public static int enable_reader_navigation_in_top_menu = sg.com.selsadex.appbt.R.bool.enable_reader_navigation_in_top_menu;
    public static int enable_search = sg.com.selsadex.appbt.R.bool.enable_search;
    public static int enable_system_alarm_service_default = 2131034168;
    public static int enable_system_foreground_service_default = 2131034169;
    public static int enable_system_job_service_default = 2131034170;
    public static int full_screen_button_auto_disappear = sg.com.selsadex.appbt.R.bool.full_screen_button_auto_disappear;
    public static int has_splash_screen = sg.com.selsadex.appbt.R.bool.has_splash_screen;
    public static int hide_settings_menu = sg.com.selsadex.appbt.R.bool.hide_settings_menu;
    public static int hide_top_menu_app_icon = sg.com.selsadex.appbt.R.bool.hide_top_menu_app_icon;
    public static int in_app_purchase_enabled = sg.com.selsadex.appbt.R.bool.in_app_purchase_enabled;
    public static int isSmart = sg.com.selsadex.appbt.R.bool.isSmart;
    public static int issue_auto_delete_enabled = sg.com.selsadex.appbt.R.bool.issue_auto_delete_enabled;
    public static int mtrl_btn_textappearance_all_caps = 2131034199;
    public static int navigation_history_enabled = sg.com.selsadex.appbt.R.bool.navigation_history_enabled;
    public static int portal_controls_reload = sg.com.selsadex.appbt.R.bool.portal_controls_reload;
    public static int portal_navigation_bar_hidden = sg.com.selsadex.appbt.R.bool.portal_navigation_bar_hidden;
    public static int portal_navigator_enabled = sg.com.selsadex.appbt.R.bool.portal_navigator_enabled;
    public static int portal_position_event_enabled = sg.com.selsadex.appbt.R.bool.portal_position_event_enabled;
    public static int pull_refresh_enabled = sg.com.selsadex.appbt.R.bool.pull_refresh_enabled;
    public static int readout_loud_enabled = sg.com.selsadex.appbt.R.bool.readout_loud_enabled;
    public static int readout_loud_offline_enabled = sg.com.selsadex.appbt.R.bool.readout_loud_offline_enabled;
    public static int scrubber_enabled = sg.com.selsadex.appbt.R.bool.scrubber_enabled;
    public static int scrubber_should_close_on_outside_touch = sg.com.selsadex.appbt.R.bool.scrubber_should_close_on_outside_touch;
    public static int section_tab_text_uppercase = sg.com.selsadex.appbt.R.bool.section_tab_text_uppercase;
    public static int should_show_bookmark_in_reader_view_bottom_nav = 2131034214;
    public static int should_show_download_failed_dialog = sg.com.selsadex.appbt.R.bool.should_show_download_failed_dialog;
    public static int should_show_future_issue = sg.com.selsadex.appbt.R.bool.should_show_future_issue;
    public static int should_show_history_button = sg.com.selsadex.appbt.R.bool.should_show_history_button;
    public static int should_show_title_in_reder = sg.com.selsadex.appbt.R.bool.should_show_title_in_reder;
    public static int show_back_button_in_reader = sg.com.selsadex.appbt.R.bool.show_back_button_in_reader;
    public static int show_custom_home_button = sg.com.selsadex.appbt.R.bool.show_custom_home_button;
    public static int show_page_crop_email_menu = sg.com.selsadex.appbt.R.bool.show_page_crop_email_menu;
    public static int show_page_crop_print_menu = sg.com.selsadex.appbt.R.bool.show_page_crop_print_menu;
    public static int show_reader_bottom_navigation = sg.com.selsadex.appbt.R.bool.show_reader_bottom_navigation;
    public static int show_toogle_fit_width_menu = sg.com.selsadex.appbt.R.bool.show_toogle_fit_width_menu;
    public static int single_row_overview_scrubber_enabled = sg.com.selsadex.appbt.R.bool.single_row_overview_scrubber_enabled;
    public static int slide_navigation_drawer_enabled = sg.com.selsadex.appbt.R.bool.slide_navigation_drawer_enabled;
    public static int top_menu_controls_scrubber = 2131034227;
    public static int top_menu_show_at_opening = sg.com.selsadex.appbt.R.bool.top_menu_show_at_opening;
    public static int user_settings_enabled = sg.com.selsadex.appbt.R.bool.user_settings_enabled;
    public static int will_retry_failed_download = sg.com.selsadex.appbt.R.bool.will_retry_failed_download;
    public static int workmanager_test_configuration = 2131034231;
}
