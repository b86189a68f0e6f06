package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * The reader's navigation graph. Each field is the program's resource id of the same name.
 */
public final class ResNavigation {
    public static final int mobile_navigation = R.xml.mobile_navigation;

    private ResNavigation() {
    }
}
