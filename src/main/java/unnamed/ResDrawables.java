package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Drawables of the reader screen. Each field is the program's resource id of the same name.
 */
public final class ResDrawables {
    public static final int full_screen_close = R.drawable.full_screen_close;
    public static final int full_screen_open = R.drawable.full_screen_open;
    public static final int home_icon_with_tint = R.drawable.home_icon_with_tint;
    public static final int ic_down = R.drawable.ic_down;
    public static final int ic_up = R.drawable.ic_up;

    private ResDrawables() {
    }
}
