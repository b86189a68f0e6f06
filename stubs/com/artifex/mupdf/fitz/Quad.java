// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public class Quad {
}
