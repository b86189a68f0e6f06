/*
 * Gathers fourteen view and menu ids into static int fields, one per id, so code in this package
 * reads them through ResIds.
 */
package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * View and menu ids of the reader screen (ReaderActivity). Each field is the program's resource id of the same name.
 */
public final class ResIds {
    public static final int full_screen_toggle_button = R.id.full_screen_toggle_button;
    public static final int navigation_articles = R.id.navigation_articles;
    public static final int navigation_bookmark = R.id.navigation_bookmark;
    public static final int navigation_overview = R.id.navigation_overview;
    public static final int navigation_pages = R.id.navigation_pages;
    public static final int pageViewSectionTab = R.id.pageViewSectionTab;
    public static final int reader_bottom_navigation = R.id.reader_bottom_navigation;
    public static final int reader_nav_host_fragment = R.id.reader_nav_host_fragment;
    public static final int reader_toolbar = R.id.reader_toolbar;
    public static final int readerview_wrapper = R.id.readerview_wrapper;
    public static final int slider_button_image = R.id.slider_button_image;
    public static final int sliding_content = R.id.sliding_content;
    public static final int sliding_layout = R.id.sliding_layout;
    public static final int status_bar_bg = R.id.status_bar_bg;

    /**
     * The private constructor keeps the class a holder of constants only; it is never
     * instantiated.
     */
    private ResIds() {
    }
}
