/*
 * Checks that BookmarkFragment lists stored bookmarks by chapter and passes a tapped one to
 * BookmarkNavigationListener. BookmarkHostActivity records every bookmark it is asked to open. The
 * test inserts two bookmarks in different chapters and attaches the fragment. It waits until the
 * adapter shows five rows, then lays out the RecyclerView and clicks the row at position 2.
 * tearDown clears the cached database.
 */
package com.valtalia.bookmark.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.BookmarkDatabase
import com.valtalia.bookmark.data.Bookmark
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.bookmark.repo.BookmarkRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.BookmarkNavigationListener
import java.util.concurrent.TimeUnit

/**
 * Implements the listener so that the bookmarks the fragment sends for opening can be read from
 * opened.
 */
class BookmarkHostActivity : AppCompatActivity(), BookmarkNavigationListener {
    val opened = mutableListOf<Bookmark>()
    override fun navigateToBookmark(bookmark: Bookmark) {
        opened.add(bookmark)
    }

    /**
     * The not-found path is not exercised here, so it does nothing.
     */
    override fun showBookmarkNotFound() {}
}

@RunWith(RobolectricTestRunner::class)
class BookmarkFragmentTest {

    @After
    fun tearDown() {
        val field = BookmarkDatabase::class.java.getDeclaredField("INSTANCE")
        field.isAccessible = true
        (field.get(null) as BookmarkDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * Both bookmarks share publication BT and differ only in title and chapter.
     */
    private fun bookmark(title: String, chapter: String) = Bookmark(
        BookmarkType.ARTICLE, "BT", "article-$title", title, chapter, 1L, "A1", "", "2024-05-06",
        "bt-2024-05-06", "http://localhost/issue", "bt-test", ""
    )

    @Test
    fun bookmarksAreListedByChapterAndATappedOneIsOpenedByTheReader() {
        val activity = Robolectric.buildActivity(BookmarkHostActivity::class.java).setup().get()
        val repository = BookmarkRepository(activity.applicationContext)
        repository.insertBookmark(bookmark("Markets", "News"))
        repository.insertBookmark(bookmark("Rain", "Weather"))
        val fragment = BookmarkFragment()
        // commitNow attaches the fragment synchronously, so its binding is usable on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.binding.recyclerView
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) < 5 && System.currentTimeMillis() < deadline) {
            // The list waits 100 ms on an empty emission: the main looper's clock must move on.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // Publication BT, chapter News, Markets, chapter Weather, Rain.
        assertEquals(5, list.adapter!!.itemCount)
        // Once rows have arrived, the list is shown rather than hidden.
        assertEquals(View.VISIBLE, list.visibility)
        ShadowLooper.idleMainLooper()
        // The list is measured and laid out at a fixed 480×1600 so that its rows are bound;
        // without a laid-out row, findViewHolderForAdapterPosition would find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        ShadowLooper.idleMainLooper()

        (list.findViewHolderForAdapterPosition(2) as RecyclerView.ViewHolder).itemView.performClick()

        // Position 2 is the Markets row: 0 is publication BT and 1 is chapter News.
        assertEquals(listOf("Markets"), activity.opened.map { it.title })
    }
}
