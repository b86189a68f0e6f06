/*
 * Adapts a drawing interface that uses Compose-style paints, paths, clip modes and packed points
 * onto a single android.graphics.Canvas held in a mutable field. Each drawing call converts its
 * paint with PaintConverter.toPaint and unpacks any packed coordinates before it forwards the
 * call. Paths must be AndroidPath instances, or the call goes to Failures.fail. The canvas starts
 * as one from CanvasFactory.create and can be replaced with setCanvas, so callers point the drawer
 * at their target before drawing. Two Rect objects are created once and reused by every image
 * draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.Path;

public final class AndroidCanvasDrawer implements CanvasDrawer {
   /**
    * Every draw, clip and transform call goes to whatever canvas this field holds at the moment of
    * the call, so a setCanvas between calls redirects all later calls.
    */
   public Canvas canvas;
   /**
    * Scratch rectangles for drawImageRect, both null until its first call; after that they are
    * overwritten on each call rather than reallocated.
    */
   public Rect srcRect;
   public Rect dstRect;

   public final Canvas getCanvas() {
      return this.canvas;
   }

   public final void setCanvas(Canvas canvas) {
      this.canvas = canvas;
   }

   @Override
   public void clipRect(float left, float top, float right, float bottom, int clipOp) {
      this.canvas.clipRect(left, top, right, bottom, this.toRegionOp(clipOp));
   }

   @Override
   public void clipPath(Path path, int clipOp) {
      Canvas canvas = this.canvas;
      if (path instanceof AndroidPath) {
         // Only AndroidPath exposes the platform Path through getInternalPath; any other Path
         // implementation falls through to Failures.fail.
         canvas.clipPath(((AndroidPath) path).getInternalPath(), this.toRegionOp(clipOp));
         return;
      }
      Failures.fail("Unable to obtain android.graphics.Path");
   }

   @Override
   public void drawRect(float left, float top, float right, float bottom, ComposePaint paint) {
      this.canvas.drawRect(left, top, right, bottom, PaintConverter.toPaint(paint));
   }

   @Override
   public void drawRoundRect(float left, float top, float right, float bottom, float cornerRadiusX, float cornerRadiusY, ComposePaint paint) {
      this.canvas.drawRoundRect(left, top, right, bottom, cornerRadiusX, cornerRadiusY, PaintConverter.toPaint(paint));
   }

   @Override
   public void drawCircle(long center, float radius, ComposePaint paint) {
      // Unpacks the center as raw float bits, with x in the high 32 bits and y in the low 32 bits,
      // the same layout that drawLine uses.
      this.canvas.drawCircle(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 4294967295L)), radius, PaintConverter.toPaint(paint));
   }

   @Override
   public void drawLine(long start, long end, ComposePaint paint) {
      // each point packs the float bits of x in the high and y in the low 32 bits
      this.canvas.drawLine(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 4294967295L)),
            Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 4294967295L)), PaintConverter.toPaint(paint));
   }

   @Override
   public void drawImageRect(Dimensions2 image, long srcOffset, long srcSize, long dstOffset, long dstSize, ComposePaint paint) {
      // Checking only srcRect is enough because the two rects are always assigned together here.
      if (this.srcRect == null) {
         this.srcRect = new Rect();
         this.dstRect = new Rect();
      }

      Canvas canvas = this.canvas;
      Bitmap composeBitmap = BitmapConverter.toBitmap(image);
      Rect srcAndroidRect = this.srcRect;
      // Offsets are unpacked through PackedCoords, while sizes are split directly, with width in
      // the high 32 bits and height in the low 32 bits. Right and bottom are offset plus size, so
      // an offset of (10,20) with a size of (30,40) gives the rect 10,20 to 40,60.
      srcAndroidRect.left = PackedCoords.unpackX(srcOffset);
      srcAndroidRect.top = PackedCoords.unpackY(srcOffset);
      srcAndroidRect.right = PackedCoords.unpackX(srcOffset) + (int) (srcSize >> 32);
      srcAndroidRect.bottom = PackedCoords.unpackY(srcOffset) + (int) (srcSize & 4294967295L);
      UnitValue unit = UnitValue.INSTANCE;
      Rect dstAndroidRect = this.dstRect;
      dstAndroidRect.left = PackedCoords.unpackX(dstOffset);
      dstAndroidRect.top = PackedCoords.unpackY(dstOffset);
      dstAndroidRect.right = PackedCoords.unpackX(dstOffset) + (int) (dstSize >> 32);
      dstAndroidRect.bottom = PackedCoords.unpackY(dstOffset) + (int) (dstSize & 4294967295L);
      canvas.drawBitmap(composeBitmap, srcAndroidRect, dstAndroidRect, PaintConverter.toPaint(paint));
   }

   @Override
   public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, ComposePaint paint) {
      this.canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, PaintConverter.toPaint(paint));
   }

   @Override
   public void drawPath(Path path, ComposePaint paint) {
      Canvas canvas = this.canvas;
      if (path instanceof AndroidPath) {
         canvas.drawPath(((AndroidPath) path).getInternalPath(), PaintConverter.toPaint(paint));
         return;
      }
      Failures.fail("Unable to obtain android.graphics.Path");
   }

   @Override
   public void translate(float dx, float dy) {
      this.canvas.translate(dx, dy);
   }

   @Override
   public void scale(float scaleX, float scaleY) {
      this.canvas.scale(scaleX, scaleY);
   }

   @Override
   public void rotate(float degrees) {
      this.canvas.rotate(degrees);
   }

   @Override
   public void concat(float[] matrix) {
      // A null or empty array skips the concat, which leaves the current transform unchanged;
      // otherwise a new Matrix is filled from the array on every call.
      if (!ArrayChecks.isNullOrEmpty(matrix)) {
         Matrix matrix2 = new Matrix();
         MatrixUtils.setValues(matrix2, matrix);
         this.canvas.concat(matrix2);
      }
   }

   @Override
   public void saveLayer(Bounds bounds, ComposePaint paint) {
      this.canvas.saveLayer(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom(), PaintConverter.toPaint(paint), 31);
   }

   @Override
   public void save() {
      // Callers must balance save and restore, because android.graphics.Canvas throws when restore
      // is called more times than save.
      this.canvas.save();
   }

   @Override
   public void restore() {
      this.canvas.restore();
   }

   @Override
   public void enableHardwareLayer() {
      // Hardware-layer switching is delegated to LayerUtils and applies to the canvas held at the
      // time of the call.
      LayerUtils.INSTANCE.setHardwareLayer(this.canvas, true);
   }

   @Override
   public void disableHardwareLayer() {
      LayerUtils.INSTANCE.setHardwareLayer(this.canvas, false);
   }

   /**
    * Only the difference clip mode maps to Region.Op.DIFFERENCE; any other int, including
    * unrecognised values, becomes INTERSECT.
    */
   public final Region.Op toRegionOp(int clipOp) {
      return ClipMode.isEqual(clipOp, ClipMode.Companion.getDifference()) ? Region.Op.DIFFERENCE : Region.Op.INTERSECT;
   }

   /**
    * Starts with a canvas from CanvasFactory.create, so calls made before setCanvas still have a
    * target.
    */
   public AndroidCanvasDrawer() {
      this.canvas = CanvasFactory.create();
   }
}
