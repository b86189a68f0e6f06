// Stand-in for the Radaee PDF SDK's reader view (outside code; the licensed renderer is not
// served). It keeps the open document and a one-page layout for coordinates, zoom and taps, and
// draws no page content.
package com.radaee.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.radaee.pdf.Document;
import com.radaee.pdf.Page;
import com.radaee.view.VPage;
import com.radaee.view.ILayoutView;
import com.radaee.view.PDFLayout;

public class PDFLayoutView extends View {
    /** Page size used for the layout: A3 newspaper page in points. */
    private static final float PAGE_WIDTH = 842f, PAGE_HEIGHT = 1191f;

    public PDFLayout m_layout;
    public Document m_doc;
    protected int m_pageno;
    protected int m_status;
    protected ILayoutView.PDFLayoutListener m_listener;

    public PDFLayoutView(Context context) { this(context, null); }

    public PDFLayoutView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void PDFOpen(Document doc, ILayoutView.PDFLayoutListener listener) {
        m_doc = doc;
        m_listener = listener;
        // Every document gets the fixed A3 page size above, whatever its own pages measure, so
        // zoom limits and tap positions follow that size; the Radaee view takes page sizes from
        // the document itself.
        m_layout = new PDFLayout(PAGE_WIDTH, PAGE_HEIGHT);
        invalidate();
    }

    public boolean PDFIsOpen() { return m_doc != null; }

    public void PDFClose() {
        if (m_doc != null) m_doc.Close();
        m_doc = null;
        m_layout = null;
        m_listener = null;
    }

    public float PDFGetScale() { return m_layout == null ? 1f : m_layout.vGetScale(); }

    public float PDFGetMinScale() { return m_layout == null ? 1f : m_layout.vGetMinScale(); }

    /**
     * Each position comes back with page number 0 from this one-page layout, wherever the point
     * falls; the Radaee view reports the page that lies under the point.
     */
    public PDFLayout.PDFPos PDFGetPos(int x, int y) { return m_layout == null ? null : m_layout.vGetPos(x, y); }

    public void PDFSetZoom(int vx, int vy, PDFLayout.PDFPos pos, float scale) {
        if (m_layout == null) return;
        m_layout.vSetPos(vx, vy, pos, scale);
        invalidate();
    }

    /** Older API: the reader's listener, with layout and page arguments. */
    public interface PDFLayoutListener {
        void OnPDFPageModified(int pageno);
        void OnPDFPageChanged(int pageno);
        void OnPDFAnnotTapped(VPage vpage, Page.Annotation annot);
        void OnPDFBlankTapped();
        void OnPDFSelectEnd(String text);
        void OnPDFOpenURI(String uri);
        void OnPDFOpenJS(String js);
        void OnPDFOpenMovie(String path);
        void OnPDFOpenSound(int[] paras, String path);
        void OnPDFOpenAttachment(String path);
        default void OnPDFOpen3D(String path) {}
        default void onPDFCacheRendered(int pageno) {}
        default void onPDFPageDisplayed(android.graphics.Canvas canvas, VPage vpage) {}
        default void onPDFPageRendered(int pageno) {}
        default void onPDFSearchFinished(boolean found) {}
        void OnPDFZoomStart();
        void OnPDFZoomEnd();
        boolean OnPDFDoubleTapped(PDFLayout layout, float x, float y);
        void OnPDFLongPressed(PDFLayout layout, float x, float y);
    }

    /** Older API: the pages to redraw, each once. */
    public class PDFVPageSet {
        public VPage[] pages;
        public int pages_cnt;

        public PDFVPageSet(int max) {
            pages = new VPage[max];
        }

        public void Insert(VPage vpage) {
            for (int i = 0; i < pages_cnt; i++) {
                if (pages[i].GetPageNo() == vpage.GetPageNo()) return;
            }
            pages[pages_cnt++] = vpage;
        }
    }

    /** Highlight rectangles (PDF points, 4 per rect) and their labels, per page. */
    protected final java.util.Map<Integer, java.util.List<float[]>> m_rects = new java.util.HashMap<>();

    public void PDFOpen(Document doc, final PDFLayoutListener listener) {
        PDFOpen(doc, new ILayoutView.PDFLayoutListener() {
            @Override public void OnPDFPageModified(int pageno) { listener.OnPDFPageModified(pageno); }
            @Override public void OnPDFPageChanged(int pageno) { listener.OnPDFPageChanged(pageno); }
            @Override public void OnPDFAnnotTapped(int pno, Page.Annotation annot) {
                if (m_layout != null) listener.OnPDFAnnotTapped(m_layout.vGetPage(pno), annot);
            }
            @Override public void OnPDFBlankTapped(int pagebo) { listener.OnPDFBlankTapped(); }
            @Override public void OnPDFSelectEnd(String text) { listener.OnPDFSelectEnd(text); }
            @Override public void OnPDFOpenURI(String uri) { listener.OnPDFOpenURI(uri); }
            @Override public void OnPDFOpenJS(String js) { listener.OnPDFOpenJS(js); }
            @Override public void OnPDFOpenMovie(String path) { listener.OnPDFOpenMovie(path); }
            @Override public void OnPDFOpenSound(int[] paras, String path) { listener.OnPDFOpenSound(paras, path); }
            @Override public void OnPDFOpenAttachment(String path) { listener.OnPDFOpenAttachment(path); }
            @Override public void OnPDFOpenRendition(String path) {}
            @Override public void OnPDFOpen3D(String path) { listener.OnPDFOpen3D(path); }
            @Override public void OnPDFZoomStart() { listener.OnPDFZoomStart(); }
            @Override public void OnPDFZoomEnd() { listener.OnPDFZoomEnd(); }
            @Override public boolean OnPDFDoubleTapped(int pagebo, float x, float y) { return listener.OnPDFDoubleTapped(m_layout, x, y); }
            @Override public void OnPDFLongPressed(int pagebo, float x, float y) { listener.OnPDFLongPressed(m_layout, x, y); }
            @Override public void OnPDFSearchFinished(boolean found) {}
            @Override public void OnPDFPageDisplayed(android.graphics.Canvas canvas, ILayoutView.IVPage vpage) {}
            @Override public void OnPDFPageRendered(ILayoutView.IVPage vpage) {}
        });
    }

    public void PDFOpen(Document doc, PDFLayoutListener listener, android.util.DisplayMetrics metrics) {
        PDFOpen(doc, listener);
    }

    /** Older API: the page shown becomes [pageno]. */
    public void OnPageChanged(int pageno) {
        m_pageno = pageno;
        if (m_listener != null) m_listener.OnPDFPageChanged(pageno);
    }

    /** Older API: sets the highlight rectangles of page [pageno]. */
    public void PDFSetRect(int pageno, java.util.List<float[]> rects, java.util.List<String> labels) {
        m_rects.put(pageno, new java.util.ArrayList<>(rects));
        invalidate();
    }
}
