package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decodes an image of the app's files dir, scaled down by powers of two to about the requested size. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** path is relative to the app's files dir; null when the file is missing or no image. */
    public static Bitmap decode(String path, int reqWidth, int reqHeight) {
        File file = new File(AppContext.getInstance().getContext().getFilesDir(), path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
