package unnamed;

import android.graphics.BitmapFactory;

/** Reads an image file's size without decoding its pixels. */
public final class BitmapOptionsReader {
    private BitmapOptionsReader() {
    }

    /** The file's bounds (outWidth, outHeight), or null when it is no decodable image. */
    public static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }
}
