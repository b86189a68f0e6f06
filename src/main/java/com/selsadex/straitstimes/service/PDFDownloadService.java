/*
 * IntentService that, given a date in its intent, requests that date's e-paper sections from the
 * server and caches them through CacheManager. It then queues the PDF of every page of each
 * section and each of its sub-sections for one download into a folder named after the date.
 * Intents are handled one at a time on the service's worker thread, and results arrive through the
 * listener callback.
 */
package com.selsadex.straitstimes.service;

import android.app.IntentService;
import android.content.Intent;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Pdf;
import com.selsadex.cachingmodule.model.PdfSection;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.testjson.DownloadPdf;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IPdfSectionListener;
import com.selsadex.straitstimes.pdf.util.PDFUtil;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that downloads the e-paper of a given date: its sections (cached by date, as the cover screen reads
 * them) and the PDF of each page into the date's pdfs folder, where the e-paper screens open it
 */
public class PDFDownloadService extends IntentService {
    private static final String TAG = PDFDownloadService.class.getSimpleName();

    public static final String INTENT_EXTRA_PARAM_DATE = "param_date";

    public PDFDownloadService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without the date extra is dropped silently.
        if (intent != null && intent.hasExtra(INTENT_EXTRA_PARAM_DATE)) {
            final String pdfDate = intent.getStringExtra(INTENT_EXTRA_PARAM_DATE);
            // The token and date go into the query string as they are, without URL encoding.
            String url = String.format("https://pdf.news.example/mobileapi/api/pdf/section?token=%s&date=%s",
                    Util.getToken(), pdfDate);
            STFoundationKitManager.getInstance(PDFDownloadService.this).getPdfSectionDataFromServer(url, pdfDate,
                    new IPdfSectionListener() {
                        // A failed section request is ignored: nothing is cached and no file is
                        // queued.
                        @Override
                        public void onFail(String errorMessage) {

                        }

                        @Override
                        public void onSuccess(List<PdfSection> pdfSections) {
                            // Sections are cached before any download is queued, so the cover
                            // screen can read them even while pages are still downloading.
                            CacheManager.getInstance(PDFDownloadService.this).insertOrUpdatePdfSections(pdfSections, null);
                            ArrayList<DownloadFile> files = new ArrayList<>();
                            for (PdfSection section : pdfSections) {
                                // The date is converted to the cover folder format again on each
                                // call; the result is the same each time, so all pages of the
                                // issue share one folder.
                                addPages(files, section, PDFUtil.getPdfCoverDateFormat(pdfDate));
                                // Only one level of sub-sections is walked, and getSubSections
                                // must not return null, or this loop throws.
                                for (PdfSection heading : section.getSubSections()) {
                                    addPages(files, heading, PDFUtil.getPdfCoverDateFormat(pdfDate));
                                }
                            }
                            // All pages from all sections go to DownloadPdf in one list, ordered
                            // section by section, each followed by its headings.
                            DownloadPdf.getInstance().downloadAllPdf(files, null);
                        }
                    });
        }
    }

    /** A page's PDF is at its secure url, saved under its name. */
    private void addPages(List<DownloadFile> files, PdfSection section, String folderDate) {
        // Sections without pages add nothing to the list.
        if (section.getPdfs() != null) {
            for (Pdf pdf : section.getPdfs()) {
                files.add(new DownloadFile(pdf.getSecure(), null, pdf.getName(), null, folderDate));
            }
        }
    }
}
