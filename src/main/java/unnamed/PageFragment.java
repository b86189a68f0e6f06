package unnamed;

import android.graphics.Bitmap;

import com.valtalia.bookmark.data.Bookmark;
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;

/** One page position of the reader's page pager, as its host drives it. */
public interface PageFragment {
    /** Must be called before the view is created. */
    void setPageState(PhysicalIssue physicalIssue, int horizontalIndex, SlidingPanelController thumbnailController);

    void cancelPendingLoad();

    boolean hasWebView();

    boolean hasContent();

    Bitmap getPageBitmap();

    boolean isScrolling();

    String getDocumentPath();

    void markVisible();

    void markHidden();

    boolean isFitToWidth();

    void setFitToWidth(boolean fitToWidth);

    void toggleFitToWidth2();

    Bookmark getBookmark();

    void onPageChanged(int verticalIndex);
}
