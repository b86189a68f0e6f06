package unnamed;

import com.valtalia.bookmark.data.Bookmark;

/** Opens a bookmark's page or article in the reader, or says it is not in the issue. */
public interface BookmarkNavigationListener {
    void navigateToBookmark(Bookmark bookmark);

    void showBookmarkNotFound();
}
