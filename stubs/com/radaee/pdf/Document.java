// Stand-in for the Radaee PDF SDK's Document (outside code; the commercial renderer is not served).
// It accepts a stream that holds a PDF (starts with "%PDF-") and counts its pages from the
// "/Type /Page" objects; it does not parse or draw content.
package com.radaee.pdf;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document {
    /** A readable source of PDF bytes. */
    public interface PDFStream {
        byte[] bytes();
    }

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private int pageCount = -1;
    private final java.util.List<float[]> mediaBoxes = new java.util.ArrayList<>();

    public Document() {}

    /** Returns 0 when the stream holds a PDF, -2 when it does not, -1 for no stream. */
    public int OpenStream(PDFStream stream, String password) {
        if (stream == null || stream.bytes() == null) return -1;
        byte[] data = stream.bytes();
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) return -2;
        Matcher m = PAGE.matcher(text);
        int count = 0;
        while (m.find()) count++;
        pageCount = Math.max(count, 1);
        mediaBoxes.clear();
        Matcher box = MEDIA_BOX.matcher(text);
        while (box.find()) {
            mediaBoxes.add(new float[]{Float.parseFloat(box.group(1)), Float.parseFloat(box.group(2)),
                    Float.parseFloat(box.group(3)), Float.parseFloat(box.group(4))});
        }
        return 0;
    }

    public boolean IsOpened() { return pageCount >= 0; }

    public int GetPageCount() { return Math.max(pageCount, 0); }

    public Page GetPage(int pageno) {
        if (pageno < 0 || pageno >= GetPageCount()) return null;
        return new Page(pageno);
    }

    /** Page size in points from the page's /MediaBox (the last one read when fewer; US Letter when none). */
    public float GetPageWidth(int pageno) {
        float[] box = mediaBox(pageno);
        return box == null ? 612f : Math.abs(box[2] - box[0]);
    }

    public float GetPageHeight(int pageno) {
        float[] box = mediaBox(pageno);
        return box == null ? 792f : Math.abs(box[3] - box[1]);
    }

    private float[] mediaBox(int pageno) {
        if (mediaBoxes.isEmpty() || pageno < 0) return null;
        return mediaBoxes.get(Math.min(pageno, mediaBoxes.size() - 1));
    }

    public void Close() { pageCount = -1; }
}
