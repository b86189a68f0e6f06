/*
 * Signals only that a PDF download failed or completed; neither method passes any details.
 */
package com.selsadex.pdfdownload_st.testjson;

public interface PDFDownloadDelegate
{
    void pdfDownloadFailedWithError();

    void pdfDownloadComplete();
}
