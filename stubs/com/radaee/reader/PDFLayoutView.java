// Stand-in for the Radaee PDF SDK's reader view (outside code; the licensed renderer is not
// served). It keeps the open document and a one-page layout for coordinates, zoom and taps, and
// draws no page content.
package com.radaee.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.radaee.pdf.Document;
import com.radaee.view.ILayoutView;
import com.radaee.view.PDFLayout;

public class PDFLayoutView extends View {
    /** Page size used for the layout: A3 newspaper page in points. */
    private static final float PAGE_WIDTH = 842f, PAGE_HEIGHT = 1191f;

    protected PDFLayout m_layout;
    protected Document m_doc;
    protected ILayoutView.PDFLayoutListener m_listener;

    public PDFLayoutView(Context context) { this(context, null); }

    public PDFLayoutView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void PDFOpen(Document doc, ILayoutView.PDFLayoutListener listener) {
        m_doc = doc;
        m_listener = listener;
        m_layout = new PDFLayout(PAGE_WIDTH, PAGE_HEIGHT);
        invalidate();
    }

    public boolean PDFIsOpen() { return m_doc != null; }

    public void PDFClose() {
        if (m_doc != null) m_doc.Close();
        m_doc = null;
        m_layout = null;
        m_listener = null;
    }

    public float PDFGetScale() { return m_layout == null ? 1f : m_layout.vGetScale(); }

    public float PDFGetMinScale() { return m_layout == null ? 1f : m_layout.vGetMinScale(); }

    public PDFLayout.PDFPos PDFGetPos(int x, int y) { return m_layout == null ? null : m_layout.vGetPos(x, y); }

    public void PDFSetZoom(int vx, int vy, PDFLayout.PDFPos pos, float scale) {
        if (m_layout == null) return;
        m_layout.vSetPos(vx, vy, pos, scale);
        invalidate();
    }
}
