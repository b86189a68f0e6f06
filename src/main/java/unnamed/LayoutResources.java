/*
 * Copies layout resource ids from the application's R class into constants of this package, so the
 * reader's views can name their layouts through one class. The values are set when the class
 * initializes and never change afterwards; the class has no instances and no behaviour.
 */
package unnamed;

import sg.com.selsadex.appbt.R;

/**
 * Layouts of the reader's page, article and overview views. Each field is the program's resource id of the same name.
 */
public final class LayoutResources {
    /**
     * Each value is an int id from the Android resource system, so renaming or removing a layout
     * file breaks the matching line here at compile time.
     */
    public static final int articlelist = R.layout.articlelist;
    public static final int articlepage = R.layout.articlepage;
    public static final int articlepageview = R.layout.articlepageview;
    public static final int articles_reader_view = R.layout.articles_reader_view;
    public static final int articleview = R.layout.articleview;
    public static final int filler = R.layout.filler;
    public static final int issue_overview = R.layout.issue_overview;
    public static final int login_form_dialog = R.layout.login_form_dialog;
    public static final int n_article_progress_bar = R.layout.n_article_progress_bar;
    public static final int n_article_top_bar = R.layout.n_article_top_bar;
    public static final int n_articlelist_pager = R.layout.n_articlelist_pager;
    public static final int n_articlepage = R.layout.n_articlepage;
    public static final int n_articlepageview = R.layout.n_articlepageview;
    public static final int n_articleview = R.layout.n_articleview;
    public static final int n_light_pageview = R.layout.n_light_pageview;
    public static final int n_pageview = R.layout.n_pageview;
    public static final int page_loading_view = R.layout.page_loading_view;
    public static final int pager_indicator_tab_layout = R.layout.pager_indicator_tab_layout;
    public static final int pages_reader_view = R.layout.pages_reader_view;
    public static final int pagespan = R.layout.pagespan;
    public static final int pageview = R.layout.pageview;
    public static final int span_fragment_2 = R.layout.span_fragment_2;
    public static final int thumbnail_item_view = R.layout.thumbnail_item_view;
    public static final int thumbnail_section_header_view = R.layout.thumbnail_section_header_view;
    public static final int thumbnail_view = R.layout.thumbnail_view;
    public static final int thumbnailrownormal = R.layout.thumbnailrownormal;
    public static final int thumbnailrowspread = R.layout.thumbnailrowspread;

    /**
     * The private constructor keeps this a holder of constants only, so nothing creates an
     * instance.
     */
    private LayoutResources() {
    }
}
