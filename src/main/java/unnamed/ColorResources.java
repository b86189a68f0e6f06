/*
 * Holds named int constants in public static fields that other code reads by name, with no methods
 * or logic of its own.
 */
package unnamed;

/**
 * Every field is static but not final, so none is a compile-time constant: the Java compiler does
 * not inline these values into other classes, each read goes through the field, and any code can
 * reassign a field at runtime.
 */
public abstract class ColorResources {
    /**
     * Fields are declared in name order by character code, and their values strictly increase in
     * that same order, so no two names share a value; a new entry keeps both orders only if its
     * value falls between its neighbours' values.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_decor_view_status_guard = 2131099653;
    public static int abc_decor_view_status_guard_light = 2131099654;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    public static int administration_initial_background_color = 2131099675;
    public static int almost_black = 2131099676;
    public static int androidx_core_ripple_material_light = 2131099677;
    public static int androidx_core_secondary_text_default_material_light = 2131099678;
    public static int archive_menu_item_clicked = 2131099679;
    public static int archive_menu_item_disable = 2131099680;
    public static int archive_menu_item_enable = 2131099681;
    public static int archive_view_background_color = 2131099682;
    public static int archive_view_category_background_color = 2131099683;
    public static int archive_view_category_text_color = 2131099684;
    public static int archive_view_client_specific_color = 2131099685;
    public static int archive_view_goto_page_button_shadow_color = 2131099686;
    public static int archive_view_item_background_color = 2131099687;
    public static int article_image_gallery_arrow_background_color = 2131099688;
    public static int article_image_gallery_arrow_color = 2131099689;
    public static int article_list_row_selection_color = 2131099690;
    /**
     * The values are not consecutive: 2131099690 is followed by 2131099693 here, and such gaps
     * recur through the list, so a field's value cannot be worked out from its position.
     */
    public static int article_topbar_navigation_color = 2131099693;
    public static int article_view_selector_disabled_color = 2131099694;
    public static int article_view_selector_enabled_color = 2131099695;
    public static int articlerow_base = 2131099696;
    public static int articlerow_selected = 2131099697;
    public static int background_floating_material_dark = 2131099698;
    public static int background_floating_material_light = 2131099699;
    public static int background_material_dark = 2131099700;
    public static int background_material_light = 2131099701;
    public static int black = 2131099703;
    public static int black_trans = 2131099704;
    public static int blue = 2131099705;
    public static int bookmark_header_color = 2131099706;
    public static int bookmark_preview_background_color = 2131099707;
    public static int bookmark_preview_container_background_color = 2131099708;
    public static int bookmark_preview_text_color = 2131099709;
    public static int bottom_nav_active_tab_color = 2131099710;
    public static int bottom_nav_inactive_tab_color = 2131099713;
    public static int box_bg = 2131099714;
    public static int box_text_color = 2131099715;
    public static int brand_color = 2131099716;
    public static int bright_foreground_disabled_material_dark = 2131099717;
    public static int bright_foreground_disabled_material_light = 2131099718;
    public static int bright_foreground_inverse_material_dark = 2131099719;
    public static int bright_foreground_inverse_material_light = 2131099720;
    public static int bright_foreground_material_dark = 2131099721;
    public static int bright_foreground_material_light = 2131099722;
    public static int button_material_dark = 2131099727;
    public static int button_material_light = 2131099728;
    public static int button_primary_normal = 2131099729;
    public static int button_secondary = 2131099730;
    public static int button_secondary_text = 2131099731;
    public static int camera_guideline = 2131099734;
    public static int cardview_dark_background = 2131099735;
    public static int cardview_light_background = 2131099736;
    public static int cardview_shadow_end_color = 2131099737;
    public static int cardview_shadow_start_color = 2131099738;
    public static int client_topbar_navigation_color = 2131099760;
    public static int colorAccent = 2131099761;
    public static int colorPrimary = 2131099762;
    public static int colorPrimaryDark = 2131099763;
    public static int crop_selection_border_color = 2131099781;
    public static int crop_selection_outer_color = 2131099782;
    public static int dark_blue = 2131099784;
    public static int dark_brand_color = 2131099785;
    public static int dark_gray = 2131099786;
    public static int design_bottom_navigation_shadow_color = 2131099787;
    public static int design_box_stroke_color = 2131099788;
    public static int design_dark_default_color_background = 2131099789;
    public static int design_dark_default_color_error = 2131099790;
    public static int design_dark_default_color_on_background = 2131099791;
    public static int design_dark_default_color_on_error = 2131099792;
    public static int design_dark_default_color_on_primary = 2131099793;
    public static int design_dark_default_color_on_secondary = 2131099794;
    public static int design_dark_default_color_on_surface = 2131099795;
    public static int design_dark_default_color_primary = 2131099796;
    public static int design_dark_default_color_primary_dark = 2131099797;
    public static int design_dark_default_color_primary_variant = 2131099798;
    public static int design_dark_default_color_secondary = 2131099799;
    public static int design_dark_default_color_secondary_variant = 2131099800;
    public static int design_dark_default_color_surface = 2131099801;
    public static int design_default_color_background = 2131099802;
    public static int design_default_color_error = 2131099803;
    public static int design_default_color_on_background = 2131099804;
    public static int design_default_color_on_error = 2131099805;
    public static int design_default_color_on_primary = 2131099806;
    public static int design_default_color_on_secondary = 2131099807;
    public static int design_default_color_on_surface = 2131099808;
    public static int design_default_color_primary = 2131099809;
    public static int design_default_color_primary_dark = 2131099810;
    public static int design_default_color_primary_variant = 2131099811;
    public static int design_default_color_secondary = 2131099812;
    public static int design_default_color_secondary_variant = 2131099813;
    public static int design_default_color_surface = 2131099814;
    public static int design_error = 2131099815;
    public static int design_fab_shadow_end_color = 2131099816;
    public static int design_fab_shadow_mid_color = 2131099817;
    public static int design_fab_shadow_start_color = 2131099818;
    public static int design_fab_stroke_end_inner_color = 2131099819;
    public static int design_fab_stroke_end_outer_color = 2131099820;
    public static int design_fab_stroke_top_inner_color = 2131099821;
    public static int design_fab_stroke_top_outer_color = 2131099822;
    public static int design_icon_tint = 2131099823;
    public static int design_snackbar_background_color = 2131099824;
    public static int dim_foreground_disabled_material_dark = 2131099827;
    public static int dim_foreground_disabled_material_light = 2131099828;
    public static int dim_foreground_material_dark = 2131099829;
    public static int dim_foreground_material_light = 2131099830;
    public static int drag_selection_color = 2131099831;
    public static int error_color_material_dark = 2131099851;
    public static int error_color_material_light = 2131099852;
    public static int extra_light_blue_background = 2131099861;
    public static int extra_light_gray = 2131099862;
    public static int fab_background = 2131099863;
    public static int finger_gradient_end = 2131099865;
    public static int finger_gradient_start = 2131099866;
    public static int foreground_material_dark = 2131099867;
    public static int foreground_material_light = 2131099868;
    public static int gradient_bg_end = 2131099869;
    public static int gradient_bg_start = 2131099870;
    public static int gray = 2131099871;
    public static int gray_shadow = 2131099872;
    public static int green_text = 2131099873;
    public static int header_section_overview = 2131099874;
    public static int highlighted_text_material_dark = 2131099875;
    public static int highlighted_text_material_light = 2131099876;
    public static int hint_color = 2131099877;
    public static int image_gallery_indicator_default_color = 2131099886;
    public static int image_gallery_indicator_selected_color = 2131099887;
    public static int import_gradient_end = 2131099888;
    public static int import_gradient_start = 2131099889;
    public static int intro_status_bar = 2131099890;
    public static int issue_overview_initial_background_color = 2131099891;
    public static int issue_preview_html_background_color = 2131099892;
    public static int light_gray = 2131099894;
    public static int location_indicator_background_color = 2131099895;
    public static int location_indicator_color = 2131099896;
    public static int logo_gradient_end = 2131099897;
    public static int logo_gradient_start = 2131099898;
    /**
     * The largest jump between neighbours, from 2131099898 to 2131100337; the ordering of values
     * by name still holds across it.
     */
    public static int material_blue_grey_800 = 2131100337;
    public static int material_blue_grey_900 = 2131100338;
    public static int material_blue_grey_950 = 2131100339;
    public static int material_cursor_color = 2131100340;
    public static int material_deep_teal_200 = 2131100341;
    public static int material_deep_teal_500 = 2131100342;
    public static int material_grey_100 = 2131100417;
    public static int material_grey_300 = 2131100418;
    public static int material_grey_50 = 2131100419;
    public static int material_grey_600 = 2131100420;
    public static int material_grey_800 = 2131100421;
    public static int material_grey_850 = 2131100422;
    public static int material_grey_900 = 2131100423;
    public static int material_on_background_disabled = 2131100428;
    public static int material_on_background_emphasis_high_type = 2131100429;
    public static int material_on_background_emphasis_medium = 2131100430;
    public static int material_on_primary_disabled = 2131100431;
    public static int material_on_primary_emphasis_high_type = 2131100432;
    public static int material_on_primary_emphasis_medium = 2131100433;
    public static int material_on_surface_disabled = 2131100434;
    public static int material_on_surface_emphasis_high_type = 2131100435;
    public static int material_on_surface_emphasis_medium = 2131100436;
    public static int material_on_surface_stroke = 2131100437;
    public static int material_slider_active_tick_marks_color = 2131100490;
    public static int material_slider_active_track_color = 2131100491;
    public static int material_slider_halo_color = 2131100492;
    public static int material_slider_inactive_tick_marks_color = 2131100493;
    public static int material_slider_inactive_track_color = 2131100494;
    public static int material_slider_thumb_color = 2131100495;
    public static int material_timepicker_button_background = 2131100496;
    public static int material_timepicker_button_stroke = 2131100497;
    public static int material_timepicker_clock_text_color = 2131100498;
    public static int material_timepicker_clockface = 2131100499;
    public static int material_timepicker_modebutton_tint = 2131100500;
    public static int menu_item_text_color = 2131100504;
    public static int mtrl_btn_bg_color_selector = 2131100530;
    public static int mtrl_btn_ripple_color = 2131100531;
    public static int mtrl_btn_stroke_color_selector = 2131100532;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100533;
    public static int mtrl_btn_text_btn_ripple_color = 2131100534;
    public static int mtrl_btn_text_color_disabled = 2131100535;
    public static int mtrl_btn_text_color_selector = 2131100536;
    public static int mtrl_btn_transparent_bg_color = 2131100537;
    public static int mtrl_calendar_item_stroke_color = 2131100538;
    public static int mtrl_calendar_selected_range = 2131100539;
    public static int mtrl_card_view_foreground = 2131100540;
    public static int mtrl_card_view_ripple = 2131100541;
    public static int mtrl_chip_background_color = 2131100542;
    public static int mtrl_chip_close_icon_tint = 2131100543;
    public static int mtrl_chip_surface_color = 2131100544;
    public static int mtrl_chip_text_color = 2131100545;
    public static int mtrl_choice_chip_background_color = 2131100546;
    public static int mtrl_choice_chip_ripple_color = 2131100547;
    public static int mtrl_choice_chip_text_color = 2131100548;
    public static int mtrl_error = 2131100549;
    public static int mtrl_fab_bg_color_selector = 2131100550;
    public static int mtrl_fab_icon_text_color_selector = 2131100551;
    public static int mtrl_fab_ripple_color = 2131100552;
    public static int mtrl_filled_background_color = 2131100553;
    public static int mtrl_filled_icon_tint = 2131100554;
    public static int mtrl_filled_stroke_color = 2131100555;
    public static int mtrl_indicator_text_color = 2131100556;
    public static int mtrl_navigation_bar_colored_item_tint = 2131100557;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131100558;
    public static int mtrl_navigation_bar_item_tint = 2131100559;
    public static int mtrl_navigation_bar_ripple_color = 2131100560;
    public static int mtrl_navigation_item_background_color = 2131100561;
    public static int mtrl_navigation_item_icon_tint = 2131100562;
    public static int mtrl_navigation_item_text_color = 2131100563;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100564;
    public static int mtrl_on_surface_ripple_color = 2131100565;
    public static int mtrl_outlined_icon_tint = 2131100566;
    public static int mtrl_outlined_stroke_color = 2131100567;
    public static int mtrl_popupmenu_overlay_color = 2131100568;
    public static int mtrl_scrim_color = 2131100569;
    public static int mtrl_tabs_colored_ripple_color = 2131100574;
    public static int mtrl_tabs_icon_color_selector = 2131100575;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100576;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100577;
    public static int mtrl_tabs_ripple_color = 2131100578;
    public static int mtrl_text_btn_text_color_selector = 2131100579;
    public static int mtrl_textinput_default_box_stroke_color = 2131100580;
    public static int mtrl_textinput_disabled_color = 2131100581;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100582;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100583;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100584;
    public static int name_view_bg = 2131100586;
    public static int normal_floating_button = 2131100587;
    public static int notification_action_color_filter = 2131100588;
    public static int notification_gradient_end = 2131100589;
    public static int notification_gradient_start = 2131100590;
    public static int notification_icon_bg_color = 2131100591;
    public static int page_indicator = 2131100597;
    public static int page_indicator_gray = 2131100598;
    public static int page_view_background_color = 2131100599;
    public static int pin_pad_text = 2131100600;
    public static int pink = 2131100601;
    public static int place_holder_color = 2131100602;
    public static int portal_loading_background_color = 2131100617;
    public static int portal_offline_view_background_color = 2131100618;
    public static int portal_offline_view_goto_downloaded_button_color = 2131100619;
    public static int preference_fallback_accent_color = 2131100620;
    public static int primary_dark_material_dark = 2131100621;
    public static int primary_dark_material_light = 2131100622;
    public static int primary_material_dark = 2131100623;
    public static int primary_material_light = 2131100624;
    public static int primary_text_default_material_dark = 2131100625;
    public static int primary_text_default_material_light = 2131100626;
    public static int primary_text_disabled_material_dark = 2131100627;
    public static int primary_text_disabled_material_light = 2131100628;
    public static int purple_200 = 2131100629;
    public static int purple_500 = 2131100630;
    public static int purple_700 = 2131100631;
    public static int recover_gradient_end = 2131100632;
    public static int recover_gradient_start = 2131100633;
    public static int red = 2131100634;
    public static int red_text = 2131100635;
    public static int restore_gradient_end = 2131100636;
    public static int restore_gradient_start = 2131100637;
    public static int ripple_material_dark = 2131100638;
    public static int ripple_material_light = 2131100639;
    public static int scrubber_background_color = 2131100640;
    public static int scrubber_selection_color = 2131100641;
    public static int secondary_text_default_material_dark = 2131100642;
    public static int secondary_text_default_material_light = 2131100643;
    public static int secondary_text_disabled_material_dark = 2131100644;
    public static int secondary_text_disabled_material_light = 2131100645;
    public static int section_tab_background_color = 2131100646;
    public static int section_tab_indicator_color = 2131100647;
    public static int section_tab_selection_color = 2131100648;
    public static int section_tab_text_color = 2131100649;
    public static int selected_floating_button = 2131100650;
    public static int semitransparent_for_scrubber = 2131100651;
    public static int separator_gray = 2131100652;
    public static int seperator_bg_color = 2131100653;
    public static int seperator_color = 2131100654;
    public static int slide_navigation_drawer_color = 2131100655;
    public static int slide_navigation_drawer_color_selected = 2131100656;
    public static int snackbar_action_text_color = 2131100657;
    public static int splash_screen_background_color = 2131100658;
    public static int status_bar = 2131100661;
    public static int status_bar_color = 2131100662;
    public static int success_color = 2131100663;
    public static int switch_thumb_disabled_material_dark = 2131100664;
    public static int switch_thumb_disabled_material_light = 2131100665;
    public static int switch_thumb_material_dark = 2131100666;
    public static int switch_thumb_material_light = 2131100667;
    public static int switch_thumb_normal_material_dark = 2131100668;
    public static int switch_thumb_normal_material_light = 2131100669;
    public static int tab_section_color = 2131100670;
    public static int teal_200 = 2131100671;
    public static int teal_700 = 2131100672;
    public static int toolbar = 2131100673;
    public static int tooltip_background_dark = 2131100674;
    public static int tooltip_background_light = 2131100675;
    public static int top_menu_background_color = 2131100676;
    public static int top_menu_item_text_color = 2131100677;
    public static int top_menu_popup_background_color = 2131100678;
    public static int top_menu_title_color = 2131100679;
    public static int topbar_navigation_menu_item_text_disabled_color = 2131100680;
    public static int trans_gray = 2131100681;
    public static int transparent_black = 2131100682;
    public static int transparent_black_percent_50 = 2131100683;
    public static int transparent_thumbnail_text_background = 2131100684;
    public static int tts_player_background_color = 2131100685;
    public static int tts_player_button_color = 2131100686;
    public static int tts_player_loading_background_color = 2131100687;
    public static int tts_player_title_text_color = 2131100688;
    public static int viewfinder_border = 2131100691;
    public static int viewfinder_laser = 2131100692;
    public static int viewfinder_mask = 2131100693;
    public static int wallet_orange = 2131100694;
    public static int warning_color = 2131100695;
    public static int warning_status_bar = 2131100696;
    public static int white = 2131100697;
    public static int white_trans = 2131100698;
    public static int widget_navigation_button_tint = 2131100699;
    public static int widget_view_background_colour = 2131100700;
    public static int write_phrase_gradient_end = 2131100701;
    /**
     * The last of the 342 fields holds the largest value; every value lies between 2131099648 and
     * 2131100702.
     */
    public static int write_phrase_gradient_start = 2131100702;
}
