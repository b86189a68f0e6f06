// Stand-in for the Radaee PDF SDK's page placement in a layout (outside code): maps PDF points
// (origin bottom-left) to layout pixels (origin top-left) at the layout's scale.
package com.radaee.view;

public class VPage implements ILayoutView.IVPage {
    private final int pageno;
    private final float left, top, pageHeight;
    private final float scale;

    public VPage(int pageno, float left, float top, float pageHeight, float scale) {
        this.pageno = pageno;
        this.left = left;
        this.top = top;
        this.pageHeight = pageHeight;
        this.scale = scale;
    }

    @Override public int GetPageNo() { return pageno; }

    public float GetVX(float pdfX) { return left + pdfX * scale; }

    public float GetVY(float pdfY) { return top + (pageHeight - pdfY) * scale; }

    public float ToPDFX(float vx) { return (vx - left) / scale; }

    public float ToPDFY(float vy) { return pageHeight - (vy - top) / scale; }

    /** Older API: view x at layout scroll [scrollX] to PDF x. */
    public float ToPDFX(float vx, int scrollX) { return ToPDFX(vx + scrollX); }

    public float ToPDFY(float vy, int scrollY) { return ToPDFY(vy + scrollY); }

    /** A matrix from view points (at the layout scroll) to PDF points. */
    public com.radaee.pdf.Matrix CreateInvertMatrix(float scrollX, float scrollY) {
        return new com.radaee.pdf.Matrix(1f / scale, -1f / scale, (scrollX - left) / scale,
                pageHeight + (top - scrollY) / scale);
    }
}
