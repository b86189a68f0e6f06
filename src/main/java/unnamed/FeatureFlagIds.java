/*
 * Names 57 boolean resource ids as static fields tagged @BoolRes, so lint can check that each
 * value goes only where a boolean resource id is expected. A field holds only the id; the true or
 * false value comes from resolving it through the resource system, for example
 * Resources.getBoolean. Values rise from the first field to the last with gaps.
 */
package unnamed;

import androidx.annotation.BoolRes;

/**
 * Abstract with only static members, so no instance is needed; the fields are public and not
 * final, so they are read at run time, can't serve as switch case labels and can be reassigned by
 * any code.
 */
public abstract class FeatureFlagIds {

	/**
	 * The first eight ids lie between 2131034114 and 2131034124, skipping 2131034116, 2131034118
	 * and 2131034120.
	 */
	@BoolRes 
    public static int access_control_enable = 2131034114;

	@BoolRes 
    public static int ad_view_enabled = 2131034115;

	@BoolRes 
    public static int article_share_enabled = 2131034117;

	@BoolRes 
    public static int articles_enabled = 2131034119;

	@BoolRes 
    public static int bookmark_enable_in_reader_view_bottom_nav = 2131034121;

	@BoolRes 
    public static int bookmark_enabled = 2131034122;

	@BoolRes 
    public static int bookmark_enabled_in_article = 2131034123;

	@BoolRes 
    public static int bookmark_enabled_in_page = 2131034124;

	/**
	 * The ids jump 26 from 2131034124 to 2131034150.
	 */
	@BoolRes 
    public static int content_share_enabled = 2131034150;

	@BoolRes 
    public static int digital_location_auto_hide = 2131034153;

	@BoolRes 
    public static int digital_location_indicator_enabled = 2131034154;

	@BoolRes 
    public static int disable_activity_transition_animation = 2131034155;

	@BoolRes 
    public static int enable_auto_move_to_offline_downloaded_page = 2131034159;

	@BoolRes 
    public static int enable_bottom_navigation = 2131034161;

	@BoolRes 
    public static int enable_native_administration_page = 2131034164;

	/**
	 * Nineteen consecutive ids from 2131034171 to 2131034189, the longest run here; the ten
	 * onboarding_tutorial_enabled fields differ only by suffix, and each has its own id.
	 */
	@BoolRes 
    public static int epaper_enable_pdf_crop = 2131034171;

	@BoolRes 
    public static int epaper_enabled_crop_issue = 2131034172;

	@BoolRes 
    public static int epaper_enabled_url_share = 2131034173;

	@BoolRes 
    public static int epaper_hide_bottom_nav_view = 2131034174;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_bh = 2131034175;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_bt = 2131034176;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_hb = 2131034177;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_hw = 2131034178;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_ny = 2131034179;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_sm = 2131034180;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_st = 2131034181;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_tabla = 2131034182;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_tm = 2131034183;

	@BoolRes 
    public static int epaper_onboarding_tutorial_enabled_zb = 2131034184;

	@BoolRes 
    public static int epaper_onboarding_tutorial_show_view_archive = 2131034185;

	@BoolRes 
    public static int epaper_show_article_list = 2131034186;

	@BoolRes 
    public static int epaper_show_download_state = 2131034187;

	@BoolRes 
    public static int epaper_show_overview = 2131034188;

	@BoolRes 
    public static int full_screen_button_auto_disappear = 2131034189;

	@BoolRes 
    public static int hide_settings_menu = 2131034191;

	@BoolRes 
    public static int hide_top_menu_app_icon = 2131034192;

	@BoolRes 
    public static int issue_auto_delete_enabled = 2131034196;

	/**
	 * Five consecutive ids, 2131034200 to 2131034204.
	 */
	@BoolRes 
    public static int navigation_history_enabled = 2131034200;

	@BoolRes 
    public static int portal_controls_reload = 2131034201;

	@BoolRes 
    public static int portal_navigation_bar_hidden = 2131034202;

	@BoolRes 
    public static int portal_navigator_enabled = 2131034203;

	@BoolRes 
    public static int portal_position_event_enabled = 2131034204;

	@BoolRes 
    public static int pull_refresh_enabled = 2131034206;

	@BoolRes 
    public static int reading_history_enabled = 2131034207;

	@BoolRes 
    public static int readout_loud_enabled = 2131034208;

	@BoolRes 
    public static int section_tab_text_uppercase = 2131034212;

	@BoolRes 
    public static int should_show_bookmark_in_reader_view = 2131034213;

	@BoolRes 
    public static int should_show_history_button = 2131034217;

	@BoolRes 
    public static int should_show_title_in_reder = 2131034218;

	@BoolRes 
    public static int show_back_button_in_reader = 2131034219;

	@BoolRes 
    public static int show_custom_home_button = 2131034220;

	@BoolRes 
    public static int show_toogle_fit_width_menu = 2131034224;

	@BoolRes 
    public static int single_row_overview_scrubber_enabled = 2131034225;

	@BoolRes 
    public static int slide_navigation_drawer_enabled = 2131034226;

	@BoolRes 
    public static int top_menu_controls_scrubber = 2131034227;

	@BoolRes 
    public static int top_menu_show_at_opening = 2131034228;

	/**
	 * The highest id, 2131034229, ends a run of six that starts at 2131034224; from the first
	 * field the span is 115 values for 57 fields.
	 */
	@BoolRes 
    public static int user_settings_enabled = 2131034229;
}
