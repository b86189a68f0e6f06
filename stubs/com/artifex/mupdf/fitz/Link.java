// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public class Link {
    private final Rect bounds;
    private final String uri;

    public Link(Rect bounds, String uri) {
        this.bounds = bounds;
        this.uri = uri;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getURI() {
        return uri;
    }
}
