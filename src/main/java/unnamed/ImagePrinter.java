package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;

public final class ImagePrinter {
    public static final ImagePrinter INSTANCE = new ImagePrinter();

    /**
     * Calls {@link #printImage} on the given instance, substituting defaults for the
     * arguments whose bits are set in the mask.
     *
     * @param instance     The ImagePrinter to call
     * @param context      The context to print from
     * @param bitmap       The Bitmap to print
     * @param jobName      Job name for the printing job; replaced by "Print image" when bit 4 of the mask is set
     * @param fitToPage    Whether to fit the image to the page; replaced by true when bit 8 of the mask is set
     * @param i            Mask of the arguments that take their default value
     * @param o            Unused
     */

    public static void printImageWithDefaults(ImagePrinter instance,
                                               Context context, Bitmap bitmap,
                                               String jobName, boolean fitToPage, int i, Object o) {
        String warnerDefault = "Print image";
        boolean fitDefault = true;
        // Only the 4 and 8 bits are read; any other bits in the mask are ignored.
        if (0 != (i & 4))
            jobName = warnerDefault;
        if (0 != (i & 8))
            fitToPage = fitDefault;

        instance.printImage(context, bitmap, jobName, fitToPage);
    }

    /**
    @param context The context to print from
    @param imageBitmap The Bitmap to print
    * @param jobName Job name for the printing job.
    * @param fitToPage Whether to fit the image to the page (scale mode 1);
    *                 if false, the image fills the page (scale mode 2).
   */
    public final void printImage(Context context, Bitmap imageBitmap, String jobName, boolean fitToPage) {

        androidx.print.PrintHelper printHelper = new androidx.print.PrintHelper(context);
        printHelper.setScaleMode(fitToPage ? 1 : 2);
        printHelper.printBitmap(jobName, imageBitmap);
    }

    /**
     * Saves the Bitmap as a PNG in the "images" folder of the App's cache and returns
     * a Result holding its Uri from the Android fileprovider, or the IOException as a failure.
     *
     */
     public final Object saveBitmapToCache(Context context,
                                           Bitmap imageBitmap, String filename) {

        Object result;

        try {
            // Every call writes into the same cache folder, so a repeated filename overwrites the
            // earlier file.
            File imagesDir = new File(context.getCacheDir(), "images");
            // The mkdirs result is unchecked; if the folder is missing, opening the stream throws
            // and a failure Result is returned.
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
            File imageFile = new File(imagesDir, filename);

            FileOutputStream stream = new FileOutputStream(imageFile);
            Throwable failure = null;

            try {
                // PNG is lossless, so the quality value 90 has no effect.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                stream.flush();
            } catch (Throwable t) {
                // Kept so the finally step receives the failure; the throwable is still rethrown.
                failure = t;
                throw t;
            } finally {
                kotlin.io.CloseableKt.closeFinally(stream, failure);
            }

            // The authority must match a FileProvider declared for this package that covers the
            // cache "images" folder; otherwise getUriForFile throws IllegalArgumentException,
            // which is not caught here.
            result = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    imageFile);
        } catch (IOException e) {
            result = ResultKt.createFailure(e);
        }

        return result;
    }
}
