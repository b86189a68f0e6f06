// Stand-in for the MuPDF viewer (com.artifex.mupdf.viewer, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** One page; the stand-in draws nothing but holds a blank bitmap of the page's size. */
public class PageView extends View {
    private Bitmap bitmap;

    public PageView(Context context) {
        super(context);
    }

    public void setPage(int page, android.graphics.PointF size) {
        releaseBitmaps();
        bitmap = Bitmap.createBitmap(Math.max(1, (int) size.x), Math.max(1, (int) size.y), Bitmap.Config.ARGB_8888);
    }

    public void releaseBitmaps() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
