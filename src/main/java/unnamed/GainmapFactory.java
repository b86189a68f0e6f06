/*
 * Wraps a Bitmap in a new platform Gainmap object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

public abstract class GainmapFactory {
    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}
