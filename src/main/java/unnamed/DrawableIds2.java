/*
 * Holds integer ids for drawable resources as named static fields, each tagged @DrawableRes so
 * lint can check that the value goes only where a drawable resource id is expected. The class has
 * no methods and no logic; a caller reads a field and hands its value to the resource system to
 * get the drawable. Values rise strictly from the first field to the last but with many gaps, so
 * no id can be worked out from its neighbours.
 */
package unnamed;

import androidx.annotation.DrawableRes;

/**
 * Declared abstract so it can't be instantiated directly, and every member is static, so nothing
 * needs an instance. The fields are public static but not final, so they are not compile-time
 * constants: readers get the current value at run time, a field can't be a switch case label, and
 * any code can overwrite it, changing the id every later reader sees.
 */
public abstract class DrawableIds2 {

	/**
	 * The first run is the longest in the class: 80 fields from 2131230762 here up to above_shadow
	 * at 2131230841, each exactly one more than the field above it.
	 */
	@DrawableRes 
    public static int abc_ab_share_pack_mtrl_alpha = 2131230762;

	@DrawableRes 
    public static int abc_action_bar_item_background_material = 2131230763;

	@DrawableRes 
    public static int abc_btn_borderless_material = 2131230764;

	@DrawableRes 
    public static int abc_btn_check_material = 2131230765;

	@DrawableRes 
    public static int abc_btn_check_material_anim = 2131230766;

	@DrawableRes 
    public static int abc_btn_check_to_on_mtrl_000 = 2131230767;

	@DrawableRes 
    public static int abc_btn_check_to_on_mtrl_015 = 2131230768;

	@DrawableRes 
    public static int abc_btn_colored_material = 2131230769;

	@DrawableRes 
    public static int abc_btn_default_mtrl_shape = 2131230770;

	@DrawableRes 
    public static int abc_btn_radio_material = 2131230771;

	@DrawableRes 
    public static int abc_btn_radio_material_anim = 2131230772;

	@DrawableRes 
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230773;

	@DrawableRes 
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230774;

	@DrawableRes 
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230775;

	@DrawableRes 
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230776;

	@DrawableRes 
    public static int abc_cab_background_internal_bg = 2131230777;

	@DrawableRes 
    public static int abc_cab_background_top_material = 2131230778;

	@DrawableRes 
    public static int abc_cab_background_top_mtrl_alpha = 2131230779;

	@DrawableRes 
    public static int abc_control_background_material = 2131230780;

	@DrawableRes 
    public static int abc_dialog_material_background = 2131230781;

	@DrawableRes 
    public static int abc_edit_text_material = 2131230782;

	@DrawableRes 
    public static int abc_ic_ab_back_material = 2131230783;

	@DrawableRes 
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230784;

	@DrawableRes 
    public static int abc_ic_clear_material = 2131230785;

	@DrawableRes 
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230786;

	@DrawableRes 
    public static int abc_ic_go_search_api_material = 2131230787;

	@DrawableRes 
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;

	@DrawableRes 
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230789;

	@DrawableRes 
    public static int abc_ic_menu_overflow_material = 2131230790;

	@DrawableRes 
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;

	@DrawableRes 
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230792;

	@DrawableRes 
    public static int abc_ic_menu_share_mtrl_alpha = 2131230793;

	@DrawableRes 
    public static int abc_ic_search_api_material = 2131230794;

	@DrawableRes 
    public static int abc_ic_voice_search_api_material = 2131230795;

	@DrawableRes 
    public static int abc_item_background_holo_dark = 2131230796;

	@DrawableRes 
    public static int abc_item_background_holo_light = 2131230797;

	@DrawableRes 
    public static int abc_list_divider_material = 2131230798;

	@DrawableRes 
    public static int abc_list_divider_mtrl_alpha = 2131230799;

	@DrawableRes 
    public static int abc_list_focused_holo = 2131230800;

	@DrawableRes 
    public static int abc_list_longpressed_holo = 2131230801;

	@DrawableRes 
    public static int abc_list_pressed_holo_dark = 2131230802;

	@DrawableRes 
    public static int abc_list_pressed_holo_light = 2131230803;

	@DrawableRes 
    public static int abc_list_selector_background_transition_holo_dark = 2131230804;

	@DrawableRes 
    public static int abc_list_selector_background_transition_holo_light = 2131230805;

	@DrawableRes 
    public static int abc_list_selector_disabled_holo_dark = 2131230806;

	@DrawableRes 
    public static int abc_list_selector_disabled_holo_light = 2131230807;

