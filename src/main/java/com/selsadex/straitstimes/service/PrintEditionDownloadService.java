/*
 * Downloads one day's print edition in stages when started with a date extra. The section list is
 * fetched first and cached. The sections of its first entry are then each scheduled to fetch their
 * articles for that date about two seconds later. For each article with a photo gallery, the first
 * photo is downloaded on an AsyncTask and written as a JPEG under a date-named folder on external
 * storage, and the articles are cached against their section id. The print date and folder date
 * are held in fields set per intent, and they are copied into locals before each delayed request
 * so every request in a batch uses the same dates.
 */
package com.selsadex.straitstimes.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.PrintSection;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IPrintSectionCallback;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * Service that downloads the print edition sections, their articles and lead images for a given date
 */
public class PrintEditionDownloadService extends IntentService {
    private static final String TAG = PrintEditionDownloadService.class.getSimpleName();

    /**
     * Required extra holding the print date; intents without it are ignored.
     */
    public static final String INTENT_EXTRA_PARAM_DATE = "param_date";

    private String mPrintDate = "";
    /**
     * Folder name derived from the print date by Util.getFolderDateFormat and used for the image
     * directory.
     */
    private String mFolderDate = "";

    public PrintEditionDownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time.
        if (intent != null && intent.hasExtra(INTENT_EXTRA_PARAM_DATE)) {
            mPrintDate = intent.getStringExtra(INTENT_EXTRA_PARAM_DATE);
            mFolderDate = Util.getFolderDateFormat(mPrintDate);
            // The navigation request carries only the current token; the print date is not part of
            // it.
            String url = String.format("https://pdf.news.example/mobileapi/api/navigation/print?token=%s",
                    Util.getToken());
            // Passed as the limit argument of the section request.
            int PRINT_SECTION_LIMIT = 100;
            STFoundationKitManager.getInstance(PrintEditionDownloadService.this).getPrintSectionDataFromServer(url,
                    PRINT_SECTION_LIMIT, new IPrintSectionCallback() {
                        @Override
                        public void onFail(String message) {

                        }

                        @Override
                        public void onSuccess(List<PrintSection> printSections) {
                            // A null or empty response does nothing, and a failure is not even
                            // logged.
                            if (printSections != null && printSections.size() != 0) {
                                // Caching and article fetching start independently;
                                // getTodayPrintEditon does not wait for the insert to finish.
                                CacheManager.getInstance(PrintEditionDownloadService.this).insertOrUpdatePrintSections(printSections, new IRealmTransactionListener() {
                                    @Override
                                    public void transactionSuccessful() {
                                        Log.d(TAG, "#### Print Sections insertion successful ####");
                                    }

                                    @Override
                                    public void transactionFailed() {

                                    }
                                });
                                getTodayPrintEditon(printSections);
                            }
                        }
                    });
        }
    }

    /**
     * Uses only the first PrintSection in the response and requests articles for each of its
     * sections.
     */
    private void getTodayPrintEditon(List<PrintSection> printSections) {
        if (printSections != null && printSections.size() > 0) {
            List<Section> sections = printSections.get(0).getPrintSections();

            if (!sections.isEmpty()) {
                for (Section section : sections) {
                    fetchArticlesFromServer(section);
                }
            }
        }
    }

    private void fetchArticlesFromServer(final Section section) {
        // Without a network connection the section is skipped, with no retry.
        if (Util.isNetworkAvailable(PrintEditionDownloadService.this)) {
            // Copied so the delayed request still uses the dates of the intent that scheduled it,
            // even if a later intent changes the fields.
            final String printDate = mPrintDate;
            final String folderDate = mFolderDate;
            // new Handler() binds to the Looper of the calling thread; every section posted in one
            // pass fires about 2000 ms later, all together rather than staggered.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String token = Util.getToken();
                    // The section's feed value forms the request path, with the token and print
                    // date as query parameters.
                    String requestUrl = String.format("https://pdf.news.example/mobileapi/api/section/%s?token=%s&date=%s",
                            section.getFeed(), token, printDate);
                    STFoundationKitManager.getInstance(PrintEditionDownloadService.this).getPrintArticleDataFromServer(requestUrl, new IArticleCallbackListener() {
                        @Override
                        public void onFail(String message) {
                            Log.d(TAG, "Article Failure");
                        }

                        @Override
                        public void onSuccess(List<Article> articles) {
                            if (articles != null) {
                                for (Article story : articles) {
                                    // Only the first photo of each gallery is downloaded; articles
                                    // without a gallery, or whose first photo has no URL, add no
                                    // image.
                                    List<PhotoGallery> photoGalleries = story.getPhotoGalleries();
                                    if (photoGalleries != null && !photoGalleries.isEmpty()) {
                                        String imageUrl = photoGalleries.get(0).getUrl();
                                        String imageFile = photoGalleries.get(0).getFileName();
                                        if (imageUrl != null) {
                                            try {
                                                // Each image gets its own task, and folderDate is
                                                // set before execute so that doInBackground sees it.
                                                DownloadImageTask task = new DownloadImageTask(imageUrl, imageFile);
                                                task.folderDate = folderDate;
                                                task.execute();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // The article list is cached under the section id once all image
                                // tasks have been started, without waiting for any of them.
                                CacheManager.getInstance(PrintEditionDownloadService.this).
                                        insertOrUpdateArticles(articles, section.getSectionId(), false, true,
                                                new IRealmTransactionListener() {
                                                    @Override
                                                    public void transactionSuccessful() {
                                                        if (section != null) {
                                                            Log.d(TAG, "Insert Print articles successful:" + section.getSectionId());
                                                        }
                                                    }

                                                    @Override
                                                    public void transactionFailed() {
                                                    }
                                                });
                            }
                        }
                    });
                }
            }, 2000);
        }
    }

    /**
     * Downloads one image and saves it; execute() queues tasks on AsyncTask's shared serial
     * executor, so images are fetched one after another.
     */
    private class DownloadImageTask extends AsyncTask<Object, Object, Object> {
        private String requestUrl;
        private String fileName;
        /**
         * Stays null when the download or decoding fails, which makes saveToSdCard return without
         * writing.
         */
        private Bitmap bitmap;
        private String folderDate;

        private DownloadImageTask(String requestUrl, String fileName) {
            this.requestUrl = requestUrl;
            this.fileName = fileName;
        }

        @Override
        protected Object doInBackground(Object... params) {
            URLConnection connection = null;
            InputStream input = null;
            try {
                URL url = new URL(requestUrl);
                connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                input = connection.getInputStream();
                // Any exception is swallowed here; the finally block still closes the stream and
                // disconnects HTTP connections.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            // Runs on the background thread after cleanup, so the file write also happens off the
            // main thread.
            saveToSdCard(bitmap, fileName, folderDate);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {

        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG named fileName inside the external storage root,
     * then the feed root folder, then folderDate, then the print images folder; a null bitmap
     * writes nothing.
     */
    public void saveToSdCard(Bitmap bmp, String fileName, String folderDate) {
        if (bmp == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            File sdCard = new File(Environment.getExternalStorageDirectory() + File.separator
                    + FeedConstants.FEED_TAG_ROOT_FOLDER + File.separator + folderDate + File.separator + FeedConstants.PRINT_IMAGES_FOLDER);
            if (!sdCard.exists()) {
                // mkdirs creates every missing parent folder; its result is not checked, so a
                // failure only shows up when the output stream opens.
                sdCard.mkdirs();
            }

            File f = new File(sdCard.getAbsoluteFile(), fileName);
            // Returns without writing when fileName resolves outside the images folder, for
            // example a name containing "../".
            if (!f.getCanonicalPath().startsWith(sdCard.getCanonicalPath() + File.separator)) {
                return;
            }
            out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The finally block closes the stream again to cover the case where compress or flush
            // throws; closing an already closed FileOutputStream has no further effect.
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
