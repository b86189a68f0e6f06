package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Menus of the reader screen. Each field is the program's resource id of the same name.
 */
public final class ResMenus {
    public static final int reader_bottom_navigation_menu = R.menu.reader_bottom_navigation_menu;

    private ResMenus() {
    }
}
