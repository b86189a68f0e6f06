/*
 * Lists the click labels of the e-paper's analytics as lowercase phrases. Callers send value,
 * since the phrases do not follow the constant names.
 */
package sg.com.selsadex.platform.android.epaper.events

/** The click labels of the e-paper's analytics events. */
enum class ClickLabel(val value: String) {
    TILE_VIEW_BUTTON_CLICKED("tile view button clicked"), CALENDAR_BUTTON_CLICKED("calendar button clicked"),
    /**
     * The text drops the word change that the constant name carries.
     */
    ARTICLE_CHANGE_FONT_SIZE_BUTTON_CLICK("article font size button click"),
    /**
     * Its text ends in a colon and a space, unlike every other label.
     */
    ARTICLE_CLICKED("article clicked: "),
    ARTICLE_LIST_CELL_CLICKED("article list cell clicked"),
    ARTICLE_LIST_SECTION_NAVIGATION("article list section navigation"),
    ARTICLE_SHARE_BUTTON_CLICK("article share button click"),
    BOTTOM_MENU_ARTICLE_LIST_CLICKED("bottom menu article list clicked"),
    BOTTOM_MENU_OVERVIEW_CLICKED("bottom menu overview clicked"),
    BOTTOM_MENU_PAGE_VIEW_CLICKED("bottom menu page view clicked"),
    CROP_BACK_BUTTON_CLICKED("crop back button clicked"),
    CROP_BUTTON_CLICKED("crop button clicked"),
    CROP_COMPLETE("crop complete"),
    FULLSCREEN_OFF_CLICKED("fullscreen off clicked"),
    FULLSCREEN_ON_CLICKED("fullscreen on clicked"),
    OVERVIEW_PAGE_CLICKED("overview page clicked"),
    /**
     * Some labels end in click and others in clicked, so each text must stand exactly as written.
     */
    PAGES_SCRUBBER_BUTTON_CLICK("pages scrubber button click"),
    SECTION_NAVIGATION("section navigation");
}
