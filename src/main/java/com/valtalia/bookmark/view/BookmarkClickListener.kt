package com.valtalia.bookmark.view

import unnamed.BookmarkItem

/** Told when a bookmark row is tapped. */
interface BookmarkClickListener {
    fun onItemClick(item: BookmarkItem, position: Int)
}