	@DrawableRes 
    public static int abc_list_selector_holo_dark = 2131230808;

	@DrawableRes 
    public static int abc_list_selector_holo_light = 2131230809;

	@DrawableRes 
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230810;

	@DrawableRes 
    public static int abc_popup_background_mtrl_mult = 2131230811;

	@DrawableRes 
    public static int abc_ratingbar_indicator_material = 2131230812;

	@DrawableRes 
    public static int abc_ratingbar_material = 2131230813;

	@DrawableRes 
    public static int abc_ratingbar_small_material = 2131230814;

	@DrawableRes 
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230815;

	@DrawableRes 
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;

	@DrawableRes 
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;

	@DrawableRes 
    public static int abc_scrubber_primary_mtrl_alpha = 2131230818;

	@DrawableRes 
    public static int abc_scrubber_track_mtrl_alpha = 2131230819;

	@DrawableRes 
    public static int abc_seekbar_thumb_material = 2131230820;

	@DrawableRes 
    public static int abc_seekbar_tick_mark_material = 2131230821;

	@DrawableRes 
    public static int abc_seekbar_track_material = 2131230822;

	@DrawableRes 
    public static int abc_spinner_mtrl_am_alpha = 2131230823;

	@DrawableRes 
    public static int abc_spinner_textfield_background_material = 2131230824;

	@DrawableRes 
    public static int abc_star_black_48dp = 2131230825;

	@DrawableRes 
    public static int abc_star_half_black_48dp = 2131230826;

	@DrawableRes 
    public static int abc_switch_thumb_material = 2131230827;

	@DrawableRes 
    public static int abc_switch_track_mtrl_alpha = 2131230828;

	@DrawableRes 
    public static int abc_tab_indicator_material = 2131230829;

	@DrawableRes 
    public static int abc_tab_indicator_mtrl_alpha = 2131230830;

	@DrawableRes 
    public static int abc_text_cursor_material = 2131230831;

	@DrawableRes 
    public static int abc_text_select_handle_left_mtrl = 2131230832;

	@DrawableRes 
    public static int abc_text_select_handle_middle_mtrl = 2131230833;

	@DrawableRes 
    public static int abc_text_select_handle_right_mtrl = 2131230834;

	@DrawableRes 
    public static int abc_textfield_activated_mtrl_alpha = 2131230835;

	@DrawableRes 
    public static int abc_textfield_default_mtrl_alpha = 2131230836;

	@DrawableRes 
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230837;

	@DrawableRes 
    public static int abc_textfield_search_default_mtrl_alpha = 2131230838;

	@DrawableRes 
    public static int abc_textfield_search_material = 2131230839;

	@DrawableRes 
    public static int abc_vector_test = 2131230840;

	@DrawableRes 
    public static int above_shadow = 2131230841;

	/**
	 * The sequence skips 2131230842 to 2131230844; this run of nine consecutive ids continues
	 * through articlelist at 2131230853.
	 */
	@DrawableRes 
    public static int article_cutout_view_selector = 2131230845;

	@DrawableRes 
    public static int article_text_view_selector = 2131230846;

	@DrawableRes 
    public static int article_top_filled_bookmark = 2131230847;

	@DrawableRes 
    public static int article_top_menu_add_bookmark = 2131230848;

	@DrawableRes 
    public static int article_top_menu_font_size_control = 2131230849;

	@DrawableRes 
    public static int article_top_menu_print_article = 2131230850;

	@DrawableRes 
    public static int article_top_menu_readout_loud = 2131230851;

	@DrawableRes 
    public static int article_top_menu_share = 2131230852;

	@DrawableRes 
    public static int articlelist = 2131230853;

	/**
	 * The ids jump from 2131230853 to 2131230861; these two are adjacent, and 2131230863 is
	 * skipped before below_shadow.
	 */
	@DrawableRes 
    public static int avd_hide_password = 2131230861;

	@DrawableRes 
    public static int avd_show_password = 2131230862;

	/**
	 * Four consecutive ids, 2131230864 to 2131230867.
	 */
	@DrawableRes 
    public static int below_shadow = 2131230864;

	@DrawableRes 
    public static int bg_cancel_button = 2131230865;

	@DrawableRes 
    public static int bg_login_field = 2131230866;

	@DrawableRes 
    public static int bg_signin_btn = 2131230867;

	/**
	 * Four consecutive ids, 2131230870 to 2131230873, after skipping 2131230868 and 2131230869.
	 */
	@DrawableRes 
    public static int btn_checkbox_checked_mtrl = 2131230870;

