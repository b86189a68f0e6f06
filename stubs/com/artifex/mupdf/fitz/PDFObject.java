// Stand-in for the MuPDF "fitz" PDF engine (com.artifex.mupdf.fitz, not served): plain, no rendering; only the members the reader calls.
package com.artifex.mupdf.fitz;

import java.util.LinkedHashMap;
import java.util.Map;

public class PDFObject {
    private final String name;
    private final Map<String, Object> dict = new LinkedHashMap<>();

    public PDFObject(String name) {
        this.name = name;
    }

    public String asName() {
        return name;
    }

    public void put(PDFObject key, Object value) {
        dict.put(key.asName(), value);
    }
}
