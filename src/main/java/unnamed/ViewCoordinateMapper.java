/*
 * Maps a rectangle from a descendant view's coordinates into an ancestor ViewGroup's coordinates,
 * counting each view's position, scroll offset and transform matrix along the way. Each thread
 * reuses its own Matrix and RectF, which avoids allocating on every call without sharing scratch
 * objects across threads.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class ViewCoordinateMapper {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Starts from the descendant's full bounds, e.g. a 100x40 view gives (0,0,100,40).
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        mapRectToAncestor(parent, descendant, out);
    }

    public static void mapRectToAncestor(ViewGroup parent, View descendant, Rect out) {
        ThreadLocal threadLocal = matrixCache;
        Matrix matrix = (Matrix) threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // Reset is needed because the cached matrix still holds the previous call's transform.
            matrix.reset();
        }
        prependViewMatrix(parent, descendant, matrix);
        ThreadLocal threadLocal2 = rectCache;
        RectF rectF = (RectF) threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(out);
        matrix.mapRect(rectF);
        // Rounds by adding 0.5 and truncating toward zero: 10.5 gives 11, 10.4 gives 10, and -2.7
        // gives -2.
        out.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void prependViewMatrix(ViewParent ancestor, View v, Matrix matrix) {
        ViewParent parent = v.getParent();
        // Recursing to the outer views first means each deeper level's steps are prepended, so a
        // point passes through the view's own matrix, then its offset, then the outer levels. If
        // the ancestor is never met, the walk stops at the first parent that is not a View.
        if ((parent instanceof View) && parent != ancestor) {
            View p = (View) parent;
            prependViewMatrix(ancestor, p, matrix);
            // Content scrolled by (sx, sy) shows shifted up and left, e.g. a child at top 200 in a
            // parent scrolled down by 150 lands at 50.
            matrix.preTranslate((float) (-p.getScrollX()), (float) (-p.getScrollY()));
        }
        // Moves from the view's own space into its parent's, e.g. left 10 and top 20 map the point
        // (0,0) to (10,20).
        matrix.preTranslate((float) v.getLeft(), (float) v.getTop());
        // An identity matrix would change nothing, so it is skipped.
        if (!v.getMatrix().isIdentity()) {
            matrix.preConcat(v.getMatrix());
        }
    }
}
