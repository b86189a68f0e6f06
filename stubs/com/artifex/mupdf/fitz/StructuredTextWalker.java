// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

public interface StructuredTextWalker {
    void beginTextBlock(Rect bbox);

    void endTextBlock();

    void beginLine(Rect bbox, int wmode, Point dir);

    void endLine();

    void onChar(int c, Point origin, Font font, float size, Quad quad);

    void onImageBlock(Rect bbox, Matrix ctm, Image image);

    void onVector(Rect bbox, VectorInfo vector, int seqno);

    void beginStruct(String standard, String raw, int idx);

    void endStruct();

    class VectorInfo {
    }
}
