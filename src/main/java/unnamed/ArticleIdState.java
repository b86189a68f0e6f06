/*
 * Declares a holder that accepts a timestamp and six kinds of id sets, but lets callers read back
 * only the timestamp and a selected-id set.
 */
package unnamed;

import java.util.Set;

public interface ArticleIdState {
    void setTimestamp(Long timestamp);

    void setRecentIds(Set recentIds);

    void setPinnedIds(Set pinnedIds);

    void setHiddenIds(Set hiddenIds);

    Long getTimestamp();

    Set getSelectedIds();

    void setFavoriteIds(Set favoriteIds);

    void setArchivedIds(Set archivedIds);

    void setDeletedIds(Set deletedIds);
}
