/*
 * Wraps the bookmark DAO from BookmarkDatabase for inserts, deletes and queries, and turns the
 * live bookmark stream into a flat list of display rows. refreshBookmarksOrderedByPublication
 * collects observeBookmarks on a main-dispatcher scope. Each emission passes through three steps:
 * groupDataByPublicationName groups bookmarks by publication, setDataOnOrderedMap splits each
 * group by subTitle, and generateListFromOrderedMap flattens the result into title, chapter-header
 * and bookmark rows. The rows are then emitted on bookmarkFlow. publicationNames is shared state,
 * written by the second step and read by index in the third, so those steps must run in that order
 * for the same emission.
 */
package com.valtalia.bookmark.repo

import android.content.Context
import com.valtalia.bookmark.BookmarkDatabase
import com.valtalia.bookmark.pMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.valtalia.bookmark.data.Bookmark
import unnamed.BookmarkItem

class BookmarkRepository(private val context: Context) {
    private val job = SupervisorJob()
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the other children launched
     * in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Filled in the same key order as the chapter maps returned by setDataOnOrderedMap, so index i
     * names the i-th map; generateListFromOrderedMap depends on that alignment.
     */
    private val publicationNames = mutableListOf<String>()
    private val bookmarkState = MutableStateFlow<List<BookmarkItem>>(emptyList())
    /**
     * Read-only view of bookmarkState; collectors see an empty list until a refresh emits.
     */
    public val bookmarkFlow = bookmarkState as StateFlow<List<BookmarkItem>>

    /**
     * The database is looked up on every call and the DAO call runs on the caller's thread, since
     * no dispatcher is switched here.
     */
    fun insertBookmark(bookmark: Bookmark) {
        BookmarkDatabase.getDatabase(context).bookmarkDao().insert(bookmark)
    }

    fun deleteBookmark(bookmark: Bookmark) {
        BookmarkDatabase.getDatabase(context).bookmarkDao().delete(bookmark)
    }

    /**
     * Each element is handed to deleteBookmark through pMap, and whatever pMap returns is
     * discarded.
     */
    suspend fun deleteMultipleBookmarks(list: List<Bookmark>) {
        list.pMap {
            deleteBookmark(it)
        }
    }

    fun observeBookmarks(): Flow<List<Bookmark>> {
        return BookmarkDatabase.getDatabase(context).bookmarkDao().getAllBookmarksFlow()
    }

    fun getBookmarksForPublication(publicationName: String): List<Bookmark> {
        return BookmarkDatabase.getDatabase(context).bookmarkDao()
            .getBookmarksForPublication(publicationName)
    }

    /**
     * Every call launches another collector that lives as long as scope, and each collector emits
     * into the same bookmarkState.
     */
    fun refreshBookmarksOrderedByPublication() {
        scope.launch {
            // Every database emission rebuilds the whole row list from scratch. Example: A(pub
            // "P", sub "c1"), B(pub "P", sub null), C(pub null) become rows: title P, header c1,
            // A, header "", B, title "", header "", C.
            observeBookmarks().collect() { bookmarkList ->
                val listGroupedHashMapByPublication: LinkedHashMap<String, MutableList<Bookmark>> =
                    groupDataByPublicationName(bookmarkList)
                val listMapHashMapGroupedByChapter: List<LinkedHashMap<String, MutableList<Bookmark>>> =
                    setDataOnOrderedMap(listGroupedHashMapByPublication)
                val properlyGroupedAndSortedList: List<BookmarkItem> =
                    generateListFromOrderedMap(listMapHashMapGroupedByChapter)
                bookmarkState.emit(properlyGroupedAndSortedList)
            }
        }
    }

