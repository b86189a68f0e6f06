/*
 * Decodes a bitmap from a byte buffer by trying the parent decoder first. Only when that yields
 * null does it decode the bytes itself with ARGB_8888, then apply the requested rotation and
 * finally the EXIF orientation from the settings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.nio.ByteBuffer;

public class OrientedBitmapDecoder extends BaseBitmapDecoder {

    public OrientedBitmapDecoder() {
        super(null);
    }

    @Override
    public Bitmap decode(ByteBuffer byteBuffer, DecodeOptions settings) {
        Bitmap bitmap = super.decode(byteBuffer, settings);

        if (bitmap != null) {
            return bitmap;
        } else {
            return decodeOriented(byteBuffer, settings);
        }
    }

    public Bitmap decodeOriented(ByteBuffer byteBuffer, DecodeOptions settings) {
        byte[] bytes = ExifUtils.toByteArray(byteBuffer);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A null result means the platform could not decode the bytes, and null is returned before
        // any orientation work.
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return null;
        }

        // For a nonzero rotation, a rotated copy is drawn and the original is recycled, so only
        // the copy is valid afterwards and the EXIF step runs on it.
        if (settings.rotationDegrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(settings.rotationDegrees);
            // Filtering smooths the rotated pixels. For 90 or 270 degrees, the new bitmap swaps
            // width and height.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            bitmap.recycle();

            return ExifUtils.applyExifOrientation(rotatedBitmap, settings.exifOrientation);
        }

        return ExifUtils.applyExifOrientation(bitmap, settings.exifOrientation);
    }
}
