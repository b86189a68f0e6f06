// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/** A document of US-letter pages (612x792 pt); saving copies the source file. */
public class PDFDocument extends Document {
    private final List<PDFPage> pages = new ArrayList<>();

    public PDFDocument(String path) {
        super(path);
        pages.add(new PDFPage(new Rect(0, 0, 612, 792)));
    }

    @Override
    public int countPages() {
        return pages.size();
    }

    @Override
    public PDFPage loadPage(int number) {
        return pages.get(number);
    }

    public PDFObject newName(String name) {
        return new PDFObject(name);
    }

    public void graftPage(int at, PDFDocument src, int number) {
        PDFPage from = src.loadPage(number);
        pages.add(at, new PDFPage(from.getBounds()));
    }

    public void save(String filename, String options) {
        try {
            Files.copy(new File(path).toPath(), new File(filename).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