	@DrawableRes 
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230871;

	@DrawableRes 
    public static int btn_checkbox_unchecked_mtrl = 2131230872;

	@DrawableRes 
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230873;

	/**
	 * Five consecutive ids, 2131230875 to 2131230879, the last held by button; 2131230874 is
	 * skipped.
	 */
	@DrawableRes 
    public static int btn_radio_off_mtrl = 2131230875;

	@DrawableRes 
    public static int btn_radio_off_to_on_mtrl_animation = 2131230876;

	@DrawableRes 
    public static int btn_radio_on_mtrl = 2131230877;

	@DrawableRes 
    public static int btn_radio_on_to_off_mtrl_animation = 2131230878;

	@DrawableRes 
    public static int button = 2131230879;

	/**
	 * The widest early gap: after 2131230879 the next id is 2131230961, 82 higher, and crop_cancel
	 * starts a run of five ending at 2131230965.
	 */
	@DrawableRes 
    public static int crop_cancel = 2131230961;

	@DrawableRes 
    public static int crop_image_menu_rotate_left = 2131230962;

	@DrawableRes 
    public static int crop_image_menu_rotate_right = 2131230963;

	@DrawableRes 
    public static int crop_image_rotate_left = 2131230964;

	@DrawableRes 
    public static int crop_image_rotate_right = 2131230965;

	/**
	 * Nine consecutive ids from 2131230968 to 2131230976, running on from the crop entries into
	 * default_dot and the design entries without a break.
	 */
	@DrawableRes 
    public static int crop_page_img_email = 2131230968;

	@DrawableRes 
    public static int crop_page_img_print = 2131230969;

	@DrawableRes 
    public static int crop_sharing = 2131230970;

	@DrawableRes 
    public static int default_dot = 2131230971;

	@DrawableRes 
    public static int design_fab_background = 2131230972;

	@DrawableRes 
    public static int design_ic_visibility = 2131230973;

	@DrawableRes 
    public static int design_ic_visibility_off = 2131230974;

	@DrawableRes 
    public static int design_password_eye = 2131230975;

	@DrawableRes 
    public static int design_snackbar_background = 2131230976;

	/**
	 * Stands alone at 2131230979; the nearest ids below and above are three and 88 away.
	 */
	@DrawableRes 
    public static int dummy_interstitial = 2131230979;

	/**
	 * Four consecutive ids, 2131231067 to 2131231070; the full_screen and fullscreen spellings are
	 * distinct fields with different values.
	 */
	@DrawableRes 
    public static int full_screen_close = 2131231067;

	@DrawableRes 
    public static int full_screen_open = 2131231068;

	@DrawableRes 
    public static int fullscreen_controller_closing = 2131231069;

	@DrawableRes 
    public static int fullscreen_controller_expanding = 2131231070;

	/**
	 * Two adjacent ids, 2131231073 and 2131231074.
	 */
	@DrawableRes 
    public static int home = 2131231073;

	@DrawableRes 
    public static int home_icon_with_tint = 2131231074;

	/**
	 * From here the ic_ entries are scattered: 2131231078, 2131231080, 2131231081 and 2131231084
	 * leave gaps of one or two values between them.
	 */
	@DrawableRes 
    public static int ic_archive = 2131231078;

	@DrawableRes 
    public static int ic_arrow_down_24dp = 2131231080;

	@DrawableRes 
    public static int ic_article_share = 2131231081;

	@DrawableRes 
    public static int ic_baseline_delete_24 = 2131231084;

	/**
	 * Two adjacent ids, 2131231093 and 2131231094, after a gap of eight values following
	 * 2131231084.
	 */
	@DrawableRes 
    public static int ic_chevron_left_white_24dp = 2131231093;

	@DrawableRes 
    public static int ic_chevron_right_white_24dp = 2131231094;

	/**
	 * Four consecutive ids, 2131231096 to 2131231099.
	 */
	@DrawableRes 
    public static int ic_clock_black_24dp = 2131231096;

	@DrawableRes 
    public static int ic_close = 2131231097;

	@DrawableRes 
    public static int ic_close_white_24dp = 2131231098;

	@DrawableRes 
    public static int ic_closeplus = 2131231099;

	/**
	 * ic_delete at 2131231103 and ic_down at 2131231106 are two skipped values apart.
	 */
	@DrawableRes 
    public static int ic_delete = 2131231103;

