// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public class PDFAnnotation {
    public static final int TYPE_REDACT = 12;

    private final int type;
    private Rect rect;

    public PDFAnnotation(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
