package com.selsadex.pdfdownload_st.download;

/**
 * Results of one e-paper file download, handed on to the screen that asked for it.
 */
public interface PdfDownloadFileCallback {
    void Success(DownloadFile dfFile, String tag);

    void Fail(DownloadFile dfFile, String error, String tag);

    void downloading(DownloadFile dfFile, String tag);
}