	@DrawableRes 
    public static int ic_down = 2131231106;

	/**
	 * 2131231134 follows a gap of 27 values after 2131231106.
	 */
	@DrawableRes 
    public static int ic_error_red_24dp = 2131231134;

	/**
	 * Four consecutive ids, 2131231136 to 2131231139.
	 */
	@DrawableRes 
    public static int ic_flip_24 = 2131231136;

	@DrawableRes 
    public static int ic_font_size_control = 2131231137;

	@DrawableRes 
    public static int ic_format_size_white_24dp = 2131231138;

	@DrawableRes 
    public static int ic_fullpage = 2131231139;

	/**
	 * Six consecutive ids, 2131231172 to 2131231177, span the arrow, keyboard and launcher
	 * entries.
	 */
	@DrawableRes 
    public static int ic_icon_arrow_left = 2131231172;

	@DrawableRes 
    public static int ic_icon_arrow_right = 2131231173;

	@DrawableRes 
    public static int ic_keyboard_black_24dp = 2131231174;

	@DrawableRes 
    public static int ic_launcher = 2131231175;

	@DrawableRes 
    public static int ic_launcher_background = 2131231176;

	@DrawableRes 
    public static int ic_launcher_foreground = 2131231177;

	/**
	 * 2131231179 and 2131231180 are adjacent after skipping 2131231178.
	 */
	@DrawableRes 
    public static int ic_link_white_24dp = 2131231179;

	@DrawableRes 
    public static int ic_locked = 2131231180;

	/**
	 * 2131231190 stands alone, then 13 consecutive ids from 2131231192 to 2131231204 cover the
	 * remaining ic_menu_ entries.
	 */
	@DrawableRes 
    public static int ic_menu_add_bookmark = 2131231190;

	@DrawableRes 
    public static int ic_menu_article_view = 2131231192;

	@DrawableRes 
    public static int ic_menu_bookmark_added = 2131231193;

	@DrawableRes 
    public static int ic_menu_delete = 2131231194;

	@DrawableRes 
    public static int ic_menu_fit_to_height = 2131231195;

	@DrawableRes 
    public static int ic_menu_fit_to_width = 2131231196;

	@DrawableRes 
    public static int ic_menu_history_back = 2131231197;

	@DrawableRes 
    public static int ic_menu_mail = 2131231198;

	@DrawableRes 
    public static int ic_menu_navigation = 2131231199;

	@DrawableRes 
    public static int ic_menu_navigation_selected = 2131231200;

	@DrawableRes 
    public static int ic_menu_page_view = 2131231201;

	@DrawableRes 
    public static int ic_menu_print = 2131231202;

	@DrawableRes 
    public static int ic_menu_share = 2131231203;

	@DrawableRes 
    public static int ic_menu_textsize = 2131231204;

	/**
	 * After 2131231204 the sequence jumps 132 to 2131231336; four consecutive ids follow up to
	 * 2131231339.
	 */
	@DrawableRes 
    public static int ic_mtrl_checked_circle = 2131231336;

	@DrawableRes 
    public static int ic_mtrl_chip_checked_black = 2131231337;

	@DrawableRes 
    public static int ic_mtrl_chip_checked_circle = 2131231338;

	@DrawableRes 
    public static int ic_mtrl_chip_close_circle = 2131231339;

	/**
	 * Five consecutive ids, 2131231341 to 2131231345, after skipping 2131231340.
	 */
	@DrawableRes 
    public static int ic_nav_bookmarks = 2131231341;

	@DrawableRes 
    public static int ic_nav_downloaded = 2131231342;

	@DrawableRes 
    public static int ic_nav_home = 2131231343;

	@DrawableRes 
    public static int ic_nav_issues = 2131231344;

	@DrawableRes 
    public static int ic_nav_news = 2131231345;

	/**
	 * Five consecutive ids, 2131231348 to 2131231352, after skipping 2131231346 and 2131231347;
	 * ic_nav_scrubber and ic_navigation are separate fields with separate ids.
	 */
	@DrawableRes 
    public static int ic_nav_profile = 2131231348;

	@DrawableRes 
    public static int ic_nav_scrubber = 2131231349;

	@DrawableRes 
    public static int ic_nav_settings = 2131231350;

	@DrawableRes 
    public static int ic_navigation = 2131231351;

	@DrawableRes 
    public static int ic_next = 2131231352;

	/**
	 * Two pairs follow: 2131231360 and 2131231361, then 2131231377 and 2131231378.
	 */
	@DrawableRes 
    public static int ic_pause = 2131231360;

