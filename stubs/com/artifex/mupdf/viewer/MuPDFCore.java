// Stand-in for the MuPDF viewer (com.artifex.mupdf.viewer, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.viewer;

import android.graphics.PointF;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Rect;

public class MuPDFCore {
    private final PDFDocument doc;
    private int currentPage;
    private int displayPages = 1;

    /** Throws when the file cannot be opened (missing file). */
    public MuPDFCore(String path) {
        doc = (PDFDocument) Document.openDocument(path);
    }

    public PDFDocument getDoc() {
        return doc;
    }

    public int countPages() {
        return doc.countPages();
    }

    public boolean isReflowable() {
        return doc.isReflowable();
    }

    public int layout(int oldPage, int w, int h, int em) {
        return oldPage;
    }

    public void gotoPage(int page) {
        currentPage = Math.max(0, Math.min(page, countPages() - 1));
    }

    public PDFPage getPage() {
        return doc.loadPage(currentPage);
    }

    public PointF getPageSize(int page) {
        Rect b = doc.loadPage(page).getBounds();
        return new PointF(b.x1 - b.x0, b.y1 - b.y0);
    }

    public void setDisplayPages(int pages) {
        displayPages = pages;
    }

    public void onDestroy() {
        doc.destroy();
    }
}
