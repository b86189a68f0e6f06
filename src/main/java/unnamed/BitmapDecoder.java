/*
 * Chooses a decoding strategy for a ByteBuffer from the decode options and the SDK level. When no
 * platform strategy applies, it falls back to a base decoder that gets the dimension listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;

import java.nio.ByteBuffer;

public abstract class BitmapDecoder {
    public static Bitmap decode(ByteBuffer byteBuffer, BitmapDecoder.DimensionListener dimensionListener) {
        DecodeOptions options = DecodeOptions.from(byteBuffer, dimensionListener);
        ImageDecoderStrategy it = null;
        // The platform path picks OrientedBitmapDecoder on SDK 36 and LegacyBitmapDecoder below
        // it. Above 36, or when the options decline, BaseBitmapDecoder is used.
        if (options.usePlatformDecoder()) {
            if (Build.VERSION.SDK_INT == 36) {
                it = new OrientedBitmapDecoder();
            } else if (Build.VERSION.SDK_INT < 36) {
                it = new LegacyBitmapDecoder();
            }
        }

        return (it != null ? it : new BaseBitmapDecoder(dimensionListener)).decode(byteBuffer, options);
    }

    public interface DimensionListener {
        void onDimensions(int width, int height);
    }
}
