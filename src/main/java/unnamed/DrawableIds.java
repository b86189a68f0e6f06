/*
 * Holds drawable ids as public static int fields, read by name. Most are literals fixed in this
 * class; the last two instead copy the imported R class's values when this class is initialized,
 * so only those two follow R if its numbers change. No field is final, so code can overwrite any
 * of them at runtime.
 */
package unnamed;

import sg.com.selsadex.appbt.R;

public abstract class DrawableIds {
    /**
     * Literal ids such as this one are never checked against the R class; nothing here notices a
     * value that no longer matches it.
     */
    public static int bh_bar = 2131230868;
    public static int bt_bar = 2131230869;
    public static int crop_cancel = 2131230961;
    public static int crop_sharing = 2131230970;
    public static int home_icon_with_tint = 2131231074;
    public static int ic_epaper_download_status_check = 2131231113;
    public static int ic_epaper_download_status_dismiss = 2131231114;
    public static int ic_epaper_download_status_downloaded = 2131231115;
    public static int ic_epaper_download_status_info = 2131231116;
    public static int ic_epaper_share_download = 2131231125;
    public static int ic_epaper_share_logo = 2131231126;
    public static int ic_epaper_share_social = 2131231127;
    public static int ic_epaper_share_white = 2131231128;
    public static int ic_nav_article_list = 2131231340;
    public static int ic_nav_overview = 2131231346;
    public static int ic_nav_page_view = 2131231347;
    public static int ic_overview_selected = 2131231356;
    public static int ic_overview_unselected = 2131231357;
    public static int ic_reader_selected = 2131231381;
    public static int ic_reader_unselected = 2131231382;
    public static int menu_crop_issue = 2131231532;
    public static int menu_scrubber = 2131231537;
    public static int onboarding_browse_all = 2131231644;
    public static int onboarding_crop_to_share = 2131231645;
    public static int onboarding_section_title_arrow = 2131231646;
    public static int onboarding_switch_reading_view = 2131231648;
    public static int overview_item_selector = 2131231657;
    public static int reader_item_selector = 2131231715;
    public static int rounded_background = 2131231717;
    public static int rounded_background_button = 2131231718;
    public static int sm_bar = 2131231727;
    public static int st_bar = 2131231730;
    public static int tabla_bar = 2131231733;
    public static int tm_bar = 2131231740;
    public static int zb_bar = 2131231744;
    /**
     * These two literals come after the alphabetical run but work like the other literals, unlike
     * the two R-based fields below.
     */
    public static int article_top_menu_font_size_control = 2131230849;
    public static int article_top_menu_share = 2131230852;
    /**
     * Read-aloud button icons: the program's resource ids of the same name.
     */
    public static int ic_play = R.drawable.ic_play;
    public static int ic_stop_beta = R.drawable.ic_stop_beta;
}
