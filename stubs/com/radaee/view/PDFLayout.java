// Stand-in for the Radaee PDF SDK's single-page layout (outside code): one page of PDF size
// (width x height points) drawn at a scale and scrolled by (x, y).
package com.radaee.view;

public class PDFLayout {
    /** A point on a page, in PDF coordinates. */
    public static class PDFPos {
        public int pageno;
        public float x;
        public float y;
    }

    private final float pageWidth, pageHeight;
    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 10f;
    private float x, y;

    public PDFLayout(float pageWidth, float pageHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
    }

    public VPage vGetPage(int pageno) { return new VPage(pageno, 0f, 0f, pageHeight, scale); }

    public int vGetX() { return (int) x; }
    public int vGetY() { return (int) y; }
    public int vGetWidth() { return (int) (pageWidth * scale); }
    public int vGetHeight() { return (int) (pageHeight * scale); }
    public float vGetScale() { return scale; }
    public float vGetMinScale() { return minScale; }
    public float vGetMaxScale() { return maxScale; }

    public void vSetX(float x) { this.x = x; }
    public void vSetY(float y) { this.y = y; }

    public PDFPos vGetPos(int vx, int vy) {
        PDFPos pos = new PDFPos();
        pos.pageno = 0;
        pos.x = (vx + x) / scale;
        pos.y = pageHeight - (vy + y) / scale;
        return pos;
    }

    /** Zooms to [scale] keeping the PDF point [pos] under the view point (vx, vy). */
    public void vSetPos(int vx, int vy, PDFPos pos, float newScale) {
        scale = Math.max(minScale, Math.min(maxScale, newScale));
        if (pos != null) {
            x = pos.x * scale - vx;
            y = (pageHeight - pos.y) * scale - vy;
        }
    }

    public void vFling(int holdx, int holdy, float dx, float dy, float vx, float vy) {}
    public void vZoomStart() {}
    public void vZoomConfirmed() {}

    /** Older API: the zoom factor (the scale). */
    public float vGetZoom() { return scale; }

    /** Older API: zooms to [zoom] keeping [pos] under the view point (vx, vy). */
    public void vZoomSet(int vx, int vy, PDFPos pos, float zoom) { vSetPos(vx, vy, pos, zoom); }

    /** Older API: renders the page now; the stand-in draws no content. */
    public void vRenderSync(VPage vpage) {}
}
