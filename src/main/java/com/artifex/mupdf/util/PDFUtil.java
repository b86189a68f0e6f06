/*
 * Helpers that edit and render PDFs through MuPDF and Android's PdfRenderer.
 * getAreasCutoutFromPage keeps only the given areas of page 0: it gathers image bounds from a
 * structured-text walk, redacts everything outside the kept text blocks and clip areas, redacts
 * again after adding touching images, sets a CropBox around the areas and saves. Other methods
 * graft one PDF page into another, render a first page to a bitmap and sort links into reading
 * order.
 */
package com.artifex.mupdf.util;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.artifex.mupdf.fitz.Document;
import com.artifex.mupdf.fitz.Font;
import com.artifex.mupdf.fitz.Image;
import com.artifex.mupdf.fitz.Link;
import com.artifex.mupdf.fitz.Matrix;
import com.artifex.mupdf.fitz.PDFAnnotation;
import com.artifex.mupdf.fitz.PDFDocument;
import com.artifex.mupdf.fitz.PDFPage;
import com.artifex.mupdf.fitz.Page;
import com.artifex.mupdf.fitz.Point;
import com.artifex.mupdf.fitz.Quad;
import com.artifex.mupdf.fitz.Rect;
import com.artifex.mupdf.fitz.StructuredText;
import com.artifex.mupdf.fitz.StructuredTextWalker;
import com.artifex.mupdf.viewer.MuPDFCore;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.ExceptionLogger;

@Instrumented
public class PDFUtil {

    /**
     * Points added on every side of a kept image before it joins the kept areas.
     */
    private static final double FUDGE_FACTOR = 3.0;

    public static Bitmap pdfToBitmap(File pdfFile) {
        return pdfToBitmap(pdfFile, 5f);
    }

    /**
     * Grows r by FUDGE_FACTOR each way and clamps it to the page; on a 100 by 200 page,
     * (1,10,50,60) becomes (0,7,53,63).
     */
    private static Rect addFudgeFactor(PointF pageSize, Rect r) {
        return new Rect((float) Double.max((r.x0 - FUDGE_FACTOR), 0),
                (float) Double.max((r.y0 - FUDGE_FACTOR), 0),
                (float) Double.min((r.x1 + FUDGE_FACTOR), pageSize.x),
                (float) Double.min((r.y1 + FUDGE_FACTOR), pageSize.y));
    }

    /**
     * Works only on page 0 and edits the document held by core before saving it to
     * cutoutOutputPath; the clip rectangles themselves are changed in place by getPdfDocumentRect
     * near the end.
     */
    public static File getAreasCutoutFromPage(MuPDFCore core, List<Rect> clipRectangles, String cutoutOutputPath) {
        core.gotoPage(0);
        PDFPage page = core.getPage();
        PointF pageSize = core.getPageSize(0);
        Rect pageRect = new Rect(0, 0, pageSize.x, pageSize.y);
        List<Rect> clipRectList;
        List<Rect> keepRectList = new ArrayList<>();

        // Processing Images
        List<Rect> imageRectList = new ArrayList<>();
        // The preserve-images option makes the walk report image blocks, which are only collected
        // here and used in the second pass.
        StructuredText structuredText = page.toStructuredText("preserve-images=yes");
        structuredText.walk(new StructuredTextWalker() {
            @Override
            public void beginTextBlock(Rect bbox) {
                LogInstrumentation.d("ARA ", "beginTextBlock: "+ bbox);
            }

            @Override
            public void endTextBlock() {

            }

            @Override
            public void beginLine(Rect bbox, int wmode, Point dir) {

            }

            @Override
            public void endLine() {

            }

            @Override
            public void onChar(int c, Point origin, Font font, float size, Quad quad) {

            }

            @Override
            public void onImageBlock(Rect bbox, Matrix ctm, Image image) {
                // Unit square transformed by the image matrix gives the image bounds on the page
                Rect imageRect = new Rect(0, 0, 1, 1);
                imageRect.transform(ctm);
                imageRectList.add(imageRect);
            }

            @Override
            public void onVector(Rect bbox, VectorInfo vector, int seqno) {

            }

            @Override
            public void beginStruct(String standard, String raw, int idx) {

            }

            @Override
            public void endStruct() {

            }
        });

        // A second extraction without options supplies the text blocks whose boxes decide which
        // text survives.
        StructuredText.TextBlock[] blocks = page.toStructuredText().getBlocks();
        List<Rect> textRectList = Arrays.stream(blocks).map(u -> u.bbox).collect(Collectors.toList());
        clipRectList = textRectList;
        // A text block is kept if it overlaps any clip area; break keeps it from being added more
        // than once.
        for (Rect textRect : clipRectList) {
            for (Rect clipText : clipRectangles) {
                if (PDFUtil.intersects(textRect, clipText)) {
                    keepRectList.add(textRect);
                    break;
                }
            }
        }
        // Clip areas are kept too, even where no text block covers them.
        keepRectList.addAll(clipRectangles);
        // Every piece of the page outside all kept rects becomes a redaction annotation.
        List<Rect> rectList = InverseRectangles.getOuterRectangles(pageRect, keepRectList);
        for (Rect rect : rectList) {
            PDFAnnotation annotation = page.createAnnotation(PDFAnnotation.TYPE_REDACT);
            annotation.setRect(rect);
        }
        // The two passes differ in the second argument, 0 here and 1 below, which sets how images
        // under the redactions are treated.
        page.applyRedactions(false, 0);

        // Second iteration for images.
        for (Rect imageRect : imageRectList) {
            // keepRectList still holds the text and clip rects, so the second pass keeps those
            // plus each image touching a clip area, enlarged by the fudge factor.
            for (Rect clipText : clipRectangles) {
                if (PDFUtil.intersects(imageRect, clipText)) {
                    keepRectList.add(addFudgeFactor(pageSize, imageRect));
                    break;
                }
            }
        }
        List<Rect> rectList2 = InverseRectangles.getOuterRectangles(pageRect, keepRectList);
        for (Rect rect : rectList2) {
            PDFAnnotation annotation = page.createAnnotation(PDFAnnotation.TYPE_REDACT);
            annotation.setRect(rect);
        }
        page.applyRedactions(false, 1);


        // The crop box is the union of all clip areas after each is flipped to the PDF's bottom-up
        // y axis.
        Rect cropRect = new Rect();
        for (Rect clipRect : clipRectangles) {
            cropRect.union(getPdfDocumentRect(pageSize, clipRect));
        }

        // Stored as the CropBox entry of the page dictionary, which limits the visible region of
        // the page.
        page.getObject().put(core.getDoc().newName("CropBox"), cropRect);

        // Saves with stream compression and removal and compaction of unused objects.
        core.getDoc().save(cutoutOutputPath, "compress=yes,garbage=compact");
        return new File(cutoutOutputPath);
    }

