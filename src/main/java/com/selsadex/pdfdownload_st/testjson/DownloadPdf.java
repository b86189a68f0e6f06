/*
 * Queues newspaper PDF pages, page thumbnails and cover images for download into per-date folders
 * under external storage, and relays the download library's events back to the screen. Each
 * request method builds a folder path from the paper date and a fixed subfolder, skips files
 * already on disk, and hands a DownloadFile to a BackgroundDownloadQueue made for that date, on
 * either its priority or its normal thread. Most queued items carry this object as their
 * DownloadFileCallback, so success, failure and progress come back to downloadSuccess,
 * downloadFail and downloadingFile. Those post the events onto the UI thread of the Activity given
 * to setCallback. Static counters shared by every instance number successful PDFs and covers until
 * resetPdfCounts clears them.
 */
package com.selsadex.pdfdownload_st.testjson;

import android.app.Activity;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.selsadex.pdfdownload_st.download.AutoDeleteOldPapers;
import com.selsadex.pdfdownload_st.download.BackgroundDownloadQueue;
import com.selsadex.pdfdownload_st.download.DownloadFile;
import com.selsadex.pdfdownload_st.download.DownloadFileCallback;
import com.selsadex.pdfdownload_st.download.PDFCover;
import com.selsadex.pdfdownload_st.download.PDFPage;
import com.selsadex.pdfdownload_st.download.PaperManager;
import com.selsadex.pdfdownload_st.download.PdfDownloadFileCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements both callback interfaces so it can sit between the download library and the app: it
 * is set as the callback on queued items and forwards their events to the callback it holds.
 */
public class DownloadPdf implements DownloadFileCallback, PdfDownloadFileCallback {
    /**
     * Receives the forwarded events. Success, Fail and downloading cast it to Activity to reach
     * the UI thread, so events are delivered only when it is an Activity. The catch blocks of the
     * request methods also call it directly.
     */
    private DownloadFileCallback callback;
    private PdfDownloadFileCallback pdfCallback;
    /**
     * Told by cancelDownloads after a date's queue has been cancelled.
     */
    private PdfCancelDownload pdfCancelCallback;
    /**
     * Passed to the PaperManager and to every queue add and trigger call; only the public
     * constructor assigns it.
     */
    private Activity act;
    PaperManager pro;
    private JSONArray thumbsArray = null;
    private JSONArray previewsArray = null;
    private String pdfURL = null;

    /**
     * Holds the folder computed by the most recent request call on this instance; every request
     * method overwrites it, and the catch blocks read it back when building failure reports.
     */
    String pathPdfs;
    String pathThumbs;
    /**
     * These counters are static, so all instances share them. pdfCount and coverCount are changed
     * only inside the UI-thread runnable in Success and by resetPdfCounts.
     */
    private static int pdfCount = 0; //used to track success files for PDFs
    private static int coverCount = 0; //used to track success files for covers
    /**
     * totalPdfCount and downloadedPdfCount change only through the static setters and
     * resetPdfCounts; no download path in this class touches them.
     */
    private static int totalPdfCount = 0; //used to track total files to download for PDFs
    private static int downloadedPdfCount = 0; //used to track download files for PDFs

    private static DownloadPdf instance = null;

    /**
     * Used by getInstance; unlike the public constructor it does not assign act.
     */
    protected DownloadPdf() {
        pro = new PaperManager(act);
    }

    public DownloadPdf(Activity mActivity) {
        pro = new PaperManager(mActivity);
        act = mActivity;
    }

    /**
     * Returns one shared instance, creating it on the first call with the protected constructor.
     * Objects made with the public constructor are separate from it, though they share the static
     * counters.
     */
    public static DownloadPdf getInstance() {
        if (instance == null) {
            instance = new DownloadPdf();
        }

        return instance;
    }

    /**
     * Set this before queueing if failures from the catch blocks should be reported; while it is
     * null those reports are skipped.
     */
    public void setCallback(DownloadFileCallback callback) {
        this.callback = callback;
    }

    public DownloadFileCallback getCallback() {
        return callback;
    }

    /**
     * Only stored and returned; nothing in this class calls it.
     */
    public void setPdfCallback(PdfDownloadFileCallback p) {
        this.pdfCallback = p;
    }

