package unnamed;

import sg.com.selsadex.appbt.R;

public abstract class BookmarkMenuIds {
    public static int bookmark_menu = R.menu.bookmark_menu;
}
