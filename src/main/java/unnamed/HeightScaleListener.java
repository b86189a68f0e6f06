/*
 * One-shot layout listener that, once the ImageView has been laid out and its height is known,
 * scales the drawable uniformly so the drawable's intrinsic height equals the view's height,
 * applying the scale through the view's image matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class HeightScaleListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final ImageView imageView;

   public HeightScaleListener(ImageView imageView) {
      this.imageView = imageView;
   }

   // Scales the drawable so that its height fills the view.
   @Override
   public void onGlobalLayout() {
      // Removed before doing anything else, so the scaling runs only on the first layout pass
      // after registration and later layouts leave the matrix alone.
      this.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      Drawable drawable = this.imageView.getDrawable();
      if (drawable != null) {
         int target = this.imageView.getHeight();
         // Example: a 400px-tall view showing a drawable 200px high gives 2.0, used on both axes
         // so the aspect ratio is kept.
         float scaleFactor = (float) target / drawable.getIntrinsicHeight();
         ImageView view = this.imageView;
         Matrix matrix = new Matrix();
         matrix.setScale(scaleFactor, scaleFactor);
         view.setImageMatrix(matrix);
      }

   }
}
