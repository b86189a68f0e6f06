package com.selsadex.pdfdownload_st.download;

/**
 * Implemented by the e-paper screen: a swipe past the page edge moves to the next or previous
 * page.
 */
public interface PdfSwipeCallback {
    void loadNextPage();

    void loadPreviousPage();
}
