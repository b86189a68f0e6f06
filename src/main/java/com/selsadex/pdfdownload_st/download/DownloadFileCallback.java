/*
 * Receives per-file download outcomes; BaseThread reports success or failure together with the
 * entry's paper date.
 */
package com.selsadex.pdfdownload_st.download;

public interface DownloadFileCallback {
    public void downloadFail(DownloadFile df, String reason, String pageDate);
    public void downloadSuccess(DownloadFile df, String pageDate);
    public void downloadingFile(DownloadFile df, String pageDate);
}
