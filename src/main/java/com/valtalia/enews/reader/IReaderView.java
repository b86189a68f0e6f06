package com.valtalia.enews.reader;

/**
 * What the page views ask of the reader screen that hosts them (the reader activity).
 */
public interface IReaderView {
    /** Shows the page with the given page id. */
    void goToPage(String pageId);

    void showTopBar();

    /** Opens the widget with the given id. */
    void openWidget(String widgetId);

    void openArticleView(boolean isDigital, boolean isArticleView);

    void refreshView(boolean isDigital, boolean isArticleView);

    /** True when the page at this issue position is shown in a two-page spread. */
    boolean isPageInSpread(int position);

    boolean isPageAvailable(int pageIndex);

    void onDocumentTapped();
}
