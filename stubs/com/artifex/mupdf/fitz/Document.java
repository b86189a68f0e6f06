// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

import java.io.File;

public abstract class Document {
    protected final String path;

    protected Document(String path) {
        this.path = path;
    }

    /** Opens the file; the stand-in only checks that it exists and treats every file as a PDF. */
    public static Document openDocument(String filename) {
        if (filename == null || !new File(filename).isFile()) {
            throw new RuntimeException("cannot open document: " + filename);
        }
        return new PDFDocument(filename);
    }

    public abstract int countPages();

    public abstract Page loadPage(int number);

    public boolean isReflowable() {
        return false;
    }

    /** Releases the document; the stand-in holds no native memory. */
    public void destroy() {
    }
}
