/*
 * Gathers R.string ids under one class so e-paper screens can name them from here; a screen still
 * has to resolve each id through a Context or Resources to get the text. Every field reads its R
 * entry directly, so renaming or deleting a string resource stops this class compiling until the
 * field changes too. Fields run in alphabetical order, and two fields with the same name would not
 * compile, so each entry appears at most once.
 */
package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Strings of the e-paper screens. Each field is the program's resource id of the same name.
 */
public final class StringIds {
    /**
     * The bottom_nav, epaper and floating_button groups come before the iap_link block; keep new
     * ids in their sorted place.
     */
    public static final int bottom_nav_overview = R.string.bottom_nav_overview;
    public static final int bottom_nav_page_view = R.string.bottom_nav_page_view;
    public static final int epaper_download_success_text = R.string.epaper_download_success_text;
    public static final int epaper_no_internet_description = R.string.epaper_no_internet_description;
    public static final int epaper_no_internet_title = R.string.epaper_no_internet_title;
    /**
     * Onboarding ids come in pairs with a shared stem, and the _description id sorts ahead of its
     * _title.
     */
    public static final int epaper_onboarding_browse_all_pages_description = R.string.epaper_onboarding_browse_all_pages_description;
    public static final int epaper_onboarding_browse_all_pages_title = R.string.epaper_onboarding_browse_all_pages_title;
    public static final int epaper_onboarding_crop_share_description = R.string.epaper_onboarding_crop_share_description;
    public static final int epaper_onboarding_crop_share_title = R.string.epaper_onboarding_crop_share_title;
    public static final int epaper_onboarding_section_title_description = R.string.epaper_onboarding_section_title_description;
    public static final int epaper_onboarding_section_title_title = R.string.epaper_onboarding_section_title_title;
    public static final int epaper_onboarding_swipe_left_right_description = R.string.epaper_onboarding_swipe_left_right_description;
    public static final int epaper_onboarding_swipe_left_right_title = R.string.epaper_onboarding_swipe_left_right_title;
    public static final int epaper_onboarding_switch_reading_view_description = R.string.epaper_onboarding_switch_reading_view_description;
    public static final int epaper_onboarding_switch_reading_view_title = R.string.epaper_onboarding_switch_reading_view_title;
    public static final int epaper_progress_percentage = R.string.epaper_progress_percentage;
    public static final int epaper_tile_view_offline_content_description = R.string.epaper_tile_view_offline_content_description;
    public static final int epaper_tile_view_offline_description = R.string.epaper_tile_view_offline_description;
    public static final int epaper_tile_view_offline_title = R.string.epaper_tile_view_offline_title;
    public static final int floating_button_collapsed = R.string.floating_button_collapsed;
    public static final int floating_button_open = R.string.floating_button_open;
    /**
     * The iap_link block is the largest group: faq entries pair a _content with a _title per
     * topic, and the learn_more benefits are numbered 1 to 3 beside an intro and a title.
     */
    public static final int iap_link_contact_email = R.string.iap_link_contact_email;
    public static final int iap_link_contact_or = R.string.iap_link_contact_or;
    public static final int iap_link_contact_phone = R.string.iap_link_contact_phone;
    public static final int iap_link_error_button = R.string.iap_link_error_button;
    public static final int iap_link_error_description_prefix = R.string.iap_link_error_description_prefix;
    public static final int iap_link_error_title = R.string.iap_link_error_title;
    public static final int iap_link_faq_accidental_content = R.string.iap_link_faq_accidental_content;
    public static final int iap_link_faq_accidental_title = R.string.iap_link_faq_accidental_title;
    public static final int iap_link_faq_help_content = R.string.iap_link_faq_help_content;
    public static final int iap_link_faq_help_title = R.string.iap_link_faq_help_title;
    public static final int iap_link_faq_password_content = R.string.iap_link_faq_password_content;
    public static final int iap_link_faq_password_title = R.string.iap_link_faq_password_title;
    public static final int iap_link_faq_refund_content = R.string.iap_link_faq_refund_content;
    public static final int iap_link_faq_refund_title = R.string.iap_link_faq_refund_title;
    public static final int iap_link_faq_restore_content = R.string.iap_link_faq_restore_content;
    public static final int iap_link_faq_restore_title = R.string.iap_link_faq_restore_title;
    public static final int iap_link_faq_why_account_content = R.string.iap_link_faq_why_account_content;
    public static final int iap_link_faq_why_account_title = R.string.iap_link_faq_why_account_title;
    public static final int iap_link_footer_prefix = R.string.iap_link_footer_prefix;
    public static final int iap_link_learn_more_benefit_1 = R.string.iap_link_learn_more_benefit_1;
    public static final int iap_link_learn_more_benefit_2 = R.string.iap_link_learn_more_benefit_2;
    public static final int iap_link_learn_more_benefit_3 = R.string.iap_link_learn_more_benefit_3;
    public static final int iap_link_learn_more_benefits_intro = R.string.iap_link_learn_more_benefits_intro;
    public static final int iap_link_learn_more_benefits_title = R.string.iap_link_learn_more_benefits_title;
    public static final int iap_link_learn_more_button = R.string.iap_link_learn_more_button;
    public static final int iap_link_learn_more_questions_content = R.string.iap_link_learn_more_questions_content;
    public static final int iap_link_learn_more_questions_title = R.string.iap_link_learn_more_questions_title;
    public static final int iap_link_learn_more_title = R.string.iap_link_learn_more_title;
    public static final int iap_link_learn_more_why_content = R.string.iap_link_learn_more_why_content;
    public static final int iap_link_learn_more_why_title = R.string.iap_link_learn_more_why_title;
    public static final int iap_link_logged_in_as = R.string.iap_link_logged_in_as;
    public static final int iap_link_login_button = R.string.iap_link_login_button;
    public static final int iap_link_login_description = R.string.iap_link_login_description;
    public static final int iap_link_login_title = R.string.iap_link_login_title;
    public static final int iap_link_network_error_button = R.string.iap_link_network_error_button;
    public static final int iap_link_network_error_description = R.string.iap_link_network_error_description;
    public static final int iap_link_network_error_title = R.string.iap_link_network_error_title;
    public static final int iap_link_prompt_button = R.string.iap_link_prompt_button;
    public static final int iap_link_prompt_description = R.string.iap_link_prompt_description;
    public static final int iap_link_prompt_title = R.string.iap_link_prompt_title;
    public static final int iap_link_success_button = R.string.iap_link_success_button;
    public static final int iap_link_success_title = R.string.iap_link_success_title;
    public static final int iap_verify_login_button = R.string.iap_verify_login_button;
    public static final int iap_verify_login_description = R.string.iap_verify_login_description;
    public static final int iap_verify_login_title = R.string.iap_verify_login_title;
    /**
     * The remaining ids share no prefix and sort after the iap groups by name alone.
     */
    public static final int st_brand_logo = R.string.st_brand_logo;
    public static final int text_bookmark_added = R.string.text_bookmark_added;
    public static final int text_bookmark_removed = R.string.text_bookmark_removed;
    public static final int text_delete = R.string.text_delete;
    public static final int text_undo = R.string.text_undo;

    /**
     * Nothing creates an instance; the class is only read for its static fields.
     */
    private StringIds() {
    }
}
