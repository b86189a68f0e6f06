package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Dimensions of the reader screen. Each field is the program's resource id of the same name.
 */
public final class ResDimens {
    public static final int n_article_section_tab_height = R.dimen.n_article_section_tab_height;

    private ResDimens() {
    }
}
