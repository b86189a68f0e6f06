/*
 * Collects lists of bookmark rows and switches the fragment between showing the list and showing
 * its loading and empty views.
 */
package com.valtalia.bookmark.view

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import unnamed.BookmarkItem

internal class BookmarkFragmentCollector(
    val fragment: BookmarkFragment,
    val adapter: BookmarkAdapter

) : FlowCollector<List<BookmarkItem>> {

    override suspend fun emit(value: List<BookmarkItem>) {

        // Only lists of two or more rows are shown; a list of zero or one row hides the list.
        if (value.size > 1) {
            fragment.binding.loadingView.visibility = View.GONE
            fragment.binding.emptyView.visibility = View.GONE
            fragment.binding.recyclerView.visibility = View.VISIBLE
            fragment.menuItem?.isVisible = true
            adapter.submitList(value)
        } else {
            fragment.binding.recyclerView.visibility = View.INVISIBLE
            // The list is hidden first, then after 100 ms both the loading and empty views appear.
            delay(100)

            fragment.binding.loadingView.visibility = View.VISIBLE
            fragment.binding.emptyView.visibility = View.VISIBLE
        }


    }

}