    /**
     * Flips y against the page height and mutates rect in place; with page height 800, y0 100 and
     * y1 150 become y0 650 and y1 700.
     */
    private static Rect getPdfDocumentRect(PointF pageSizePoints, Rect rect) {
        float height = Math.abs(rect.y1 - rect.y0);
        rect.y0 = pageSizePoints.y - rect.y1;
        rect.y1 = rect.y0 + height;
        return rect;
    }

    /**
     * Strict comparisons, so rectangles that only share an edge do not intersect.
     */
    private static boolean intersects(Rect rect1, Rect rect2) {
        boolean horizontally = rect1.x0 < rect2.x1 && rect1.x1 > rect2.x0;
        boolean vertically = rect1.y0 < rect2.y1 && rect1.y1 > rect2.y0;
        return horizontally && vertically;
    }

    /**
     * Merges two PDF files into one single PDF file
     *
     * @param outPdfFile
     * @param pdfFile1
     * @param pdfFile2
     * @return outPdfFile
     * @throws RuntimeException
     */
    public static File mergePdfFiles(File outPdfFile, File pdfFile1, File pdfFile2) throws RuntimeException {
        // If anything after this fails, including the PDFDocument casts for non-PDF files, finally
        // still destroys every document that was opened.
        Document doc1 = Document.openDocument(pdfFile1.getAbsolutePath());
        Document doc2 = null;
        try {
            doc2 = Document.openDocument(pdfFile2.getAbsolutePath());
            PDFDocument pdf1 = (PDFDocument) doc1;
            PDFDocument pdf2 = (PDFDocument) doc2;
            try {
                // Inserts page 0 of the second file at index 1 of the first, making it the second
                // page; a failure is logged and null returned.
                pdf1.graftPage(1, pdf2, 0);
            } catch (Exception e) {
                ExceptionLogger.logException(e);
                return null;
            }

            Page page = pdf2.loadPage(0);
            Page mergedPage = pdf1.loadPage(1);
            // Links of the source page are recreated on the grafted page from their bounds and
            // URI; a null array is treated as empty.
            Link[] arLinks1 = page.getLinks();

            for (Link toMoveLacalLink : arLinks1 == null ? new Link[0] : arLinks1) {
                LogInstrumentation.d("ARAPDFUtil", "linking....");
                mergedPage.createLink(toMoveLacalLink.getBounds(), toMoveLacalLink.getURI());
            }
            pdf1.save(outPdfFile.getAbsolutePath(), "");
            return outPdfFile;
        } finally {
            doc1.destroy();
            if (doc2 != null) {
                doc2.destroy();
            }
        }
    }

    /**
     * Renders only page 0; PdfRenderer sizes are in points, so the default scale of 5 turns a 612
     * by 792 page into a 3060 by 3960 bitmap. Any Exception, such as an unreadable file, yields
     * null.
     */
    public static Bitmap pdfToBitmap(File pdfFile, float scaleFactor) {
        try (ParcelFileDescriptor parcel = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(parcel);
             // Open first page
             PdfRenderer.Page page = renderer.openPage(0)) {

            // Scale factor (increase for higher resolution)
            int width = (int) (page.getWidth() * scaleFactor);
            int height = (int) (page.getHeight() * scaleFactor);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            page.render(bitmap, new android.graphics.Rect(0, 0, width, height), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sorts the array in place, top to bottom, then left to right within a line.
     */
    public static void sortLinksGeometrically(Link[] links) {
        try {
            Arrays.sort(links, (a, b) -> {
                Rect rA = a.getBounds();
                Rect rB = b.getBounds();

                float yA = rA.y0;
                float yB = rB.y0;

                // Compare vertical position with tolerance
                // If Y-difference is > 0.5pt, treat them as different lines
                if (Math.abs(yA - yB) > 0.5f) {
                    // Example: y0 values 100.0 and 100.4 fall on one line and compare by x0, while
                    // 100.0 and 101.0 compare by y0.
                    return Float.compare(yA, yB);
                } else {
                    // Same horizontal line: Sort by X
                    return Float.compare(rA.x0, rB.x0);
                }
            });
        } catch (Exception e) {
            // Exceptions are only logged, so callers keep the array in whatever order the sort
            // left it.
            LogInstrumentation.w("LinkSorter", "Sorting failed, using original order :", e);
        }
    }
}
