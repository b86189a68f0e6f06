/*
 * Displays a PDF through the Radaee layout view and adds newspaper-specific touch handling and
 * coordinate mapping on top of it. A GestureDetector fed from onTouchEvent turns double taps into
 * a zoom toggle and confirmed single taps into a callback on the hosting activity, while
 * computeScroll keeps a shared swipe flag in step with the zoom. The remaining helpers take ad or
 * interactive-area rectangles given in PDF points (y growing upward) and turn them into screen
 * offsets, view rectangles or a rendered bitmap. Most of them work from a fit zoom: the smaller of
 * screenWidth*72/pageWidth and (other dimension - 50)*72/pageHeight, rounded, measured on page 0.
 */
package com.selsadex.straitstimes.pdf.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.radaee.pdf.Matrix;
import com.radaee.pdf.Page;
import com.radaee.reader.PDFLayoutView;
import com.radaee.view.PDFLayout.PDFPos;
import com.radaee.view.VPage;
import com.selsadex.straitstimes.pdf.classifeddb.AdCoordinate;
import com.selsadex.straitstimes.pdf.models.InteractiveXml;
import com.selsadex.straitstimes.pdf.views.PDFDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class SPHPDFLayoutView extends PDFLayoutView {
	
	/**
	 * Hosting context; onSingleTapConfirmed casts it to PDFDetailsActivity, so the view must be
	 * inflated inside that activity or a single tap throws ClassCastException.
	 */
	public Context context = null;
	private Handler handler;

	/**
	 * Static, so one value is shared by every instance; it is true only while the layout zoom is
	 * at most 1.0.
	 */
	public static boolean swipeable = false;
	public GestureDetector gestureDetector;
	public long touchDownTime = 0;
	public boolean pdfTouch = false;
	public SPHPDFLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context= context;
		gestureDetector = new GestureDetector(this.context, new GestureListener());
		handler = new Handler();
	}
	
	
	@Override
	public void computeScroll() {
		// Runs on every scroll or fling step, so the flag follows pinch and double-tap zoom
		// changes without a separate listener.
		super.computeScroll();
		if(m_layout != null)
		{
			if(m_layout.vGetZoom() > 1.0)
			{
				swipeable = false;
			}
			else
			{
				swipeable = true;
			}
		}
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each event before the base view does, so taps are classified
		// even when the base view consumes them; an IllegalArgumentException from either call is
		// swallowed and the event reported as handled.
		try {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
		} catch(IllegalArgumentException e) {
			return true;
		}
    }
	
	public void doubleTapOnPDF(MotionEvent event) {
		if (m_listener != null) {
			// Start and end callbacks bracket the zoom change carried out by DoubleTapRunnable.
			m_listener.OnPDFZoomStart();
		}
		// A zero delay still defers the zoom to a later message-loop pass, after the current touch
		// dispatch has returned.
		handler.postDelayed(new DoubleTapRunnable(event), 0);
	}
	
	public class DoubleTapRunnable implements Runnable {
		private MotionEvent _data;
		public DoubleTapRunnable(MotionEvent d) {
			_data = d;
		}
		@Override
		public void run() {
			float x = _data.getX();
			float y = _data.getY();
			
			if (m_layout != null) {
				float scale = m_layout.vGetScale();
				
				// Toggles the zoom: any scale above 1 returns to 1, otherwise it zooms to 3,
				// anchored on the layout position under the tap.
				if (scale > 1) {
					int tx = (int) x;
					int ty = (int) y;
					PDFPos pos = m_layout.vGetPos(tx, ty);
					m_layout.vZoomSet(tx, ty, pos, 1);
				} else {
					int tx = (int) x;
					int ty = (int) y;
					PDFPos pos = m_layout.vGetPos(tx, ty);
					m_layout.vZoomSet(tx, ty, pos, 3);
				}
			}
			
			if (m_listener != null) {
				m_listener.OnPDFZoomEnd();
			}
		}
	}
	
	public float getZoom() {
		return m_layout.vGetZoom();
	}
	
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	/**
	 * Converts a left edge in PDF points to a screen x with the fit zoom. Example: screenWidth
	 * 1080, page 612x792, pdfOriginalPageWidth 1600 gives widthZoom round(127.06)=127, heightZoom
	 * round(140.9)=141, zoom 127, so left 100 maps to (int)176.39 - 2 = 174. Returns 0 if the
	 * document throws.
	 */
	public int getScreenX(float left, int screenWidth, int pdfOriginalPageWidth) {
		int x = 0;
		try {
			float pageWidth = m_doc.GetPageWidth(0);
			float pageHeight = m_doc.GetPageHeight(0);

			// zoom that fits the page both in width and in height (less a 50px margin)
			float widthZoom = Math.round(screenWidth * 72 / pageWidth);
			float heightZoom = Math.round((pdfOriginalPageWidth - 50) * 72 / pageHeight);
			float pageZoom = widthZoom < heightZoom ? widthZoom : heightZoom;

			pageZoom = Math.round(pageZoom);
			x = (int) (pageZoom * left / 72) - 2;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return x;
	}

	/**
	 * Renders the ad area of page m_pageno into a new white ARGB bitmap sized from the fit zoom;
	 * any exception yields null. Example: fit zoom 127 and an ad 144 points wide give 254 px,
	 * minus 3, so 251.
	 */
	public Bitmap getBitmapForRect(AdCoordinate adCoordinate, int screenWidth, int screenHeight) {
		float bounds[] = new float[] {
				adCoordinate.getX1(), adCoordinate.getY2(),
				adCoordinate.getX2(), adCoordinate.getY1()};
		Bitmap bitmap;
		try {
			float pageWidth = m_doc.GetPageWidth(0);
			float pageHeight = m_doc.GetPageHeight(0);

			float widthZoom = Math.round(screenWidth * 72 / pageWidth);
			float heightZoom = Math.round((screenHeight - 50) * 72 / pageHeight);
			int pageZoom = Math.round(widthZoom > heightZoom ? heightZoom : widthZoom);

			// left offset and bottom edge of the ad, used to position the render matrix
			float left = 0;
			float bottom = 0;
			// bounds always holds one x1,y2,x2,y1 quad, so this loop runs once; the page set lets
			// every page it touched be re-rendered afterwards.
			if (bounds != null) {
				int cnt = bounds.length;
				PDFVPageSet pages = new PDFVPageSet(cnt);
				for (int i = 0; i < cnt; i += 4) {
					PDFPos pos = m_layout.vGetPos((int) bounds[i],
							(int) bounds[i + 1]);
					VPage vPage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vPage.GetPageNo());
					if (page != null) {
						page.Close();
						float coordinates[] = new float[4];
						// Find min, max for x1, x2
						if (bounds[i] > bounds[i + 2]) {
							coordinates[0] = bounds[i + 2];
							coordinates[2] = bounds[i];
						} else {
							coordinates[0] = bounds[i];
							coordinates[2] = bounds[i + 2];
						}
						// for y1, y2
						if (bounds[i + 1] > bounds[i + 3]) {
							coordinates[1] = bounds[i + 3];
							coordinates[3] = bounds[i + 1];
						} else {
							coordinates[1] = bounds[i + 1];
							coordinates[3] = bounds[i + 3];
						}

						// After sorting, index 3 is the larger y, which is the ad's top edge
						// because PDF y grows upward.
						bottom = coordinates[3];
						// The zero check keeps the division from producing infinity; left then
						// remains 0.
						if (getZoom() > 0) {
							left = vPage.GetVX(coordinates[0]) / getZoom() + 1;
						}

						pages.Insert(vPage);
					}
				}

				for (int i = 0; i < pages.pages_cnt; i++) {

					VPage vPage = pages.pages[i];
					// Each collected page is rendered synchronously and reported to the listener
					// as modified.
					m_layout.vRenderSync(vPage);

					if (m_listener != null)
						m_listener.OnPDFPageModified(vPage.GetPageNo());

				}
			}

			int width = (int) (pageZoom * adCoordinate.getWidth() / 72);
			int height = (int) (pageZoom * adCoordinate.getHeight() / 72);
			float scale = screenWidth / m_doc.GetPageWidth(m_pageno);
			// Negative y scale flips PDF space into bitmap space; the translation moves the ad's
			// left edge and top edge to the bitmap origin.
			Matrix mat = new Matrix(scale, -scale, -left, scale * bottom);
			bitmap = Bitmap.createBitmap(width - 3, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(bitmap, 0, 0, null);
			Page renderPage = m_doc.GetPage(m_pageno);
			renderPage.RenderToBmp(bitmap, mat);
			renderPage.Close();
			mat.Destroy();
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Maps one interactive area from PDF points to view coordinates through the page's inverse
	 * matrix at the current scroll position. The result is ordered min x, min y, max x, max y
	 * before transforming; it stays all zeros if the page is not found, and is null after any
	 * exception.
	 */
	public float[] getInteractiveCoordinates(InteractiveXml adCoordinate,int screenWidth,
			int pdfOriginalPageWidth) {
		Rect rect = null;
		float[] coordinates = null;
		try {
			float bounds[] = new float[] {
					(float) adCoordinate.getX1(),
					(float) adCoordinate.getY2(),(float) adCoordinate.getX2(),
					(float) adCoordinate.getY1()};

			coordinates = new float[4];
			if (bounds != null) {
				int cnt = bounds.length;
				PDFVPageSet pages = new PDFVPageSet(cnt);
				for (int i = 0; i < cnt; i += 4) {
					PDFPos pos = m_layout.vGetPos((int) bounds[i],
							(int) bounds[i + 1]);
					VPage vPage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vPage.GetPageNo());
					if (page != null) {
						page.Close();
						// Built from the layout's current vGetX/vGetY, so the result is only valid
						// for the present scroll and zoom.
						Matrix mat = vPage.CreateInvertMatrix(
								m_layout.vGetX(), m_layout.vGetY());

						coordinates = new float[4];
						// Find min, max for x1, x2
						if (bounds[i] > bounds[i + 2]) {
							coordinates[0] = bounds[i + 2];
							coordinates[2] = bounds[i];
						} else {
							coordinates[0] = bounds[i];
							coordinates[2] = bounds[i + 2];
						}
						// for y1, y2
						if (bounds[i + 1] > bounds[i + 3]) {
							coordinates[1] = bounds[i + 3];
							coordinates[3] = bounds[i + 1];
						} else {
							coordinates[1] = bounds[i + 1];
							coordinates[3] = bounds[i + 3];
						}

						mat.TransformRect(coordinates);
						mat.Destroy();

						pages.Insert(vPage);
					}
				}

				for (int i = 0; i < pages.pages_cnt; i++) {

					VPage vPage = pages.pages[i];
					m_layout.vRenderSync(vPage);

					if (m_listener != null)
						m_listener.OnPDFPageModified(vPage.GetPageNo());

				}
			}
			rect = new Rect(Math.round(coordinates[0]),
					Math.round(coordinates[1]), Math.round(coordinates[2]),
					Math.round(coordinates[3]));
		} catch (Exception e) {
			e.printStackTrace();
			coordinates = null;
		}
		return coordinates;

	}
	
	/**
	 * Same fit-zoom scaling as getScreenX, applied to a top value with a 6 px upward shift.
	 */
	public int getScreenTop(float top, int screenWidth, int pdfOriginalPageHeight) {
		int y = 0;
		try {
			float pageWidth = m_doc.GetPageWidth(0);
			float pageHeight = m_doc.GetPageHeight(0);

			float widthZoom = Math.round(screenWidth * 72 / pageWidth);
			float heightZoom = Math.round((pdfOriginalPageHeight - 50) * 72 / pageHeight);
			float pageZoom = widthZoom < heightZoom ? widthZoom : heightZoom;

			pageZoom = Math.round(pageZoom);
			y = (int) (pageZoom * top / 72 - 6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return y;
	}

	/**
	 * PDF y grows upward, so pageHeight - bottom is the distance from the top of the page, scaled
	 * by the fit zoom. When the layout height exceeds the page height and differs from
	 * pdfOriginalPageWidth by more than 30, the remaining gap plus that unscaled distance is
	 * added.
	 */
	public int getScreenBottom(float bottom, int screenHeight, int pdfOriginalPageWidth){
		int y1=0;
		try {
			float vhh = m_layout.vGetHeight();
			float pageHeight = m_doc.GetPageHeight(0);
			float pageWidth = m_doc.GetPageWidth(0);
			pageHeight = m_doc.GetPageHeight(0);

			float widthZoom1 = Math.round(screenHeight * 72 / pageWidth);
			float heightZoom1 = Math.round((pdfOriginalPageWidth - 50) * 72 / pageHeight);
			float pageZoom1 = widthZoom1 < heightZoom1 ? widthZoom1 : heightZoom1;

			pageZoom1 = (float) Math.round(pageZoom1);

			Page page1 ;
			VPage vPage1 = m_layout.vGetPage(0);
			page1 = m_doc.GetPage(vPage1.GetPageNo());
			if(page1 != null){
				page1.ObjsStart();
				page1.Close();
			}

			y1 = (int) (pageZoom1 * (pageHeight - bottom) / 72);
			if(Math.abs(pdfOriginalPageWidth - vhh) > 30 && vhh > pageHeight){
				y1 += (int) (pdfOriginalPageWidth - vhh + (pageHeight - bottom));
			}
		}	catch (Exception ex) {
			ex.printStackTrace();
		}
		return y1;
	}
	
	
	/**
	 * Measures from the right edge: pageWidth - right, scaled by the fit zoom, less 2 px.
	 */
	public int getScreenRight(float right, int screenWidth, int pdfOriginalPageHeight) {
		int y = 0;
		try {
			float pageWidth = m_doc.GetPageWidth(0);
			float pageHeight = m_doc.GetPageHeight(0);

			float widthZoom = Math.round(screenWidth * 72 / pageWidth);
			float heightZoom = Math.round((pdfOriginalPageHeight - 50) * 72 / pageHeight);
			float pageZoom = widthZoom < heightZoom ? widthZoom : heightZoom;

			pageZoom = Math.round(pageZoom);
			y = (int) (pageZoom * (pageWidth - right) / 72 - 2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return y;
	}

	/*location of the ad coordinates on screen*/
	public List<Rect> getRectList(List<AdCoordinate> adCoordinates) {
		List<Rect> rrectList = new ArrayList<Rect>();
		try {
			for (int n = 0; n < adCoordinates.size(); n++) {

				AdCoordinate adCoordinate = adCoordinates.get(n);

				float bounds[] = new float[] {
						(float) adCoordinate.getX1(),
						(float) adCoordinate.getY2(), (float) adCoordinate.getX2(),
						(float) adCoordinate.getY1() };
				if (bounds != null) {
					for (int i = 0; i < bounds.length; i += 4) {
						if (m_layout != null) {
							PDFPos pos = m_layout.vGetPos((int) bounds[i],
									(int) bounds[i + 1]);
							VPage vPage = m_layout.vGetPage(pos.pageno);
							Page page = m_doc.GetPage(vPage.GetPageNo());
							if (page != null) {
								page.Close();
								Matrix mat = vPage.CreateInvertMatrix(
										m_layout.vGetX(), m_layout.vGetY());

								float coordinates[] = new float[4];
								// Find min, max for x1, x2
								if (bounds[i] > bounds[i + 2]) {
									coordinates[0] = bounds[i + 2];
									coordinates[2] = bounds[i];
								} else {
									coordinates[0] = bounds[i];
									coordinates[2] = bounds[i + 2];
								}
								// for y1, y2
								if (bounds[i + 1] > bounds[i + 3]) {
									coordinates[1] = bounds[i + 3];
									coordinates[3] = bounds[i + 1];
								} else {
									coordinates[1] = bounds[i + 1];
									coordinates[3] = bounds[i + 3];
								}

								// TransformRect maps the sorted quad in place, and rounding then
								// gives integer pixel edges.
								mat.TransformRect(coordinates);
								Rect rect = new Rect(Math.round(coordinates[0]),
										Math.round(coordinates[1]),
										Math.round(coordinates[2]),
										Math.round(coordinates[3]));
								rrectList.add(rect);
								mat.Destroy();

							}
						}
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rrectList;

	}


	/*passing the touch */
	public void sendTouchEventToPDFView(float[] coordinate, MotionEvent event) {
		float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
		try {
			if (coordinate != null) {
				int cnt = coordinate.length;
				PDFVPageSet pages = new PDFVPageSet(cnt);
				for (int i = 0; i < cnt; i += 4) {
					PDFPos pos = m_layout.vGetPos((int) coordinate[i],(int) coordinate[i + 1]);
					VPage vPage = m_layout.vGetPage(pos.pageno);
					Page page = m_doc.GetPage(vPage.GetPageNo());
					if (page != null) {
						page.Close();
						// for x1, x2
						if (coordinate[i] > coordinate[i + 2]) {
							x1 = coordinate[i + 2];
							x2 = coordinate[i];
						} else {
							x1 = coordinate[i];
							x2 = coordinate[i + 2];
						}
						// for y1, y2
						if (coordinate[i + 1] > coordinate[i + 3]) {
							y1 = coordinate[i + 3];
							y2 = coordinate[i + 1];
						} else {
							y1 = coordinate[i + 1];
							y2 = coordinate[i + 3];
						}

						// PDF y grows upward, so the larger y gives the top edge on screen.
						x1 = vPage.GetVX(x1);
						x2 = vPage.GetVX(x2);
						float top = vPage.GetVY(y2);
						y2 = vPage.GetVY(y1);
						y1 = top;
					}
				}
			}
			MotionEvent event_ = event;
			// event_ is the same object as event, so the caller's MotionEvent is moved as well.
			event_.setLocation(event.getX()+x1, event.getY()+y1);
			gestureDetector.onTouchEvent(event_);
			super.onTouchEvent(event_);
		} catch (Exception ex) {
		}
	}


	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

	   @Override
	   public boolean onDoubleTap(MotionEvent e) {
		   doubleTapOnPDF(e);
		   return true;
	   }
	   
		@Override
		public boolean onDown(MotionEvent event) {
			// Set on every down event that reaches the detector.
			pdfTouch = true;
			return true;

		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			((PDFDetailsActivity) SPHPDFLayoutView.this.context).tapDetected();
			// Notifies the activity only once the detector has ruled out a double tap, so a double
			// tap never triggers tapDetected.
			return super.onSingleTapConfirmed(e);
		}
	}


}
