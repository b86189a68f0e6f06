/*
 * Bitmap and buffer helpers: applyExifOrientation asks needsExifTransform and mirrors a bitmap for
 * the four flip-type EXIF orientations, recycling the replaced source, while toByteArray copies a
 * buffer's remaining bytes into a new array.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.nio.ByteBuffer;

public abstract class ExifUtils {
    public static Bitmap applyExifOrientation(Bitmap bitmap, int orientation) {
        // A null bitmap, or an orientation needing no transform (the plain rotations included),
        // returns the input instance untouched.
        if (bitmap == null || !ExifUtils.needsExifTransform(orientation)) return bitmap;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Cases are the numeric ExifInterface flip constants; scaling by -1 around the center
        // keeps the image in its bounds, e.g. with w = 100 the pivot is 50, so x = 0 maps to 100.
        switch (orientation) {
            case 2:
                // x-axis mirroring
                matrix.setScale(-1, 1, w / 2f, h / 2f);
                break;
            case 4:
                // y-axis mirroring
                matrix.setScale(1, -1, w / 2f, h / 2f);
                break;
            case 5:
                // transpose (y-axis mirroring)
                matrix.setScale(1, -1, w / 2f, h / 2f);
                break;
            case 7:
                // transverse (x-axis mirroring)
                matrix.setScale(-1, 1, w / 2f, h / 2f);
                break;
            default:
                return bitmap;
        }
        // apply transformation
        Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        if (transformed != bitmap) {
            // original bitmap is no longer referenced (in case transformed is a new bitmap)
            bitmap.recycle();
        }
        return transformed;
    }

    /**
     * Copies from the current position to the limit, then rewind sets position 0, not the start;
     * position 5, limit 20 copies 15 bytes and leaves position 0.
     */
    public static byte[] toByteArray(ByteBuffer bb) {
        final byte[] b;
        b = new byte[bb.remaining()];
        bb.get(b);
        // reset position after copying
        bb.rewind();
        return b;
    }

    /**
     * Check if the given EXIF value requires additional image manipulation.
     */
    public static boolean needsExifTransform(int orientation) {
        // Plain rotations return false, so applyExifOrientation never rotates; unrecognised values
        // are logged and treated as needing nothing.
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_270:
                return false;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
            case ExifInterface.ORIENTATION_TRANSPOSE:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return true;
            default:
                LevelLogger.warn("ImageUtils", "Unknown EXIF orientation: " + orientation);
                return false;
        }
    }

}
