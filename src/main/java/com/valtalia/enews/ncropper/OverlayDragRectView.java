/*
 * Draws a rectangular selection over the view, fills the area outside it within limitRect with
 * selectionOuterColor, and lets the user move it by dragging inside or resize it by dragging one
 * of eight handle zones. selectionRect is the shared state: setCurrentSelectionRect or a touch
 * drag changes it, updateOuterRects rebuilds the handle rectangles and the outer fill rectangles
 * from it, and onDraw paints them. A touch down picks the drag mode and records the start edges
 * and touch offset, move events use them to compute clamped new edges, and touch up clears the
 * mode.
 */
package com.valtalia.enews.ncropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.artifex.mupdf.util.InverseRectangles;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayDragRectView extends View
{
	/**
	 * Snapshot of the selection edges taken on touch down and after each accepted move; a resize
	 * computes every new edge from these plus the finger's total travel, and in drawingNew mode
	 * onDraw draws the outline from them.
	 */
	public int startLeft   = 0;
	public int startTop    = 0;
	public int startRight  = 0;
	public int startBottom = 0;
	
	/**
	 * For a move drag, the finger position relative to the selection's top-left corner; for a
	 * resize drag, the raw touch-down point, so the current point minus it is the total travel.
	 */
	public int touchOffsetX = 0;
	public int touchOffsetY = 0;
	
	/**
	 * When set, onDraw draws only an outline from the start fields, normalised with min/max so
	 * either corner order gives the same rectangle, and skips the outer fill, grid and handles.
	 */
	public boolean drawingNew = false;
	public boolean touchMoving;
	
	public Paint     paint;
	public TextPaint labelPaint = null;
	
	/**
	 * Called with onSelectionMoved during a move drag rather than on touch up, and only while
	 * notifyOnMove is true.
	 */
	public OnSelectionMoveListener onUpCallback = null;
	
	public boolean touchEnabled    = true;
	public boolean showCoordinates = false;
	
	public Rect         selectionRect          = null;

	/**
	 * Eight hit zones rebuilt by updateHandleRects from selectionRect; they stay null until a
	 * selection exists, and handleAt and drawHandles skip null ones.
	 */
	public Rect         leftTopHandle          = null;
	public Rect         rightTopHandle         = null;
	public Rect         leftBottomHandle       = null;
	public Rect         rightBottomHandle      = null;
	public Rect         leftHandle             = null;
	public Rect         rightHandle            = null;
	public Rect         topHandle              = null;
	public Rect         bottomHandle           = null;

	public static final int DEFAULT_OUTER_COLOR = Color.parseColor("#66000000");
	/**
	 * Raw list holding com.artifex.mupdf.fitz.Rect items from InverseRectangles; it stays null
	 * until a selection and a non-empty limitRect exist, and onDraw casts it back to that element
	 * type.
	 */
	public List             outerRects    = null;
	/**
	 * Together with the view's own getLeft/getTop/getRight/getBottom, bounds where a move or
	 * resize may place the selection; while it is empty the outer rectangles are not recomputed.
	 */
	public Rect         limitRect     = new Rect();

	public float          scale = 1;
	
	public boolean    tracking = false;
	public boolean  notifyOnMove = false;

	/**
	 * Only stored and returned here; the setter accepts values from 0 to .45.
	 */
	public float initialSelectionMarginPercent = .1f;

	/**
	 * True from a touch down that hits the selection or a handle until touch up; onDraw shows grid
	 * lines only while it is set.
	 */
	public boolean touchActive = false;
	public boolean shouldDrawSelectionGridLines = true;
	public boolean shouldDrawCornerResizingArrows = false;

	public enum DragMode
	{
		NONE, DRAG_TO_MOVE, DRAG_TO_RESIZE;
		public static DragMode[] allModes()
		{
			return new DragMode[]{NONE, DRAG_TO_MOVE, DRAG_TO_RESIZE};
		}
	}

	public enum HandleType
	{
		NONE, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, LEFT, RIGHT, TOP, BOTTOM;
		public static HandleType[] allHandles()
		{
			return new HandleType[]{NONE, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, LEFT, RIGHT, TOP, BOTTOM};
		}
	}

	public DragMode dragMode = DragMode.NONE;
	public HandleType handleType = HandleType.NONE;

	public int selectionStrokeColor = Color.WHITE;
	public int selectionOuterColor = DEFAULT_OUTER_COLOR;
	/**
	 * The setter replaces values outside 1..30 with 10; corner arrows use 1.5 times this width.
	 */
	public int selectionStrokeWidth = 10;
	
	public OverlayDragRectView(Context context)
	{
		super(context);
		// Field initializers have already run here, so init sees the default colours, width and
		// showCoordinates value.
		init();
	}
	
	public void setTouchEnabled(boolean touchEnabled)
	{
		this.touchEnabled = touchEnabled;
	}

	public final void drawCornerArrows(Canvas canvas)
	{
		// draw arrows at each corner to mark that the selection is resizable
		if (selectionRect == null) {
			return;
		}
		// Leaves the paint in stroke style with the selection colour; only the width is put back
		// at the end.
		paint.setStyle(Style.STROKE);
		paint.setColor(selectionStrokeColor);
		paint.setStrokeWidth(selectionStrokeWidth * 1.5f);
		// Each corner is one L-shaped path of two 50 px legs meeting at the corner, so with the
		// default width of 10 the arrows are stroked 15 px wide.
		Path path = new Path();
		// draw corner marks with sides of 50 px
		// top left
		path.moveTo(selectionRect.left, selectionRect.top + 50);
		path.lineTo(selectionRect.left, selectionRect.top);
		path.lineTo(selectionRect.left + 50, selectionRect.top);
		canvas.drawPath(path, paint);
		// top right
		path.reset();
		path.moveTo(selectionRect.right - 50, selectionRect.top);
		path.lineTo(selectionRect.right, selectionRect.top);
		path.lineTo(selectionRect.right, selectionRect.top + 50);
		canvas.drawPath(path, paint);
		// bottom left
		path.reset();
		path.moveTo(selectionRect.left, selectionRect.bottom - 50);
		path.lineTo(selectionRect.left, selectionRect.bottom);
		path.lineTo(selectionRect.left + 50, selectionRect.bottom);
		canvas.drawPath(path, paint);
		// bottom right
		path.reset();
		path.moveTo(selectionRect.right - 50, selectionRect.bottom);
		path.lineTo(selectionRect.right, selectionRect.bottom);
		path.lineTo(selectionRect.right, selectionRect.bottom - 50);
		canvas.drawPath(path, paint);
		paint.setStrokeWidth(selectionStrokeWidth);
	}

	public final void drawGridLines(Canvas canvas, int numberOfLines)
	{
		// With zero or fewer lines there is nothing to split, so nothing is drawn.
		if (selectionRect == null || numberOfLines < 1) {
			return;
		}
		paint.setStyle(Style.STROKE);
		paint.setColor(selectionStrokeColor);
		paint.setStrokeWidth(2);

		float left = selectionRect.left,
				right = selectionRect.right,
				top = selectionRect.top,
				bottom = selectionRect.bottom;

		float width = right - left;
		float height = bottom - top;

		// draw vertical lines
		for (int i = 1; i <= numberOfLines; i++) {
			// The width is split into numberOfLines + 1 equal bands; onDraw passes 3, so a
			// selection from 100 to 500 gets lines at x = 200, 300 and 400.
			float x = left + i * (width / (numberOfLines + 1));
			canvas.drawLine(x, top, x, bottom, paint);
		}

		// draw horizontal lines
		for (int i = 1; i <= numberOfLines; i++) {
			float y = top + i * (height / (numberOfLines + 1));
			canvas.drawLine(left, y, right, y, paint);
		}
	}

	public final void drawHandles(Canvas canvas)
	{
		// draw handles
		paint.setStyle(Style.FILL);
		if (leftTopHandle != null) {
			canvas.drawRect(leftTopHandle, paint);
		}
		if (rightTopHandle != null) {
			canvas.drawRect(rightTopHandle, paint);
		}
		if (leftBottomHandle != null) {
			canvas.drawRect(leftBottomHandle, paint);
		}
		if (rightBottomHandle != null) {
			canvas.drawRect(rightBottomHandle, paint);
		}

		paint.setColor(Color.LTGRAY);
		if (leftHandle != null) {
			canvas.drawRect(leftHandle, paint);
		}
		if (rightHandle != null) {
			canvas.drawRect(rightHandle, paint);
		}
		if (topHandle != null) {
			canvas.drawRect(topHandle, paint);
		}
		if (bottomHandle != null) {
			canvas.drawRect(bottomHandle, paint);
		}
	}

	public final HandleType handleAt(float x, float y)
	{
		// return handle type that's at coords, otherwise NONE
		if (leftTopHandle != null && leftTopHandle.contains((int) x, (int) y)) {
			return HandleType.LEFT_TOP;
		} else if (rightTopHandle != null && rightTopHandle.contains((int) x, (int) y)) {
			return HandleType.RIGHT_TOP;
		} else if (leftBottomHandle != null && leftBottomHandle.contains((int) x, (int) y)) {
			return HandleType.LEFT_BOTTOM;
		} else if (rightBottomHandle != null && rightBottomHandle.contains((int) x, (int) y)) {
			return HandleType.RIGHT_BOTTOM;
		} else if (leftHandle != null && leftHandle.contains((int) x, (int) y)) {
			return HandleType.LEFT;
		} else if (rightHandle != null && rightHandle.contains((int) x, (int) y)) {
			return HandleType.RIGHT;
		} else if (topHandle != null && topHandle.contains((int) x, (int) y)) {
			return HandleType.TOP;
		} else if (bottomHandle != null && bottomHandle.contains((int) x, (int) y)) {
			return HandleType.BOTTOM;
		} else {
			return HandleType.NONE;
		}
	}

	public void init()
	{
		// bringToFront keeps this overlay above its siblings in the parent's drawing order.
		setTag("viewO");
		this.bringToFront();
		
		paint = new Paint();
		paint.setColor(selectionStrokeColor);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(selectionStrokeWidth);
		if (showCoordinates)
		{
			labelPaint = new TextPaint();
			labelPaint.setColor(Color.GREEN);
			labelPaint.setTextSize(30);
		}
		updateOuterRects();
	}

	public void updateOuterRects() {
		// With no selection nothing changes, so outerRects keeps its previous value.
		if (selectionRect != null) {
			List<com.artifex.mupdf.fitz.Rect> rectList = new ArrayList<>();
			rectList.add(new com.artifex.mupdf.fitz.Rect(selectionRect.left, selectionRect.top,
					selectionRect.right, selectionRect.bottom));
			// Handles are rebuilt before the outer rectangles, so both always follow the same
			// selection.
			updateHandleRects();

			// InverseRectangles yields the parts of limitRect not covered by the selection; onDraw
			// fills those parts to shade everything outside it.
			if (!limitRect.isEmpty())
				outerRects = InverseRectangles.getOuterRectangles(new com.artifex.mupdf.fitz.Rect(limitRect.left, limitRect.top,
						limitRect.right, limitRect.bottom), rectList);
		}
	}

	public Rect getCurrentSelectionRect() {
		return selectionRect;
	}

	public float getInitialSelectionMarginPercent(){
		return initialSelectionMarginPercent;
	}

	public int getSelectionOuterColor(){
		return selectionOuterColor;
	}

	public int getSelectionStrokeColor(){
		return selectionStrokeColor;
	}

	public int getSelectionStrokeWidth(){
		return selectionStrokeWidth;
	}

	public boolean getShouldDrawCornerResizingArrows(){
		return shouldDrawCornerResizingArrows;
	}

	public boolean getShouldDrawSelectionGridLines(){
		return shouldDrawSelectionGridLines;
	}

	/**
	 * Requires a non-null selectionRect; corners are 100 px squares centred on each corner and
	 * sides fill the strips between them. For a selection (100,100,500,400): left-top
	 * (50,50,150,150), left-bottom (50,350,150,450), left side (50,150,150,350), top side
	 * (150,50,450,150).
	 */
	public final void updateHandleRects() {
		// update handles
		leftTopHandle = new Rect(selectionRect.left - 50, selectionRect.top - 50, selectionRect.left + 50, selectionRect.top + 50);
		rightTopHandle = new Rect(selectionRect.right - 50, selectionRect.top - 50, selectionRect.right + 50, selectionRect.top + 50);
		leftBottomHandle = new Rect(selectionRect.left - 50, selectionRect.bottom - 50, selectionRect.left + 50, selectionRect.bottom + 50);
		rightBottomHandle = new Rect(selectionRect.right - 50, selectionRect.bottom - 50, selectionRect.right + 50, selectionRect.bottom + 50);

		leftHandle = new Rect(leftTopHandle.left, leftTopHandle.bottom, leftBottomHandle.right, leftBottomHandle.top);
		rightHandle = new Rect(rightTopHandle.left, rightTopHandle.bottom, rightBottomHandle.right, rightBottomHandle.top);

		topHandle = new Rect(leftTopHandle.right, leftTopHandle.top, rightTopHandle.left, rightTopHandle.bottom);
		bottomHandle = new Rect(leftBottomHandle.right, leftBottomHandle.top, rightBottomHandle.left, rightBottomHandle.bottom);
	}

	@Override
	public void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);
		
		if (drawingNew)
		{
			canvas.drawRect(Math.min(startLeft, startRight), Math.min(startTop, startBottom), Math.max(startRight, startLeft), Math.max(startBottom, startTop), paint);
			if (showCoordinates)
				canvas.drawText(" (" + Math.min(startLeft, startRight) + ", " + Math.min(startTop, startBottom) + ") - ("
						+ Math.max(startRight, startLeft) + ", " + Math.max(startBottom, startTop) + ")",
						Math.min(startLeft, startRight) - 20, Math.min(startTop, startBottom) - 20, labelPaint);
		}
		else
		{
			// The outer fill is drawn first so the selection outline and grid lie on top of it.
			paint.setStyle(Style.FILL);
			paint.setColor(selectionOuterColor);
			if (outerRects != null) {
				for (com.artifex.mupdf.fitz.Rect rectF : (List<com.artifex.mupdf.fitz.Rect>) outerRects) {
					canvas.drawRect(new Rect((int) rectF.x0, (int) rectF.y0, (int) rectF.x1, (int) rectF.y1), paint);
				}
			}

			if (selectionRect != null) {
				paint.setStyle(Style.STROKE);
				paint.setColor(selectionStrokeColor);
				paint.setStrokeWidth(selectionStrokeWidth);
				canvas.drawRect(selectionRect, paint);
				if (shouldDrawCornerResizingArrows){
					drawCornerArrows(canvas);
				}
				// Grid lines appear only while a drag is active and both sides exceed 100 px, so
				// small selections are not cluttered.
				if (shouldDrawSelectionGridLines
						&& touchActive
						&& selectionRect.width() > 100
						&& selectionRect.height() > 100
				) {
					drawGridLines(canvas, 3);
				}
			}

			if (showCoordinates)
				// handles are only drawn together with coordinates:
				drawHandles(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!touchEnabled) return false;

		float x = event.getX();
		float y = event.getY();

		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// resize gesture detector
				handleType = selectionRect != null ? handleAt(x, y) : HandleType.NONE;
				if (handleType != HandleType.NONE) {
					dragMode = OverlayDragRectView.DragMode.DRAG_TO_RESIZE;
					startLeft = selectionRect.left;
					startRight = selectionRect.right;
					startTop = selectionRect.top;
					startBottom = selectionRect.bottom;

					touchOffsetX = (int) x;
					touchOffsetY = (int) y;

					touchActive = true;

					invalidate();
					// Returning true claims the gesture so the following move and up events reach
					// this view.
					return true;
				}
				// move gesture detector
				if (selectionRect != null && selectionRect.contains((int) x, (int) y)) {
					dragMode = OverlayDragRectView.DragMode.DRAG_TO_MOVE;
					startLeft = selectionRect.left;
					startRight = selectionRect.right;
					startTop = selectionRect.top;
					startBottom = selectionRect.bottom;
					// offset relative to top left corner:
					touchOffsetX = (int) x - selectionRect.left;
					touchOffsetY = (int) y - selectionRect.top;
					touchMoving = true;
					touchActive = true;
					invalidate();
					return true;
				}
				// make sure we reset other flags here:
				dragMode = OverlayDragRectView.DragMode.NONE;
				touchMoving = false;
				break;

			case MotionEvent.ACTION_UP:
				touchActive = false;
				dragMode = DragMode.NONE;
				handleType = HandleType.NONE;
				touchMoving = false;
				// The delayed redraw repaints without the grid lines that depended on touchActive.
				postInvalidateDelayed(100);
				break;

			case MotionEvent.ACTION_MOVE:
				if (selectionRect == null) {
					break;
				}
				if (dragMode == OverlayDragRectView.DragMode.DRAG_TO_MOVE && touchMoving) {
					// moving:
					int newLeft = (int) x - touchOffsetX;
					int newTop = (int) y - touchOffsetY;
					
					int width  = selectionRect.width();
					int height = selectionRect.height();
					
					// The allowed area is the intersection of limitRect and the view's
					// getLeft/getTop/getRight/getBottom bounds.
					int minPosX = Math.max(limitRect.left,   this.getLeft());
					int minPosY = Math.max(limitRect.top,    this.getTop());
					int maxPosX = Math.min(limitRect.right,  this.getRight());
					int maxPosY = Math.min(limitRect.bottom, this.getBottom());
					// ensure selection frame does not overflow its parent:
					newLeft = Math.max(minPosX, Math.min(newLeft, maxPosX - width));
					newTop  = Math.max(minPosY, Math.min(newTop, maxPosY - height));
					int offsetX = newLeft - selectionRect.left;
					int offsetY = newTop - selectionRect.top;
					// ignore movements of 5 px or less:
					if (Math.abs(offsetX) > 5 || Math.abs(offsetY) > 5) {
						selectionRect.offset(offsetX, offsetY);

						// The start fields follow each accepted move so they match the rectangle
						// if a later gesture reads them.
						startLeft = selectionRect.left;
						startRight = selectionRect.right;
						startTop = selectionRect.top;
						startBottom = selectionRect.bottom;

						// Outer rectangles and handles must be rebuilt after every change or they
						// would lag behind the drawn selection.
						updateOuterRects();
						invalidate();
						// The listener gets the clamped offset only when notifyOnMove is set, a
						// listener exists and this comparison finds a difference.
						boolean moved = (offsetX != (int) x - touchOffsetX || offsetY != (int) y - touchOffsetY);
						if (notifyOnMove && moved && onUpCallback != null) {
							if (Math.abs(offsetX) > 5 || Math.abs(offsetY) > 5) {
								onUpCallback.onSelectionMoved(offsetX, offsetY);
							}
						}
					}
				} else  if (dragMode == OverlayDragRectView.DragMode.DRAG_TO_RESIZE && handleType != HandleType.NONE) {
					// Resizing never lets a side shrink below 200 px measured from the opposite
					// start edge.
					int minWidth = 200;
					int minHeight = 200;
					// resizing:
					int newLeft = selectionRect.left;
					int newTop = selectionRect.top;
					int newRight = selectionRect.right;
					int newBottom = selectionRect.bottom;

					// Total finger travel since touch down, added to the start edges rather than
					// to the current ones, so each event recomputes from the same base.
					int offsetX = (int) x - touchOffsetX;
					int offsetY = (int) y - touchOffsetY;

					int minPosX = Math.max(limitRect.left,   this.getLeft());
					int minPosY = Math.max(limitRect.top,    this.getTop());
					int maxPosX = Math.min(limitRect.right,  this.getRight());
					int maxPosY = Math.min(limitRect.bottom, this.getBottom());

					switch(handleType) {
						case LEFT_TOP:
							// The limit clamp is applied inside and the minimum-size clamp
							// outside, so size wins. Example: start edges 100 and 500, travel +350
							// gives 450, capped at 500 - 200 = 300.
							newLeft = Math.min(startRight - minWidth, Math.max(minPosX, startLeft + offsetX));
							newTop = Math.min(startBottom - minHeight, Math.max(minPosY, startTop + offsetY));
							selectionRect.left = newLeft;
							selectionRect.top = newTop;
							break;
						case RIGHT_TOP:
							newRight = Math.max(startLeft + minWidth, Math.min(maxPosX, startRight + offsetX));
							newTop = Math.min(startBottom - minHeight, Math.max(minPosY, startTop + offsetY));
							selectionRect.right = newRight;
							selectionRect.top = newTop;
							break;
						case LEFT_BOTTOM:
							newLeft = Math.min(startRight - minWidth, Math.max(minPosX, startLeft + offsetX));
							newBottom = Math.max(startTop + minHeight, Math.min(maxPosY, startBottom + offsetY));
							selectionRect.left = newLeft;
							selectionRect.bottom = newBottom;
							break;
						case RIGHT_BOTTOM:
							newRight = Math.max(startLeft + minWidth, Math.min(maxPosX, startRight + offsetX));
							newBottom = Math.max(startTop + minHeight, Math.min(maxPosY, startBottom + offsetY));
							selectionRect.right = newRight;
							selectionRect.bottom = newBottom;
							break;
						case LEFT:
							newLeft = Math.min(startRight - minWidth, Math.max(minPosX, startLeft + offsetX));
							selectionRect.left = newLeft;
							break;
						case RIGHT:
							newRight = Math.max(startLeft + minWidth, Math.min(maxPosX, startRight + offsetX));
							selectionRect.right = newRight;
							break;
						case TOP:
							newTop = Math.min(startBottom - minHeight, Math.max(minPosY, startTop + offsetY));
							selectionRect.top = newTop;
							break;
						case BOTTOM:
							newBottom = Math.max(startTop + minHeight, Math.min(maxPosY, startBottom + offsetY));
							selectionRect.bottom = newBottom;
							break;
					}

					updateOuterRects();
					invalidate();
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Stores the given Rect itself, so later drags change the caller's object; it does not
	 * invalidate, so the view redraws only on its next invalidation.
	 */
	public void setCurrentSelectionRect(Rect selectionRect) {
		this.selectionRect = selectionRect;
		updateOuterRects();
	}

	/**
	 * @param initialSelectionMarginPercent A float between 0 and .45; other values are ignored.
	 */
	public void setInitialSelectionMarginPercent(float initialSelectionMarginPercent) {
		// Values outside 0..0.45 leave the current margin unchanged.
		if (initialSelectionMarginPercent >= 0 && initialSelectionMarginPercent <= .45f) {
			this.initialSelectionMarginPercent = initialSelectionMarginPercent;
		}
	}

	public void setOnUpCallback(OnSelectionMoveListener onUpCallback)
	{
		this.onUpCallback = onUpCallback;
	}
	
	public interface OnSelectionMoveListener  // callback to notify parent of moves
	{  
		/**
		 * Receives the clamped horizontal and vertical shift applied to the selection in one move
		 * event.
		 */
		public void onSelectionMoved(int moveX, int moveY);
	}

	public void setSelectionOuterColor(int selectionOuterColor){
		// Unlike the stroke colour setter, this does not invalidate, so the new colour shows on
		// the next redraw.
		this.selectionOuterColor = selectionOuterColor;
	}

	public void setSelectionStrokeColor(int selectionStrokeColor){
		this.selectionStrokeColor = selectionStrokeColor;
		this.invalidate();
	}

	public void setSelectionStrokeWidth(int selectionStrokeWidth){
		// Zero, negative or values above 30 fall back to 10; for example 40 is stored as 10, while
		// 30 is kept.
		if (selectionStrokeWidth <= 0 || selectionStrokeWidth > 30){
			selectionStrokeWidth = 10;
		}
		this.selectionStrokeWidth = selectionStrokeWidth;
	}

	public void setShouldDrawCornerResizingArrows(boolean shouldDrawCornerResizingArrows){
		this.shouldDrawCornerResizingArrows = shouldDrawCornerResizingArrows;
	}

	public void setShouldDrawSelectionGridLines(boolean shouldDrawSelectionGridLines){
		this.shouldDrawSelectionGridLines = shouldDrawSelectionGridLines;
	}
}
