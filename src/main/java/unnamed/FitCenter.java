/*
 * A bitmap transformation that delegates fit-center scaling to BitmapTransforms, using the
 * supplied BitmapCache. Every instance behaves the same: equals accepts any FitCenter, hashCode is
 * a constant, and the disk cache key uses only fixed class-name bytes. As a result, all instances
 * share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class FitCenter extends BitmapTransform {
  /**
   * Changing these bytes changes the disk cache key, so previously cached results would no longer
   * match.
   */
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(DiskCacheKey.CHARSET);

  @Override
  public Bitmap transform(BitmapCache pool, Bitmap toTransform, int outWidth, int outHeight) {
    return BitmapTransforms.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenter;
  }

  @Override
  public int hashCode() {
    return 1572326941;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