	@DrawableRes 
    public static int ic_play = 2131231361;

	@DrawableRes 
    public static int ic_plus = 2131231377;

	@DrawableRes 
    public static int ic_prev = 2131231378;

	/**
	 * Four consecutive ids, 2131231383 to 2131231386.
	 */
	@DrawableRes 
    public static int ic_readout_loud = 2131231383;

	@DrawableRes 
    public static int ic_rotate_left_24 = 2131231384;

	@DrawableRes 
    public static int ic_rotate_right_24 = 2131231385;

	@DrawableRes 
    public static int ic_round_wifi_24 = 2131231386;

	/**
	 * 2131231388 and 2131231389 are adjacent.
	 */
	@DrawableRes 
    public static int ic_search_white_24dp = 2131231388;

	@DrawableRes 
    public static int ic_select_marker = 2131231389;

	/**
	 * Eight consecutive ids from 2131231394 to 2131231401, the longest ic_ run after the 13-id
	 * ic_menu_ run.
	 */
	@DrawableRes 
    public static int ic_stibo_dx = 2131231394;

	@DrawableRes 
    public static int ic_stop = 2131231395;

	@DrawableRes 
    public static int ic_stop_beta = 2131231396;

	@DrawableRes 
    public static int ic_tab_article_index_expandable = 2131231397;

	@DrawableRes 
    public static int ic_tab_article_index_expanded = 2131231398;

	@DrawableRes 
    public static int ic_tab_article_mode_arrow_left = 2131231399;

	@DrawableRes 
    public static int ic_tab_article_mode_arrow_right = 2131231400;

	@DrawableRes 
    public static int ic_toc_white_24dp = 2131231401;

	/**
	 * 2131231403 and 2131231404 are adjacent; 2131231402 is skipped.
	 */
	@DrawableRes 
    public static int ic_unlocked = 2131231403;

	@DrawableRes 
    public static int ic_up = 2131231404;

	/**
	 * 2131231416 and 2131231417 are adjacent, then lostconnection stands alone at 2131231429.
	 */
	@DrawableRes 
    public static int ic_watermark = 2131231416;

	@DrawableRes 
    public static int ic_watermark_bookmarks = 2131231417;

	@DrawableRes 
    public static int lostconnection = 2131231429;

	/**
	 * Eleven consecutive ids from 2131231441 to 2131231451 run from mark_font_size_slider through
	 * the material_ entries.
	 */
	@DrawableRes 
    public static int mark_font_size_slider = 2131231441;

	@DrawableRes 
    public static int material_cursor_drawable = 2131231442;

	@DrawableRes 
    public static int material_ic_calendar_black_24dp = 2131231443;

	@DrawableRes 
    public static int material_ic_clear_black_24dp = 2131231444;

	@DrawableRes 
    public static int material_ic_edit_black_24dp = 2131231445;

	@DrawableRes 
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231446;

	@DrawableRes 
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231447;

	@DrawableRes 
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231448;

	@DrawableRes 
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231449;

	@DrawableRes 
    public static int material_ic_menu_arrow_down_black_24dp = 2131231450;

	@DrawableRes 
    public static int material_ic_menu_arrow_up_black_24dp = 2131231451;

	/**
	 * Nine consecutive ids, 2131231530 to 2131231538, after a gap of 78 values; menu_share and
	 * ic_menu_share are separate fields holding 2131231538 and 2131231203.
	 */
	@DrawableRes 
    public static int menu_add_bookmark = 2131231530;

	@DrawableRes 
    public static int menu_crop_cancel = 2131231531;

	@DrawableRes 
    public static int menu_crop_issue = 2131231532;

	@DrawableRes 
    public static int menu_crop_page_image = 2131231533;

	@DrawableRes 
    public static int menu_fit_to_height = 2131231534;

	@DrawableRes 
    public static int menu_fit_to_width = 2131231535;

	@DrawableRes 
    public static int menu_history_back = 2131231536;

	@DrawableRes 
    public static int menu_scrubber = 2131231537;

	@DrawableRes 
    public static int menu_share = 2131231538;

	/**
	 * Five consecutive ids, 2131231600 to 2131231604; then 2131231608 stands alone and 2131231610
	 * and 2131231611 pair up.
	 */
	@DrawableRes 
    public static int mtrl_dialog_background = 2131231600;

	@DrawableRes 
    public static int mtrl_dropdown_arrow = 2131231601;

	@DrawableRes 
    public static int mtrl_ic_arrow_drop_down = 2131231602;

