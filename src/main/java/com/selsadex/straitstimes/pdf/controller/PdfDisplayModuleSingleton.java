/*
 * Holds one process-wide instance that keeps an encryption key. Setting the key passes it to
 * DownloadFile first, so once the setter returns, the downloader and getEncryptionKey hold the
 * same value.
 */
package com.selsadex.straitstimes.pdf.controller;

import com.selsadex.pdfdownload_st.download.DownloadFile;

public class PdfDisplayModuleSingleton {

    private static PdfDisplayModuleSingleton _instance = null;

    private String _encryptionKey = null;

    protected PdfDisplayModuleSingleton() {
        // Exists only to defeat instantiation.
    }

    public static PdfDisplayModuleSingleton getInstance() {
        if (_instance == null) {
            _instance = new PdfDisplayModuleSingleton();
        }

        return _instance;
    }

    public String getEncryptionKey() {
        return _encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        DownloadFile.setEncryptionKey(encryptionKey);
        this._encryptionKey = encryptionKey;
    }
}
