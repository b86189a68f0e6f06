/*
 * Keeps the UI's bookmark list in a StateFlow and forwards inserts and deletes to
 * BookmarkRepository on viewModelScope. Construction starts loadAllBookmark, which mirrors the
 * repository's flow into bookmarks. The selection fields are plain mutable state read by
 * deleteSelectedBookmark.
 */
package com.valtalia.bookmark.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valtalia.bookmark.BookmarkSelectionType
import com.valtalia.bookmark.repo.BookmarkRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.valtalia.bookmark.data.Bookmark
import unnamed.BookmarkItem

class BookmarkViewModel (application: Application, private var repository: BookmarkRepository): AndroidViewModel(application) {

    /**
     * This is the private writable source; bookmarks exposes it read-only, so only this class
     * emits values.
     */
    private val mutableBookmarks = MutableStateFlow<List<BookmarkItem>>(emptyList())
    val bookmarks: StateFlow<List<BookmarkItem>> = mutableBookmarks

    init {
        // The passed repository is replaced by one bound to the application context
        repository = BookmarkRepository(application.applicationContext)
        loadAllBookmark()
    }

    fun insertBookmark(data: Bookmark) {
        viewModelScope.launch {
            repository.insertBookmark(data)
        }
    }

    fun deleteBookmark(data: Bookmark) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteBookmark(data)
        }
    }

    var multiSelect = false

    /**
     * Counts items in the latest snapshot that are neither hidden nor selected; with 5 items, one
     * hidden and two others selected, it returns 2.
     */
    fun getVisibleCount() : Int {
        var count = 0
        bookmarks.value.forEach {
            if (!it.isHidden && !it.isSelected) {
                count++
            }
        }
        return count
    }

    var selectionType = BookmarkSelectionType.VIEW
    var selectedBookmarks : HashMap<String, BookmarkItem> = HashMap()

    fun deleteSelectedBookmark() {
        viewModelScope.launch {
            var list : ArrayList<Bookmark> = ArrayList()
            // Keys are ignored; every selected value must hold a non-null bookmark, or !! throws
            // inside the coroutine.
            for (m_item in selectedBookmarks) {
                list.add(m_item.value.bookmark!!)
            }
            selectedBookmarks.clear()
            repository.deleteMultipleBookmarks(list)
        }
    }

    fun loadAllBookmark() {
        viewModelScope.launch(Dispatchers.Main) {
            repository.refreshBookmarksOrderedByPublication()
            // collect suspends for as long as bookmarkFlow keeps emitting, and it is cancelled
            // along with viewModelScope.
            repository.bookmarkFlow.collect {
                mutableBookmarks.emit(it)
            }
        }
    }

}
