// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public class Quad {
    public float ul_x, ul_y, ur_x, ur_y, ll_x, ll_y, lr_x, lr_y;
}
