package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Dimensions of the reader's overview. Each field is the program's resource id of the same name.
 */
public final class Dimens {
    public static final int thumbnail_item_height_factor = R.dimen.thumbnail_item_height_factor;

    private Dimens() {
    }
}
