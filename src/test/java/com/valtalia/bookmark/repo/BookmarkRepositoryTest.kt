/*
 * Checks that BookmarkRepository flattens bookmarks into one list grouped by publication and then
 * by chapter. Three bookmarks in publication P are inserted into two chapters, and
 * refreshBookmarksOrderedByPublication then publishes a list to bookmarkFlow. The test idles the
 * main looper until the flow holds six rows. tearDown clears the cached database so every test
 * starts with an empty one.
 */
package com.valtalia.bookmark.repo

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valtalia.bookmark.BookmarkDatabase
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookmarkRepositoryTest {

    @After
    fun tearDown() {
        val field = BookmarkDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as BookmarkDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * The chapter is the fifth constructor argument, and the title fills both the third and fourth
     * arguments.
     */
    private fun bookmark(title: String, publication: String, chapter: String) =
        Bookmark(BookmarkType.ARTICLE, publication, title, title, chapter, 0L, "1", "", "", "Issue", "", "issue-1", "")

    @Test
    fun bookmarksAreListedByPublicationThenChapter() {
        val repository = BookmarkRepository(ApplicationProvider.getApplicationContext())
        val a = bookmark("A", "P", "ch1")
        val b = bookmark("B", "P", "ch2")
        val c = bookmark("C", "P", "ch1")
        listOf(a, b, c).forEach { repository.insertBookmark(it) }

        // The list is built off the caller's thread, hence the polling loop below.
        repository.refreshBookmarksOrderedByPublication()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops at six rows or after 10 s; the assertions then report any shortfall.
        while (repository.bookmarkFlow.value.size < 6 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val rows = repository.bookmarkFlow.value
        // Six rows: a publication row for P, chapter ch1, A, C, chapter ch2, then B.
        assertEquals(6, rows.size)
        assertTrue(rows[0].isTitle)
        assertEquals("P", rows[0].publicationName)
        assertEquals("ch1", rows[1].chapterTitle)
        // Both ch1 bookmarks sit under one chapter row even though B was inserted between them.
        assertEquals(listOf("A", "C"), rows.subList(2, 4).map { it.bookmark!!.title })
        assertEquals("ch2", rows[4].chapterTitle)
        assertEquals("B", rows[5].bookmark!!.title)
    }
}

