package com.valtalia.bookmark.data

/** Kind of a bookmark; stored by name (see BookmarkDatabase.MIGRATION_1_2). */
enum class BookmarkType {
    PAGE,
    ARTICLE
}
