// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

import java.util.ArrayList;
import java.util.List;

public class PDFPage extends Page {
    private final PDFObject object = new PDFObject("Page");
    private final List<PDFAnnotation> annotations = new ArrayList<>();

    public PDFPage(Rect bounds) {
        super(bounds);
    }

    public PDFObject getObject() {
        return object;
    }

    public PDFAnnotation createAnnotation(int type) {
        PDFAnnotation annotation = new PDFAnnotation(type);
        annotations.add(annotation);
        return annotation;
    }

    /** Applies (drops) the pending redaction annotations; the stand-in has no content to remove. */
    public boolean applyRedactions(boolean blackBoxes, int imageMethod) {
        boolean any = false;
        for (int i = annotations.size() - 1; i >= 0; i--) {
            if (annotations.get(i).getType() == PDFAnnotation.TYPE_REDACT) {
                annotations.remove(i);
                any = true;
            }
        }
        return any;
    }
}
