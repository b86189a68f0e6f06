package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;

public abstract class PageThumbnails {

    /**
     * Scales sideLength by the page's height relative to the reference height. For example, height
     * 2000 against a reference of 1000 with side 200 gives height 400; aspect 0.75 then gives
     * width 300. A zero reference height makes the scale infinite.
     */
    public static gpe.a computeScaledSize(PublicationPage page,
                                          Issue2 issue,
                                          int sideLength) {
        double scale = (double) page.getObjectHeight() / (double) computePageSize(issue, page).b;
        int scaledHeight = (int) (scale * sideLength);
        int scaledWidth = (int) (scaledHeight * page.getAspectRatio());

        return new gpe.a(scaledWidth, scaledHeight);
    }

    /**
     * Precedence: the issue's model size, then the page's own size, then half the first page's
     * width for spreads.
     */
    public static gpe.a computePageSize(Issue2 issue, PublicationPage page) {
        if (issue.hasModelSize()) {
            return new gpe.a(issue.getModelPageWidth(), issue.getModelPageHeight());
        } else if (!page.hasSpread()) {
            return new gpe.a((int) page.getObjectWidth(), (int) page.getObjectHeight());
        } else {
            // Always reads page 0, whatever page was passed, and an empty pages list throws.
            return new gpe.a(issue.getPages().get(0).getObjectWidth() / 2, issue.getPages().get(0).getObjectHeight());
        }
    }

    @Nullable
    public static Bitmap createThumbnail(String issueId, int sideLength) {
        Issue2  issue = IssueManager.getInstance().get(issueId);
        String filePath = getExistingFilePath(issue);
        if (filePath == null) {
            filePath = issue.getIssueFilePath();
        }
        Uri uri = Uri.parse("file://" + filePath);
        gpe.a scaledSize = computeScaledSize(issue.getPages().get(0), issue, sideLength);
        long scaledHeight = (long) scaledSize.b;
        long scaledWidth = (long) scaledSize.a;

        BitmapFactory.Options bounds = BitmapOptionsReader.readBounds(issue.getOpsFile(filePath).getPath());

        Bitmap image = BitmapFactoryInstrumentation.decodeFile(uri.getPath());
        if (bounds == null) return null;
        if (image == null) return null;
        // With filter false the scaled bitmap is not bilinear-filtered.
        return Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, false);
    }

    @Nullable
    public static String getExistingFilePath(Issue2 issue) {
        if (issue.getPages().get(0).getPreviewRef() != null) {
            File file = issue.getOpsFile(issue.getPages().get(0).getPreviewRef());
            if (file.exists()) {
                return file.getPath();
            }
        }
        return null;
    }
}
