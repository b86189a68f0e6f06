package unnamed;

/**
 * Presenter mode of the page screens: the issue's pages on a presentation display (MainBus tells
 * whether one is attached). It follows the page screen's span (list position) and page number.
 */
public abstract class PageViewPresenter {
    public final Issue issue;
    public final BasePageViewActivity host;
    public final PageSelectionListener listener;
    public int listPosition;
    public int page;

    public PageViewPresenter(Issue issue, BasePageViewActivity host, PageSelectionListener listener) {
        this.issue = issue;
        this.host = host;
        this.listener = listener;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
