package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Strings of the reader screen. Each field is the program's resource id of the same name.
 */
public final class ResStrings {
    public static final int accessibility_str_page_full_screen = R.string.accessibility_str_page_full_screen;
    public static final int accessibility_str_page_full_screen_exit = R.string.accessibility_str_page_full_screen_exit;
    public static final int accessibility_str_scrubber_item = R.string.accessibility_str_scrubber_item;
    public static final int reader_menu_share = R.string.reader_menu_share;
    public static final int bookmarked_article_not_found = R.string.bookmarked_article_not_found;
    public static final int error_opening_issue = R.string.error_opening_issue;

    private ResStrings() {
    }
}
