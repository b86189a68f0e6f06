package unnamed;

/**
 * Told which span/page the page pager selects: pendingPage is a locked page held back (null when
 * the page was selected), position the span and page index.
 */
public interface PageSelectionListener {
    void onPageSelected(PublicationPage pendingPage, ChangeInfo position, boolean fromUser, boolean spreadMode);
}
