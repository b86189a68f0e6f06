package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Menus of the reader's article views. Each field is the program's resource id of the same name.
 */
public final class Menus {
    public static final int n_article_menu_port = R.menu.n_article_menu_port;
    public static final int navigationlisttoggle = R.menu.navigationlisttoggle;
    public static final int showpageview = R.menu.showpageview;
    public static final int pageview_menu = R.menu.pageview_menu;
    public static final int pages_menu = R.menu.pages_menu;

    private Menus() {
    }
}
