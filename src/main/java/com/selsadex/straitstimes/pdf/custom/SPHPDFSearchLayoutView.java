/*
 * Extends the PDF layout view with newspaper-specific helpers: it toggles zoom on double tap,
 * reports short taps to the hosting activity, and maps ad or interactive rectangles given in PDF
 * page units onto the screen. computeScroll keeps the static swipeable flag in step with the
 * current zoom. A double tap calls OnPDFZoomStart at once, then posts a DoubleTapRunnable that
 * changes the zoom and calls OnPDFZoomEnd. The getScreen* methods share one fit-to-screen scale
 * derived from page 0. Each conversion swallows its exceptions and returns null, 0 or a partial
 * list instead.
 */
package com.selsadex.straitstimes.pdf.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.view.PDFLayout;
import com.radaee.view.VPage;
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;
import com.selsadex.straitstimes.pdf.views.PdfResultViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class SPHPDFSearchLayoutView extends PDFLayoutView {

    /**
     * Static, so one value is shared by every instance and the last computeScroll call to run
     * decides it; it is false while zoomed in.
     */
    public static boolean swipeable = false;
    public GestureDetector gestureDetector;
    public Context context = null;
    public long touchDownTime = 0;
    public boolean pdfTouch = false;
    private Handler handler;

    public SPHPDFSearchLayoutView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // The detector is created with the constructor's context, so double taps are routed to
        // doubleTapOnPDF through the inner GestureListener.
        gestureDetector = new GestureDetector(this.context, new GestureListener());
        // Created on the constructing thread, normally the UI thread, so posted runnables run
        // there.
        handler = new Handler();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (m_layout != null) {
            // Any zoom above 1 turns swiping off; exactly 1 or less turns it back on.
            if (m_layout.vGetZoom() > 1) {
                swipeable = false;
            } else {
                swipeable = true;
            }
        }
    }

    /**
     * Ignores the tap while m_status is 100; otherwise OnPDFZoomStart fires now and the matching
     * OnPDFZoomEnd fires from DoubleTapRunnable.
     */
    public void doubleTapOnPDF(MotionEvent data) {

        if (m_status != 100) {
            if (m_listener != null)
                m_listener.OnPDFZoomStart();
            // A zero delay still defers the zoom until the current touch dispatch has returned.
            handler.postDelayed(new DoubleTapRunnable(data), 0);
        }
    }

    /**
     * Renders the ad region of the current page (m_pageno) into a new bitmap and returns it, or
     * null if anything throws. The x1,y2,x2,y1 ordering is normalised below, so the corner order
     * does not matter.
     */
    public Bitmap getBitmapForRect(AdCoordinate coordinates, int width, int height) {
        float rect[] = {coordinates.getX1(), coordinates.getY2(), coordinates.getX2(),
                coordinates.getY1()};
        PDFVPageSet pages_dirty = null;
        Bitmap bmp = null;
        float _originX = 0, _originY = 0;
        try {

            float pageWidth = m_doc.GetPageWidth(0);
            float pageHeight = m_doc.GetPageHeight(0);

            // Fit scale in dots per inch for page 0; for example, width 1080 and page width 612
            // give round(77760/612) = 127, and the smaller of the x and y scales wins.
            float dpiXScale = width * 72;
            dpiXScale = (Math.round(dpiXScale / pageWidth));

            // 50 pixels are taken off the height before the y scale is computed.
            float dpiYScale = (height - 50) * 72;
            dpiYScale = (Math.round(dpiYScale / pageHeight));

            int dpiScale = Math.round((dpiXScale > dpiYScale) ? dpiYScale : dpiXScale);

            if (rect != null) {
                int count = rect.length;
                pages_dirty = new PDFVPageSet(count);
                float[] _rect = new float[4];
                // rect always holds four values, so this loop runs once.
                for (int i = 0; i < count; i += 4) {
                    PDFLayout.PDFPos current_pos = m_layout.vGetPos((int) rect[i], (int) rect[i + 1]);
                    VPage vpage = m_layout.vGetPage(current_pos.pageno);
                    Page apage = m_doc.GetPage(vpage.GetPageNo());
                    if (apage != null) {
                        // Sort the corners so _rect[0] <= _rect[2] and _rect[1] <= _rect[3],
                        // whatever order the ad coordinates were given in.
                        if (rect[i] > rect[i + 2]) {
                            _rect[0] = rect[i + 2];
                            _rect[2] = rect[i];
                        } else {
                            _rect[0] = rect[i];
                            _rect[2] = rect[i + 2];
                        }
                        if (rect[i + 1] > rect[i + 3]) {
                            _rect[1] = rect[i + 3];
                            _rect[3] = rect[i + 1];
                        } else {
                            _rect[1] = rect[i + 1];
                            _rect[3] = rect[i + 3];
                        }
                        // PDF y grows upward, so the larger y is the ad's top edge and becomes the
                        // render origin.
                        _originY = _rect[3];
                        // The x origin is left at 0 unless the zoom is positive; otherwise the
                        // left edge's view x is divided back by the zoom and shifted by 1.
                        if (getZoom() > 0) {
                            _originX = vpage.GetVX(_rect[0]);
                            _originX = (_originX / (getZoom())) + 1;
                        }

                        pages_dirty.Insert(vpage);
                        apage.Close();
                    }
                }
                // Each page touched above is rendered synchronously, and the listener is told
                // about the change before the bitmap is drawn.
                for (int i = 0; i < pages_dirty.pages_cnt; i++) {
                    VPage vpage = pages_dirty.pages[i];
                    m_layout.vRenderSync(vpage);
                    if (m_listener != null) {
                        m_listener.OnPDFPageModified(vpage.GetPageNo());
                    }
                }
            }

            // Ad size in pixels at the fit scale; for example, dpiScale 127 and an ad width of 200
            // gives 25400/72, truncated to 352.
            int adWidth = (int) ((dpiScale * coordinates.getWidth()) / 72);
            int adHeight = (int) ((dpiScale * coordinates.getHeight()) / 72);

            float scale = width / m_doc.GetPageWidth(m_pageno);
            float originX = -_originX;
            Log.d("PDFReader", "_originX=" + originX);

            // A negative y scale flips PDF's upward y into bitmap rows, and scale * _originY
            // places the ad's top edge at row 0.
            Matrix matrix = new Matrix(scale, -scale, originX, scale * _originY);
            // The bitmap is three pixels narrower than the computed ad width.
            bmp = Bitmap.createBitmap(adWidth - 3, adHeight, Bitmap.Config.ARGB_8888);
            Page page = m_doc.GetPage(m_pageno);
            page.RenderToBmp(bmp, matrix);
            page.Close();
            matrix.Destroy();

        } catch (Exception ex) {
            ex.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * Returns the interactive element's box converted to view coordinates, or null if any step
     * throws. If no page is found, the four-element array allocated here comes back unchanged.
     */
    public float[] getInteractiveCoordinates(InteractiveXml interactive, int width, int height) {

        float rect[] = {interactive.getX1(), interactive.getY2(), interactive.getX2(),
                interactive.getY1()};
        PDFVPageSet pages_dirty = null;
        float transformedRect[] = null;
        Rect clipRect = null;
        try {
            transformedRect = new float[4];
            Log.d("PDFReader", "Display Resoultion=" + width + "x" + height);
            Log.d("PDFReader", "rect[]=" + rect);
            if (rect != null) {
                Matrix view_mat = null;
                int count = rect.length;
                pages_dirty = new PDFVPageSet(count);
                float[] _rect = new float[4];
                for (int i = 0; i < count; i += 4) {
                    PDFLayout.PDFPos current_pos = m_layout.vGetPos((int) rect[i], (int) rect[i + 1]);
                    VPage vpage = m_layout.vGetPage(current_pos.pageno);
                    Page apage = m_doc.GetPage(vpage.GetPageNo());
                    if (apage != null) {
                        // The inverse matrix depends on the layout's current scroll offsets, so
                        // the result is only valid for the view as it is now.
                        view_mat = vpage.CreateInvertMatrix(m_layout.vGetX(), m_layout.vGetY());
                        if (rect[i] > rect[i + 2]) {
                            _rect[0] = rect[i + 2];
                            _rect[2] = rect[i];
                        } else {
                            _rect[0] = rect[i];
                            _rect[2] = rect[i + 2];
                        }
                        if (rect[i + 1] > rect[i + 3]) {
                            _rect[1] = rect[i + 3];
                            _rect[3] = rect[i + 1];
                        } else {
                            _rect[1] = rect[i + 1];
                            _rect[3] = rect[i + 3];
                        }
                        Log.d(
                                "PDFReader",
                                "Before transform:" + _rect[0] + "," + _rect[1] + "," + _rect[2]
                                        + "," + _rect[3]);
                        // TransformRect rewrites _rect in place, and the same array then becomes
                        // the result.
                        view_mat.TransformRect(_rect);
                        Log.d(
                                "PDFReader",
                                "Matrix transform:" + _rect[0] + "," + _rect[1] + "," + _rect[2]
                                        + "," + _rect[3]);
                        transformedRect = _rect;

                        _rect = null;
                        view_mat.Destroy();
                        apage.Close();
                        pages_dirty.Insert(vpage);
                    }
                }
                // The page is re-rendered and reported as modified, just as in getBitmapForRect.
                for (int i = 0; i < pages_dirty.pages_cnt; i++) {
                    VPage vpage = pages_dirty.pages[i];
                    m_layout.vRenderSync(vpage);
                    if (m_listener != null) {
                        m_listener.OnPDFPageModified(vpage.GetPageNo());
                    }
                }
            }
            clipRect = new Rect(Math.round(transformedRect[0]),
                    Math.round(transformedRect[1]), Math.round(transformedRect[2]),
                    Math.round(transformedRect[3]));
        } catch (Exception ex) {
            ex.printStackTrace();
            transformedRect = null;
        }
        return transformedRect;
    }

    /**
     * Converts each ad's box into a rounded view-space Rect in input order. If an exception is
     * thrown, the rects collected so far are returned instead of failing.
     */
    public List<Rect> getRectList(List<AdCoordinate> coordinates) {

        List<Rect> rectList = new ArrayList<Rect>();
        try {

            for (AdCoordinate coordinate : coordinates) {
                float rect[] = {coordinate.getX1(), coordinate.getY2(), coordinate.getX2(),
                        coordinate.getY1()};
                Matrix view_mat = null;

                if (rect != null) {
                    int count = rect.length;
                    float[] _rect;
                    for (int i = 0; i < count; i += 4) {
                        PDFLayout.PDFPos current_pos =
                                m_layout.vGetPos((int) rect[i], (int) rect[i + 1]);
                        VPage vpage = m_layout.vGetPage(current_pos.pageno);
                        Page apage = m_doc.GetPage(vpage.GetPageNo());
                        if (apage != null) {
                            view_mat = vpage.CreateInvertMatrix(m_layout.vGetX(), m_layout.vGetY());
                            // A fresh array is made for each ad because _rect is set to null after
                            // use.
                            _rect = new float[4];
                            if (rect[i] > rect[i + 2]) {
                                _rect[0] = rect[i + 2];
                                _rect[2] = rect[i];
                            } else {
                                _rect[0] = rect[i];
                                _rect[2] = rect[i + 2];
                            }
                            if (rect[i + 1] > rect[i + 3]) {
                                _rect[1] = rect[i + 3];
                                _rect[3] = rect[i + 1];
                            } else {
                                _rect[1] = rect[i + 1];
                                _rect[3] = rect[i + 3];
                            }

                            view_mat.TransformRect(_rect);
                            Rect transCoordinate = new Rect(Math.round(_rect[0]),
                                    Math.round(_rect[1]), Math.round(_rect[2]),
                                    Math.round(_rect[3]));
                            rectList.add(transCoordinate);
                            _rect = null;
                            view_mat.Destroy();
                            apage.Close();
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rectList;
    }

    /**
     * Returns the pixel row for a PDF y measured from the page bottom. The offset is added only
     * when the given height differs from the layout height by more than 30 and the layout is
     * taller than page 0.
     */
    public int getScreenBottom(float y2, int width, int height) {
        int _top = 0;
        int _screenYOffset = 0;
        try {
            float screenHeight = m_layout.vGetHeight();
            float pageHeight = m_doc.GetPageHeight(0);

            float pageWidth = m_doc.GetPageWidth(0);

            pageHeight = m_doc.GetPageHeight(0);

            float dpiXScale = width * 72;
            dpiXScale = (Math.round(dpiXScale / pageWidth));

            float dpiYScale = (height - 50) * 72;
            dpiYScale = (Math.round(dpiYScale / pageHeight));

            float dpiScale = (dpiXScale > dpiYScale) ? dpiYScale : dpiXScale;

            VPage vpage = m_layout.vGetPage(0);
            Page apage = m_doc.GetPage(vpage.GetPageNo());
            if (apage != null) {
                // Opens and closes page 0's object list; nothing from it feeds the result.
                apage.ObjsStart();
                apage.Close();
            }
            if ((Math.abs(height - screenHeight) > 30) && screenHeight > pageHeight) {
                _screenYOffset = (int) ((height - screenHeight) + (pageHeight - y2));
            }
            // pageHeight - y2 turns the bottom-up PDF y into a distance from the top, which is
            // then scaled by dpiScale / 72.
            _top = (int) ((pageHeight - y2) * (Math.round(dpiScale)) / 72f) + _screenYOffset;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return _top;
    }

    /**
     * Distance in pixels from _x2 to page 0's right edge at the fit scale, less 2, or 0 if an
     * exception is thrown.
     */
    public int getScreenRight(float _x2, int width, int height) {
        int _left = 0;
        try {
            float pageWidth = m_doc.GetPageWidth(0);
            float pageHeight = m_doc.GetPageHeight(0);
            float dpiXScale = width * 72;
            dpiXScale = (Math.round(dpiXScale / pageWidth));
            float dpiYScale = (height - 50) * 72;
            dpiYScale = (Math.round(dpiYScale / pageHeight));
            float dpiScale = (dpiXScale > dpiYScale) ? dpiYScale : dpiXScale;
            _left = (int) ((m_doc.GetPageWidth(0) - _x2) * (Math.round(dpiScale)) / 72f - 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _left;
    }

    /**
     * Scales _y1 directly, without flipping it, then subtracts 6 pixels; returns 0 on error.
     */
    public int getScreenTop(float _y1, int width, int height) {
        int _top = 0;
        try {
            float pageWidth = m_doc.GetPageWidth(0);
            float pageHeight = m_doc.GetPageHeight(0);
            float dpiXScale = width * 72;
            dpiXScale = (Math.round(dpiXScale / pageWidth));
            float dpiYScale = (height - 50) * 72;
            dpiYScale = (Math.round(dpiYScale / pageHeight));
            float dpiScale = (dpiXScale > dpiYScale) ? dpiYScale : dpiXScale;
            _top = (int) ((_y1) * (Math.round(dpiScale)) / 72f - 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _top;
    }

    /**
     * For example, _x1 = 100 at dpiScale 127 gives 12700/72 = 176.39, which truncates to 176,
     * minus 2 = 174.
     */
    public int getScreenX(float _x1, int width, int height) {
        int _left = 0;
        try {

            float pageWidth = m_doc.GetPageWidth(0);
            float pageHeight = m_doc.GetPageHeight(0);

            float dpiXScale = width * 72;
            dpiXScale = (Math.round(dpiXScale / pageWidth));

            float dpiYScale = (height - 50) * 72;
            dpiYScale = (Math.round(dpiYScale / pageHeight));

            float dpiScale = (dpiXScale > dpiYScale) ? dpiYScale : dpiXScale;

            _left = ((int) ((_x1) * (Math.round(dpiScale)) / 72f)) - 2;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return _left;
    }

    public float getZoom() {
        return m_layout.vGetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    /**
     * A press released within 250 ms counts as a tap even if the finger moved. The context must be
     * a PdfResultViewPagerActivity, since the cast sits outside the try block.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - touchDownTime < 250) {
                    ((PdfResultViewPagerActivity) this.context).tapDetected();
                }
                break;

        }

        // The detector sees the event before the layout view handles it. An
        // IllegalArgumentException from either is swallowed, and the method then returns true.
        try {
            gestureDetector.onTouchEvent(event);
            res = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
        }

        return res;
    }

    /**
     * Moves the event by the view-space top-left of the tapped PDF rectangle, then hands it to
     * both the detector and the layout view. With a null array the event is passed on unshifted,
     * and any exception drops it silently.
     */
    public void sendTouchEventToPDFView(float tapCoordinates[], MotionEvent data) {
        float _left = 0;
        float _top = 0;
        float _bottom = 0;
        float _right = 0;
        try {
            float rect[] = tapCoordinates;
            PDFVPageSet pages_dirty = null;
            if (rect != null) {
                int count = rect.length;
                pages_dirty = new PDFVPageSet(count);
                float[] _rect;
                for (int i = 0; i < count; i += 4) {
                    PDFLayout.PDFPos current_pos = m_layout.vGetPos((int) rect[i], (int) rect[i + 1]);
                    VPage vpage = m_layout.vGetPage(current_pos.pageno);
                    Page apage = m_doc.GetPage(vpage.GetPageNo());
                    if (apage != null) {
                        _rect = new float[4];
                        if (rect[i] > rect[i + 2]) {
                            _rect[0] = rect[i + 2];
                            _rect[2] = rect[i];
                        } else {
                            _rect[0] = rect[i];
                            _rect[2] = rect[i + 2];
                        }
                        if (rect[i + 1] > rect[i + 3]) {
                            _rect[1] = rect[i + 3];
                            _rect[3] = rect[i + 1];
                        } else {
                            _rect[1] = rect[i + 1];
                            _rect[3] = rect[i + 3];
                        }
                        // _rect[3] is the larger y, so it gives the top edge after conversion to
                        // view space.
                        _left = vpage.GetVX(_rect[0]);
                        _top = vpage.GetVY(_rect[3]);
                        _right = vpage.GetVX(_rect[2]);
                        _bottom = vpage.GetVY(_rect[1]);
                        apage.Close();
                    }
                }
            }
            // setLocation changes the caller's MotionEvent object itself.
            data.setLocation(data.getX() + _left, data.getY() + _top);
            gestureDetector.onTouchEvent(data);
            super.onTouchEvent(data);
        } catch (Exception ex) {

        }
    }

    /**
     * Turns double taps into zoom toggles and sets pdfTouch on every press.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent data) {
            doubleTapOnPDF(data);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            pdfTouch = true;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return super.onSingleTapConfirmed(event);
        }
    }

    /**
     * Toggles between scale 3.0 and 1.0 around the tapped point, then ends the zoom started in
     * doubleTapOnPDF.
     */
    public class DoubleTapRunnable implements Runnable {

        private MotionEvent _data;

        public DoubleTapRunnable(MotionEvent data) {
            this._data = data;
        }

        @Override
        public void run() {

            float x = _data.getX();
            float y = _data.getY();
            int _x, _y;

            // At scale 1.0 or below it zooms in to 3.0; any larger scale resets it to 1.0.
            if (m_layout.vGetScale() <= 1.0) {
                _x = (int) x;
                _y = (int) y;
                PDFLayout.PDFPos pos = m_layout.vGetPos(_x, _y);
                m_layout.vZoomSet(_x, _y, pos, 3.0f);

            } else {
                _x = (int) x;
                _y = (int) y;
                PDFLayout.PDFPos pos = m_layout.vGetPos(_x, _y);
                m_layout.vZoomSet(_x, _y, pos, 1.0f);
            }

            if (m_listener != null)
                m_listener.OnPDFZoomEnd();
        }
    }

}
