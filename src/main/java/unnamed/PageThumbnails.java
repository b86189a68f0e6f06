/*
 * Builds page thumbnail bitmaps for an issue. computePageSize picks a reference page size,
 * computeScaledSize turns it into a target size for a side length, and createThumbnail decodes the
 * first page's preview file, or the issue file when that is absent, and scales it to that size.
 * load scales any page's thumbnail or preview to a given height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

import com.artifex.mupdf.util.PDFUtil;

public abstract class PageThumbnails {

    public static PlayerView.Span computeScaledSize(PublicationPage page,
                                          Issue issue,
                                          int sideLength) {
        // Scale is the page's object height over the reference height: for example, object height
        // 1500, model height 3000 and sideLength 200 give 0.5 and height 100, and aspect ratio
        // 0.75 then gives width 75.
        double scale = (double) page.getObjectHeight() / (double) computePageSize(issue, page).height;
        int scaledHeight = (int) (scale * sideLength);
        int scaledWidth = (int) (scaledHeight * page.getAspectRatio());

        return new PlayerView.Span(scaledWidth, scaledHeight);
    }

    public static PlayerView.Span computePageSize(Issue issue, PublicationPage page) {
        // The issue's model size wins over the page's own size; a spread page takes half of the
        // first page's width, not its own.
        if (issue.hasModelSize()) {
            return new PlayerView.Span(issue.getModelPageWidth(), issue.getModelPageHeight());
        } else if (!page.hasSpread()) {
            return new PlayerView.Span((int) page.getObjectWidth(), (int) page.getObjectHeight());
        } else {
            return new PlayerView.Span((int) (issue.getPages().get(0).getObjectWidth() / 2), (int) issue.getPages().get(0).getObjectHeight());
        }
    }

    @Nullable
    public static Bitmap createThumbnail(String issueId, int sideLength) {
        Issue  issue = IssueManager.getInstance().get(issueId);
        String filePath = getExistingFilePath(issue);
        if (filePath == null) {
            filePath = issue.getIssueFilePath();
        }
        Uri uri = Uri.parse("file://" + filePath);
        PlayerView.Span scaledSize = computeScaledSize(issue.getPages().get(0), issue, sideLength);
        long scaledHeight = (long) scaledSize.height;
        long scaledWidth = (long) scaledSize.width;

        // The bounds read and the decode both run before either result is checked; a null from
        // either one makes the method return null.
        BitmapFactory.Options bounds = BitmapOptionsReader.readBounds(issue.getOpsFile(filePath).getPath());

        Bitmap image = BitmapFactoryInstrumentation.decodeFile(uri.getPath());
        if (bounds == null) return null;
        if (image == null) return null;
        return Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, false);
    }

    /**
     * The thumbnail of the page at pageIndex, height pixels high (its width keeps the aspect): its
     * thumbnail file, else its preview, decoded (a PDF through the PDF renderer); null when the
     * page has no such file yet.
     */
    @Nullable
    public static Bitmap load(Issue issue, int pageIndex, int height) {
        if (pageIndex < 0 || pageIndex >= issue.getPages().size() || height <= 0) {
            return null;
        }
        PublicationPage page = issue.getPages().get(pageIndex);
        String ref = page.getThumbnailRef() != null ? page.getThumbnailRef() : page.getPreviewRef();
        if (ref == null) {
            return null;
        }
        File file = issue.getOpsFile(ref);
        if (!file.exists()) {
            return null;
        }
        // The extension test is case-insensitive, so .PDF files also go through the PDF renderer.
        Bitmap bitmap = ref.toLowerCase().endsWith(".pdf") ? PDFUtil.pdfToBitmap(file)
                : BitmapFactoryInstrumentation.decodeFile(file.getPath());
        if (bitmap == null || bitmap.getHeight() <= 0) {
            return null;
        }
        // Multiplying as long keeps width times height from overflowing int; a 1200x1600 bitmap at
        // height 200 gives width 150, and max keeps a very tall image from reaching width 0.
        int width = Math.max(1, (int) ((long) bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Nullable
    public static String getExistingFilePath(Issue issue) {
        // Only the first page's preview is checked; null means it has no preview ref or its file
        // is not on disk.
        if (issue.getPages().get(0).getPreviewRef() != null) {
            File file = issue.getOpsFile(issue.getPages().get(0).getPreviewRef());
            if (file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }
}
