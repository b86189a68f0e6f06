package com.selsadex.pdfdownload_st.download;

import android.content.Context;
import android.os.Environment;

import com.selsadex.pdfdownload_st.testjson.FeedConstants;

/**
 * Where downloaded papers live on the device and how their files are named.
 */
public class PaperManager {

    private final Context context;

    public PaperManager(Context context) {
        this.context = context;
    }

    /**
     * The root folder that holds one folder per paper date (yyyyMMdd).
     */
    public String getRootFolderForPapers() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + FeedConstants.SEPARATOR
                + FeedConstants.FEED_TAG_ROOT_FOLDER;
    }

    /**
     * The local file name for a url: its last path segment, without any query.
     */
    public String getSimpleDate(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
