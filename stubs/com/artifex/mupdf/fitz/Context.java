// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public class Context {
    /** The real engine loads its native library here; the stand-in has none. */
    public static void init() {
    }
}