	@DrawableRes 
    public static int mtrl_ic_arrow_drop_up = 2131231603;

	@DrawableRes 
    public static int mtrl_ic_cancel = 2131231604;

	@DrawableRes 
    public static int mtrl_ic_error = 2131231608;

	@DrawableRes 
    public static int mtrl_navigation_bar_item_background = 2131231610;

	@DrawableRes 
    public static int mtrl_popupmenu_background = 2131231611;

	/**
	 * Twelve consecutive ids from 2131231625 to 2131231636, the longest run from here to the end
	 * of the class.
	 */
	@DrawableRes 
    public static int mtrl_tabs_default_indicator = 2131231625;

	@DrawableRes 
    public static int navigation_drawer_selector = 2131231626;

	@DrawableRes 
    public static int navigation_empty_icon = 2131231627;

	@DrawableRes 
    public static int next_svg = 2131231628;

	@DrawableRes 
    public static int notification_action_background = 2131231629;

	@DrawableRes 
    public static int notification_bg = 2131231630;

	@DrawableRes 
    public static int notification_bg_low = 2131231631;

	@DrawableRes 
    public static int notification_bg_low_normal = 2131231632;

	@DrawableRes 
    public static int notification_bg_low_pressed = 2131231633;

	@DrawableRes 
    public static int notification_bg_normal = 2131231634;

	@DrawableRes 
    public static int notification_bg_normal_pressed = 2131231635;

	@DrawableRes 
    public static int notification_icon_background = 2131231636;

	/**
	 * Four consecutive ids, 2131231638 to 2131231641; 2131231637 is skipped.
	 */
	@DrawableRes 
    public static int notification_template_icon_bg = 2131231638;

	@DrawableRes 
    public static int notification_template_icon_low_bg = 2131231639;

	@DrawableRes 
    public static int notification_tile_bg = 2131231640;

	@DrawableRes 
    public static int notify_panel_notification_icon_bg = 2131231641;

	/**
	 * 2131231655 and 2131231656 pair up, then page_indicator stands alone at 2131231658.
	 */
	@DrawableRes 
    public static int overlay_next = 2131231655;

	@DrawableRes 
    public static int overlay_previous = 2131231656;

	@DrawableRes 
    public static int page_indicator = 2131231658;

	/**
	 * 2131231672 and 2131231673 pair up; the next id, 2131231716, is 43 higher.
	 */
	@DrawableRes 
    public static int preference_list_divider_material = 2131231672;

	@DrawableRes 
    public static int previous_svg = 2131231673;

	@DrawableRes 
    public static int round_border_background = 2131231716;

	/**
	 * Seven consecutive ids, 2131231720 to 2131231726.
	 */
	@DrawableRes 
    public static int scrubber = 2131231720;

	@DrawableRes 
    public static int scrubber_background = 2131231721;

	@DrawableRes 
    public static int seek_bar_line = 2131231722;

	@DrawableRes 
    public static int seek_line = 2131231723;

	@DrawableRes 
    public static int seek_thumb = 2131231724;

	@DrawableRes 
    public static int selected_dot = 2131231725;

	@DrawableRes 
    public static int sharing_white = 2131231726;

	/**
	 * 2131231728 and 2131231729 pair up, then tab_selector stands alone at 2131231732.
	 */
	@DrawableRes 
    public static int splash_screen = 2131231728;

	@DrawableRes 
    public static int splash_screen_image = 2131231729;

	@DrawableRes 
    public static int tab_selector = 2131231732;

	/**
	 * Six consecutive ids, 2131231734 to 2131231739.
	 */
	@DrawableRes 
    public static int test_level_drawable = 2131231734;

	@DrawableRes 
    public static int thumbnail_border = 2131231735;

	@DrawableRes 
    public static int thumbnail_border_invisible = 2131231736;

	@DrawableRes 
    public static int thumbnail_overlay = 2131231737;

	@DrawableRes 
    public static int thumbnailoverview = 2131231738;

	@DrawableRes 
    public static int tick_font_size_slider = 2131231739;

	/**
	 * The last three ids, 2131231741 to 2131231743, end the class; widget_close holds the highest
	 * value, 981 above the first field's 2131230762, so 270 fields are spread over 982 values.
	 */
	@DrawableRes 
    public static int tooltip_frame_dark = 2131231741;

	@DrawableRes 
    public static int tooltip_frame_light = 2131231742;

	@DrawableRes 
    public static int widget_close = 2131231743;

}
