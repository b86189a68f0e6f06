/*
 * Turns raw touch events, passed in through onTouchEvented, into a pan or a pinch zoom on one
 * shared image matrix. Each gesture starts from a snapshot of the matrix, and every move rebuilds
 * the matrix from that snapshot, so changes do not compound across events. mMode tracks whether a
 * drag, a zoom or nothing is under way, and the matrix is pushed to the view after every event.
 */
package com.tortalin.android.touch;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An activity that pans (one finger) and pinch-zooms (two fingers) an ImageView through its image
 * matrix; the zoom never goes below getMinZoomScale(). Subclasses fit images with resetImage.
 */
public abstract class TouchActivity extends Activity {
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	/**
	 * Shared with subclasses, which can set it when fitting an image.
	 */
	protected Matrix matrix = new Matrix();
	private final Matrix mSavedMatrix = new Matrix();
	private final PointF mStart = new PointF();
	private final PointF mMid = new PointF();
	private float mOldDistance = 1f;
	private int mMode = NONE;

	public abstract void resetImage(ImageView iv, Drawable draw);

	public abstract float getMinZoomScale();

	public void onTouchEvented(ImageView iv, MotionEvent event) {
		if (iv == null) return;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mSavedMatrix.set(matrix);
			mStart.set(event.getX(), event.getY());
			mMode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mOldDistance = spacing(event);
			// Fingers closer than 10 pixels do not start a zoom, which keeps the ratio below from
			// dividing by a tiny distance.
			if (mOldDistance > 10f) {
				mSavedMatrix.set(matrix);
				mMid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, and moves then do nothing until the next
		// first-finger touch.
		case MotionEvent.ACTION_POINTER_UP:
			mMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMode == DRAG) {
				matrix.set(mSavedMatrix);
				matrix.postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
			} else if (mMode == ZOOM) {
				// The ratio of the current finger distance to the starting one: going from 100 to
				// 150 pixels gives 1.5.
				float scale = spacing(event) / mOldDistance;
				float[] values = new float[9];
				mSavedMatrix.getValues(values);
				// Clamps using the snapshot's X scale. With a minimum of 1 and a saved scale of 2,
				// a ratio of 0.3 would give 0.6, so scale becomes 0.5 and the result is exactly 1.
				if (values[Matrix.MSCALE_X] * scale < getMinZoomScale())
					scale = getMinZoomScale() / values[Matrix.MSCALE_X];
				matrix.set(mSavedMatrix);
				matrix.postScale(scale, scale, mMid.x, mMid.y);
			}
			break;
		}
		iv.setImageMatrix(matrix);
	}

	private static float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) return 0f;
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