    private suspend fun generateListFromOrderedMap(
        listGroupedHashMapByPublication: List<LinkedHashMap<String, MutableList<Bookmark>>>,
    ): MutableList<BookmarkItem> {
        return withContext(Dispatchers.IO) {
            val mutableList = mutableListOf<BookmarkItem>()
            // Counts publications processed so far, to pick the matching entry in
            // publicationNames.
            var index = 0
            listGroupedHashMapByPublication.forEach {
                val mutableChapterLevelList = mutableListOf<BookmarkItem>()
                // publication title row
                mutableChapterLevelList.add(
                    BookmarkItem(
                        false, null, null, true,
                        publicationNames[index]
                    )
                )
                index++
                it.keys.forEach { key ->
                    val chapterLevelTitle = it[key]
                        ?.get(0)!!.subTitle ?: ""
                    // chapter header row
                    mutableChapterLevelList.add(
                        BookmarkItem(
                            true, chapterLevelTitle,
                            it[key]?.get(0), false
                        )
                    )
                    it[key]!!.forEach { item ->
                        // single bookmark row
                        mutableChapterLevelList.add(
                            BookmarkItem(
                                false, null, item, false,
                            )
                        )
                    }
                }
                // Appending per publication keeps the output in the first-seen order of
                // publications.
                mutableList.addAll(mutableChapterLevelList)
            }
            mutableList
        }
    }

    private suspend fun groupDataByPublicationName(bookmarkList: List<Bookmark>): LinkedHashMap<String, MutableList<Bookmark>> {
        return withContext(Dispatchers.IO) {
            // LinkedHashMap preserves first-seen key order, so groups follow the order of the list
            // the DAO delivered.
            val tmpHashMap = LinkedHashMap<String, MutableList<Bookmark>>()
            bookmarkList.forEach {
                it.publicationName?.let { key ->
                    if (tmpHashMap.containsKey(key)) {
                        tmpHashMap[key]!!.add(it)
                    } else {
                        val mutableList = mutableListOf<Bookmark>()
                        mutableList.add(it)
                        tmpHashMap[key] = mutableList
                    }
                } ?: run {
                    if (tmpHashMap.containsKey("")) {
                        tmpHashMap[""]!!.add(it)
                    } else {
                        val mutableList = mutableListOf<Bookmark>()
                        mutableList.add(it)
                        tmpHashMap[""] = mutableList
                    }
                }
            }
            tmpHashMap
        }
    }


    private suspend fun setDataOnOrderedMap(listGroupedHashMapByPublication: LinkedHashMap<String, MutableList<Bookmark>>): List<LinkedHashMap<String, MutableList<Bookmark>>> {
        return withContext(Dispatchers.IO) {
            val listMapHashMapGroupedByChapter = mutableListOf<LinkedHashMap<String, MutableList<Bookmark>>>()
            // Cleared first so names from an earlier emission cannot shift the indices used by
            // generateListFromOrderedMap.
            publicationNames.clear()
            listGroupedHashMapByPublication.keys.forEach { publicationName ->
                publicationNames.add(publicationName)
                val orderedGroupedHashMapByChapterName = LinkedHashMap<String, MutableList<Bookmark>>()
                listGroupedHashMapByPublication[publicationName]?.forEach {
                    // Chapters keep first-appearance order within their publication; a null
                    // subTitle joins the "" chapter.
                    it.subTitle?.let { chapterName ->
                        if (orderedGroupedHashMapByChapterName.containsKey(chapterName)) {
                            orderedGroupedHashMapByChapterName[chapterName]!!.add(it)
                        } else {
                            val mutableList = mutableListOf<Bookmark>()
                            mutableList.add(it)
                            orderedGroupedHashMapByChapterName[chapterName] = mutableList
                        }
                    } ?: run {
                        if (orderedGroupedHashMapByChapterName.containsKey("")) {
                            orderedGroupedHashMapByChapterName[""]!!.add(it)
                        } else {
                            val mutableList = mutableListOf<Bookmark>()
                            mutableList.add(it)
                            orderedGroupedHashMapByChapterName[""] = mutableList
                        }
                    }
                }
                listMapHashMapGroupedByChapter.add(orderedGroupedHashMapByChapterName)
            }
            listMapHashMapGroupedByChapter
        }

    }
}
