// Stand-in for the Radaee PDF SDK's Page (outside code): rendering paints the target bitmap white
// (a blank page), since no renderer is available.
package com.radaee.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;

public class Page {
    /** An annotation on the page. */
    public class Annotation {
        public int GetType() { return 0; }
    }

    private final int pageno;

    Page(int pageno) { this.pageno = pageno; }

    public int GetPageNo() { return pageno; }

    public boolean RenderToBmp(Bitmap bitmap, Matrix matrix) {
        if (bitmap == null || bitmap.isRecycled()) return false;
        bitmap.eraseColor(Color.WHITE);
        return true;
    }

    public void ObjsStart() {}

    public void Close() {}
}
