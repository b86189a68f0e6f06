package com.valtalia.bookmark

/** Whether the bookmark list is browsed or rows are being selected. */
enum class BookmarkSelectionType {
    VIEW,
    SELECT
}
