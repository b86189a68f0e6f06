// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

/** Text of a page. The stand-in has no text extraction, so a page has no blocks. */
public class StructuredText {
    private final TextBlock[] blocks;

    public StructuredText(TextBlock[] blocks) {
        this.blocks = blocks;
    }

    public TextBlock[] getBlocks() {
        return blocks;
    }

    public void walk(StructuredTextWalker walker) {
        for (TextBlock block : blocks) {
            walker.beginTextBlock(block.bbox);
            walker.endTextBlock();
        }
    }

    public static class TextBlock {
        public Rect bbox;

        public TextBlock(Rect bbox) {
            this.bbox = bbox;
        }
    }
}
