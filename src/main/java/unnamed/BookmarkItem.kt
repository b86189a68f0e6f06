package unnamed

import com.valtalia.bookmark.data.Bookmark

/**
 * One row of the bookmark list: a publication title row, a chapter header row, or a bookmark row
 * (see BookmarkRepository.generateListFromOrderedMap).
 */
data class BookmarkItem(
    val isHeader: Boolean,
    val chapterTitle: String?,
    val bookmark: Bookmark?,
    val isTitle: Boolean,
    val publicationName: String? = null
) {
    var isHidden: Boolean = false
    var isSelected: Boolean = false
    var isEditing: Boolean = false
}
