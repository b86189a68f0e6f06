// Stand-in for the MuPDF viewer (com.artifex.mupdf.viewer, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.viewer;

import com.artifex.mupdf.fitz.Link;

public class HitLinkInfo {
    public final Link link;

    public HitLinkInfo(Link link) {
        this.link = link;
    }
}
