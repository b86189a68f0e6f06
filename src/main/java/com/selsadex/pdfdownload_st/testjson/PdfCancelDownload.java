/*
 * DownloadPdf.cancelDownloads calls this after cancelling a date's downloads, passing a string
 * argument.
 */
package com.selsadex.pdfdownload_st.testjson;

public interface PdfCancelDownload
{
    void cancelAllDownload(String callback);
}
