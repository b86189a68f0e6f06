package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Layout attributes of the reader's fragments: the program's styleable ids of the same name.
 */
public final class AttrIds {
    public static final int[] ArticleListFragment_ = R.styleable.ArticleListFragment_;
    public static final int ArticleListFragment__smart = R.styleable.ArticleListFragment__smart;

    private AttrIds() {
    }
}
