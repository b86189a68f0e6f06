/*
 * Bitmap pool that caches nothing: every request allocates a fresh Bitmap, and every bitmap handed
 * back is recycled at once.
 */
package unnamed;

import android.graphics.Bitmap;

public class NoOpBitmapPool implements BitmapPool {
    @Override
    public void recycle(Bitmap bitmap) {
        // The bitmap is recycled immediately, so the caller must not draw with it afterwards.
        bitmap.recycle();
    }

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * With nothing cached, clearing, trimming and size tuning have no work to do.
     */
    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }
}