    public void setPdfCancelCallback(PdfCancelDownload p) {
        this.pdfCancelCallback = p;
    }

    public PdfCancelDownload getPdfCancelCallback() {
        return pdfCancelCallback;
    }

    public PdfDownloadFileCallback getPdfCallback() {
        return pdfCallback;
    }

    /**
     * Queues each listed thumbnail that is not yet on disk on the priority thread, with the
     * fragment attached. The date is used as given, unlike the cover methods, which strip hyphens.
     * If one entry throws, callback is told and the loop goes on to the next entry.
     */
    public void downloadAllThumbnails(ArrayList<DownloadFile> list, Fragment fragment) {
        File card = Environment.getExternalStorageDirectory();

        for (int i = 0; i < list.size(); i++) {
            DownloadFile df = list.get(i);
            String pubDate = df.getPaperDate();
            String fileName = df.getFileName();
            String url = df.getUrl();

            File targetFile = null;
            // With date d and name n, the target file is <external
            // storage>/.StraitsTimes/d/pdf_thumbs/n.
            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDF_THUMBS);
            pathPdfs = file.toString();

            try {

                targetFile = new File(pathPdfs + "/" + fileName);
                if (!targetFile.exists()) {
                    DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                    fileDownload.setFileType(DownloadFile.FILE_TYPE.THUMBNAIL);
                    fileDownload.setDownloadFileCallback(this);
                    fileDownload.setFragment(fragment);

                    // A new queue object is made for each file and keyed by the paper date; the
                    // item is added first, then its thread is triggered.
                    BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                    queue.addToPriorityQueue(fileDownload, act);
                    queue.triggerPriorityThread(act);
                }

            } catch (Exception e) {
                // The failure report is a fresh DownloadFile with no image view, built from this
                // entry's values.
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                if (callback != null)
                    callback.downloadFail(fileDownload, e.toString(), "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Forces a fresh cover download by deleting whatever sits at the item's own file path, then
     * queuing the item as PREVIEW on the priority thread. Unlike the other cover methods, it skips
     * the existence check, sets no fragment and sends no failure to callback; exceptions are only
     * printed.
     */
    public void downloadPriorityCover(DownloadFile fileDownload) {
        try {
            String pubDate = fileDownload.getPaperDate();

            File card = Environment.getExternalStorageDirectory();

            // The cover folder drops hyphens from the date: date ab-cd gives
            // .../.StraitsTimes/abcd/coverpages. Here the result only updates pathPdfs; the queued
            // item keeps the path it already carries.
            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate.replace("-", "") + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_COVER_PAGES);
            pathPdfs = file.toString();

            File fileDeleting = new File(fileDownload.getFilePath());
            //Delete the existing file before downloading it again.
            if (fileDeleting.isFile() || fileDeleting.exists()) {
                fileDeleting.delete();
            }

            fileDownload.setDownloadFileCallback(this);
            fileDownload.setFileType(DownloadFile.FILE_TYPE.PREVIEW);

            BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
            queue.addToPriorityQueue(fileDownload, act);
            queue.triggerPriorityThread(act);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadPriorityCover(DownloadFile fileDownload, Fragment fragment) {
        String pubDate = fileDownload.getPaperDate();
        File card = Environment.getExternalStorageDirectory();

        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate.replace("-", "") + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_COVER_PAGES);
        pathPdfs = file.toString();

        try {
            File fileCover = new File(pathPdfs + "/" + fileDownload.getFileName());

            if (!fileCover.exists()) {
                fileDownload.setDownloadFileCallback(this);
                fileDownload.setFileType(DownloadFile.FILE_TYPE.PREVIEW);
                fileDownload.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToPriorityQueue(fileDownload, act);
                queue.triggerPriorityThread(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Use this to download cover page of date.
    public void downloadCover(DownloadFile downloadFile, Fragment fragment) {
        // Works like the fragment overload of downloadPriorityCover, except that the item goes to
        // the normal queue and thread instead of the priority ones.
        String pubDate = downloadFile.getPaperDate();
        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate.replace("-", "") + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_COVER_PAGES);
        pathPdfs = file.toString();

        try {
            File fileCover = new File(pathPdfs + "/" + downloadFile.getFileName());

            if (!fileCover.exists()) {
                downloadFile.setDownloadFileCallback(this);
                downloadFile.setFileType(DownloadFile.FILE_TYPE.PREVIEW);
                downloadFile.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToNormalQueue(downloadFile, act);
                queue.triggerNormalThread(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Use this to download any cover image of date.
    public void cover(PDFCover cn, Fragment fragment) {
        // Builds its own DownloadFile from a PDFCover. The URL is the cover's string form, and the
        // file name is whatever PaperManager.getSimpleDate returns for that URL; the existence
        // check and the saved file both use that name. The item is queued on the normal thread.
        String pubDate = cn.getPub_date();
        File card = Environment.getExternalStorageDirectory();

        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate.replace("-", "") + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_COVER_PAGES);
        pathPdfs = file.toString();

        try {
            String fileName = pro.getSimpleDate(cn.getCover().toString());
            File fileCover = new File(pathPdfs + "/" + fileName);

            if (!fileCover.exists()) {
                DownloadFile downloadFile = new DownloadFile(cn.getCover().toString(), pathPdfs, fileName, null, pubDate);
                downloadFile.setDownloadFileCallback(this);
                downloadFile.setFileType(DownloadFile.FILE_TYPE.PREVIEW);
                downloadFile.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToNormalQueue(downloadFile, act);
                queue.triggerNormalThread(act);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a single thumbnail in the same way as downloadAllThumbnails, but the new DownloadFile
     * carries the caller's image view and no fragment is set. The failure report built in the
     * catch carries no image view.
     */
    public void downloadThumbnails(DownloadFile df) {
        df.setImageView(df.getImageView());
        String pubDate = df.getPaperDate();
        String fileName = df.getFileName();
        String url = df.getUrl();

        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDF_THUMBS);
        pathPdfs = file.toString();

        try {
            File targetFile = new File(pathPdfs + "/" + fileName);
            if (!targetFile.exists()) {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, df.getImageView(), pubDate);
                fileDownload.setFileType(DownloadFile.FILE_TYPE.THUMBNAIL);
                fileDownload.setDownloadFileCallback(this);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToPriorityQueue(fileDownload, act);
                queue.triggerPriorityThread(act);
            }
        } catch (Exception e) {
            DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
            if (callback != null)
                callback.downloadFail(fileDownload, e.toString(), "");
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, except that the fragment is also attached to the queued item.
     */
    public void downloadThumbnails(DownloadFile df, Fragment fragment) {
        df.setImageView(df.getImageView());
        String pubDate = df.getPaperDate();
        String fileName = df.getFileName();
        String url = df.getUrl();

        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDF_THUMBS);
        pathPdfs = file.toString();

        try {
            File targetFile = new File(pathPdfs + "/" + fileName);
            if (!targetFile.exists()) {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, df.getImageView(), pubDate);
                fileDownload.setFileType(DownloadFile.FILE_TYPE.THUMBNAIL);
                fileDownload.setDownloadFileCallback(this);
                fileDownload.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToPriorityQueue(fileDownload, act);
                queue.triggerPriorityThread(act);
            }
        } catch (Exception e) {
            DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
            if (callback != null)
                callback.downloadFail(fileDownload, e.toString(), "");
            e.printStackTrace();
        }
    }

    /**
     * Queues thumbnails for a list of pages of one date. The URL is the page's base URL joined
     * directly to its thumb name, so base/ plus t1.jpg gives base/t1.jpg. This object is not set
     * as the callback of these items, and a throw is only printed. A null list throws to the
     * caller, because size is read outside any try.
     */
    public void downloadThumbnails(ArrayList<PDFPage> pages, String pubDate) {
        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDF_THUMBS);
        pathPdfs = file.toString();

        for (int i = 0; i < pages.size(); i++) {
            try {
                File targetFile = new File(pathPdfs + "/" + pages.get(i).getThumb());
                if (!targetFile.exists()) {
                    DownloadFile fileDownload = new DownloadFile(pages.get(i).getUrl() + pages.get(i).getThumb(), pathPdfs, "" + pages.get(i).getThumb(), null, pubDate);
                    fileDownload.setFileType(DownloadFile.FILE_TYPE.THUMBNAIL);

                    BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                    queue.addToPriorityQueue(fileDownload, act);
                    queue.triggerPriorityThread(act);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //Call this method to download all pdfs of date.
    public void downloadAllPdf(ArrayList<DownloadFile> listDownloadFiles, Fragment fragment) {
        // Queues each PDF not yet at <root>/<date>/pdfs/<name> on the normal thread with the
        // fragment attached. If one entry throws, callback is told and the remaining entries are
        // still processed.
        File card = Environment.getExternalStorageDirectory();
        for (int i = 0; i < listDownloadFiles.size(); i++) {
            File targetFile = null;
            DownloadFile downloadFile = listDownloadFiles.get(i);
            String pubDate = downloadFile.getPaperDate();
            String fileName = downloadFile.getFileName();
            String url = downloadFile.getUrl();

            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDFS);
            pathPdfs = file.toString();

            try {
                targetFile = new File(pathPdfs + "/" + fileName);

                if (!targetFile.exists()) {
                    DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                    fileDownload.setFileType(DownloadFile.FILE_TYPE.PDF);
                    fileDownload.setDownloadFileCallback(this);
                    fileDownload.setFragment(fragment);

                    BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                    queue.addToNormalQueue(fileDownload, act);
                    queue.triggerNormalThread(act);
                }
            } catch (Exception e) {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                if (callback != null)
                    callback.downloadFail(fileDownload, e.toString(), "");
                e.printStackTrace();
            }
        }
    }

    //Call this method to download pdf of date.
    public void downloadPdf(DownloadFile downloadFile, Fragment fragment) {
        // The locals start as null and are filled inside the try so the catch can still build a
        // failure report. If reading downloadFile throws early, the report carries those nulls,
        // and pathPdfs may still hold the folder from an earlier call.
        String fileName = null;
        String pubDate = null;
        String url = null;

        try {
            pubDate = downloadFile.getPaperDate();
            fileName = downloadFile.getFileName();
            url = downloadFile.getUrl();

            File card = Environment.getExternalStorageDirectory();
            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDFS);
            pathPdfs = file.toString();

            File targetFile = new File(pathPdfs + "/" + fileName);

            if (!targetFile.exists()) {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                fileDownload.setFileType(DownloadFile.FILE_TYPE.PDF);
                fileDownload.setDownloadFileCallback(this);
                fileDownload.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToNormalQueue(fileDownload, act);
                queue.triggerNormalThread(act);
            }
        } catch (Exception e) {
            DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
            if (callback != null)
                callback.downloadFail(fileDownload, e.toString(), "");
            e.printStackTrace();
        }
    }

    //Call this method to download pdf of date in priority.
    public void downloadPriorityPdf(DownloadFile downloadFile, Fragment fragment) {
        // Works like downloadPdf but uses the priority queue and thread.
        String fileName = null;
        String pubDate = null;
        String url = null;

        try {
            pubDate = downloadFile.getPaperDate();
            fileName = downloadFile.getFileName();
            url = downloadFile.getUrl();

            File card = Environment.getExternalStorageDirectory();
            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDFS);
            pathPdfs = file.toString();

            File targetFile = new File(pathPdfs + "/" + fileName);

            if (!targetFile.exists()) {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                fileDownload.setFileType(DownloadFile.FILE_TYPE.PDF);
                fileDownload.setDownloadFileCallback(this);
                fileDownload.setFragment(fragment);

                BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                queue.addToPriorityQueue(fileDownload, act);
                queue.triggerPriorityThread(act);
            }
        } catch (Exception e) {
            // Building and sending the failure report is guarded by its own try, so an exception
            // from callback.downloadFail is printed instead of reaching the caller.
            try {
                DownloadFile fileDownload = new DownloadFile(url, pathPdfs, fileName, null, pubDate);
                if (callback != null)
                    callback.downloadFail(fileDownload, e.toString(), "");
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //Call this method to download pdf of date.
    public void pdf(ArrayList<PDFPage> pages, String pubDate) {
        // Queues a PDF for every page not yet in <root>/<date>/pdfs on the normal thread. Each
        // file is named by the page's pdf value and fetched from the base URL joined to that name.
        // A null or empty list queues nothing, and no fragment is set.
        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDFS);
        pathPdfs = file.toString();
        if (null != pages && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                try {
                    File targetFile = new File(pathPdfs + "/" + pages.get(i).getPdf());

                    if (!targetFile.exists()) {
                        DownloadFile fileDownload = new DownloadFile(pages.get(i).getUrl() + pages.get(i).getPdf(), pathPdfs, "" + pages.get(i).getPdf(), null, pubDate);
                        fileDownload.setFileType(DownloadFile.FILE_TYPE.PDF);
                        fileDownload.setDownloadFileCallback(this);

                        BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                        queue.addToNormalQueue(fileDownload, act);
                        queue.triggerNormalThread(act);
                    }
                } catch (Exception e) {
                    DownloadFile fileDownload = new DownloadFile(pages.get(i).getUrl() + pages.get(i).getPdf(), pathPdfs, "" + pages.get(i).getPdf(), null, pubDate);
                    if (callback != null)
                        callback.downloadFail(fileDownload, e.toString(), "");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like pdf but uses the priority queue and thread.
     */
    public void pdfPriorityDownload(ArrayList<PDFPage> pages, String pubDate) {
        File card = Environment.getExternalStorageDirectory();
        File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + pubDate + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_PDFS);
        pathPdfs = file.toString();
        if (null != pages && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                try {
                    File targetFile = new File(pathPdfs + "/" + pages.get(i).getPdf());

                    if (!targetFile.exists()) {
                        DownloadFile fileDownload = new DownloadFile(pages.get(i).getUrl() + pages.get(i).getPdf(), pathPdfs, "" + pages.get(i).getPdf(), null, pubDate);
                        fileDownload.setFileType(DownloadFile.FILE_TYPE.PDF);
                        fileDownload.setDownloadFileCallback(this);

                        BackgroundDownloadQueue queue = new BackgroundDownloadQueue(pubDate);
                        queue.addToPriorityQueue(fileDownload, act);
                        queue.triggerPriorityThread(act);
                    }
                } catch (Exception e) {
                    DownloadFile fileDownload = new DownloadFile(pages.get(i).getUrl() + pages.get(i).getPdf(), pathPdfs, "" + pages.get(i).getPdf(), null, pubDate);
                    if (callback != null)
                        callback.downloadFail(fileDownload, e.toString(), "");
                    e.printStackTrace();
                }
            }
        }
    }

    //Use this to delete all downloaded files
    public void deleteAllDownloadedFiles() {
        try {
            File card = Environment.getExternalStorageDirectory();
            // Passes the whole root folder to AutoDeleteOldPapers.deleteDirectory, so every date's
            // PDFs, thumbnails and covers are included. Errors are printed and not reported to
            // callback.
            File file = new File(card.getAbsolutePath() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR);
            AutoDeleteOldPapers.deleteDirectory(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body, as do the four methods below it; calling any of them does nothing.
     */
    public void downloadPDFWithPages(ArrayList pdf1) {

    }

    public void reDownloadPage() {

    }

    public void downloadOnPriorty() {

    }

    public void getDownloadedissueFolderNames() {

    }

    public void getDownloadedWithPDFissuesFolderNames() {

    }

    //OnSuccess callback call from library on success of single file download.
    public void downloadSuccess(DownloadFile downloadFile, String tag) {
        // The log shows pdfCount before Success runs, so it counts only earlier PDF successes; the
        // increment happens later on the UI thread.
        try {
            Log.d("PDFContainer", "** download success :" + pdfCount);
            Success(downloadFile, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //OnFail callback call from library on fail of single file download.
    public void downloadFail(DownloadFile downloadFile, String error, String tag) {
        // Forwards to Fail; any exception there is printed, so none reaches the download library.
        try {
            Log.d("PDFContainer", "** download fail :" + tag + "-" + error);
            Fail(downloadFile, error, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has an empty body; use cancelDownloads to cancel downloads for a date.
     */
    public void cancelAllCurrentDownload() {

    }

    public void cancelDownloads(String date) {
        // Cancels through a new queue object made for the date, then calls pdfCancelCallback with
        // a fixed string. If no cancel callback was set, that call throws after the cancel has
        // happened, and the exception is only printed.
        try {

            new BackgroundDownloadQueue(date).cancelDownload();

            pdfCancelCallback.cancelAllDownload("callbacksssssssssss");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================//
    //Successfully downloading, you will get success from this method..
    //args param 1 will be : DownloadFile object
    //The callback receives the running pdf or cover count, or the thumbnail file name.
    public void Success(DownloadFile dfFile, String tag) {
        try {
            final DownloadFile fileDownload = dfFile;

            // If callback is not an Activity, the cast throws and is printed, so no success is
            // delivered. A null callback passes the cast as null and the check skips delivery.
            Activity a = (Activity) callback;
            if (a != null) {
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        // The counters go up once per success and are never reset here. The third
                        // successful PDF sends tag "3"; resetPdfCounts starts them again for a later
                        // paper.
                        if (fileDownload.getFileType() == DownloadFile.FILE_TYPE.PDF) {
                            // The tag passed in is ignored for every file type; PDF successes
                            // carry the running count instead.
                            pdfCount++;
                            callback.downloadSuccess(fileDownload, Integer.toString(pdfCount));
                        }

                        // PREVIEW items get the cover count and THUMBNAIL items get their file
                        // name as the tag, since no counter tracks thumbnails. A type outside
                        // these three gets no call at all.
                        if (fileDownload.getFileType() == DownloadFile.FILE_TYPE.PREVIEW) {
                            coverCount++;
                            callback.downloadSuccess(fileDownload, Integer.toString(coverCount));
                        }

                        if (fileDownload.getFileType() == DownloadFile.FILE_TYPE.THUMBNAIL) {
                            callback.downloadSuccess(fileDownload, fileDownload.getFileName().toString());

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================//
    //If any thing wrong in downloading, you will get fail from this method.
    //args param 1 will be : DownloadFile object
    //args param 2 will be : which kind error happened.
    public void Fail(DownloadFile dfFile, String error, String tag) {
        try {
            final DownloadFile fileDownload = dfFile;
            final String er = error;
            final String ta = tag;

            try {
                // A null callback throws on runOnUiThread and a non-Activity one throws in the
                // cast. In both cases the inner catch prints the error and the failure is not
                // delivered.
                Activity a = (Activity) callback;
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        // The error and tag pass through unchanged, unlike in Success, which
                        // replaces the tag.
                        callback.downloadFail(fileDownload, er, ta);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================//
    //Downloading method get called from library.
    public void downloadingFile(DownloadFile downloadFile, String tag) {

        try {
            // Progress events take the same route as failures: downloading posts them to the
            // callback on its UI thread.
            downloading(downloadFile, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================//
    public void downloading(DownloadFile dfFile, String tag) {
        try {
            final DownloadFile fileDownload = dfFile;
            final String ta = tag;

            try {
                // Follows the same delivery rule as Fail: the callback must be a non-null
                // Activity, otherwise the event is printed and dropped.
                Activity a = (Activity) callback;
                a.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.downloadingFile(fileDownload, ta);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared across all instances; the app sets it through setTotalPdfCount and resetPdfCounts
     * sets it to zero.
     */
    public  static int getTotalPdfCount() {
        return totalPdfCount;
    }

    public  static void setTotalPdfCount(int totalPdfCount) {
        DownloadPdf.totalPdfCount = totalPdfCount;
    }

    /**
     * Returns downloadedPdfCount, which only setCompletedPdfCount and resetPdfCounts change; it is
     * separate from the pdfCount that Success increments.
     */
    public static int getCompletedPdfCount() {
        return downloadedPdfCount;
    }

    public  static void setCompletedPdfCount(int completedPdfCount) {
        DownloadPdf.downloadedPdfCount = completedPdfCount;
    }

    //Use this to reset pdf count for newspaper
    public static void resetPdfCounts (){
        // Clears all four counters together, so the next paper's first PDF success and first cover
        // success are each tagged 1.
        downloadedPdfCount = 0;
        totalPdfCount = 0;
        pdfCount = 0;
        coverCount = 0;
    }
}
