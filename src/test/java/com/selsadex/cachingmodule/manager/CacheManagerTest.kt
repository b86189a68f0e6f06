/*
 * Checks the Realm-backed article cache reached through the CacheManager singleton: section lists
 * keep insert order and grow with later pages, bookmarks survive a reinsert and can be removed,
 * and read marks are stored per article. All Realm data is deleted before each test, and each
 * insert idles the main looper before checking that the listener reported success.
 */
package com.selsadex.cachingmodule.manager

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.model.Article
import com.selsadex.stcoresdk.listener.IRealmTransactionListener
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    /**
     * A getter, so each use calls getInstance again.
     */
    private val cache get() = CacheManager.getInstance(ApplicationProvider.getApplicationContext())

    @Before
    fun setUp() {
        Realm.deleteAllData()
    }

    /**
     * Only the id, a headline and the paid value are set; the rest keep their defaults.
     */
    private fun article(id: String) = Article().apply {
        documentId = id
        headline = "Headline $id"
        paid = "2"
    }

    private fun insert(ids: List<String>, sectionId: Int) {
        var ok = false
        // The listener only records success; a failed transaction leaves ok false, so the
        // assertion below fails.
        cache.insertArticles(ids.map { article(it) }, sectionId, false, object : IRealmTransactionListener {
            override fun transactionSuccessful() { ok = true }
            override fun transactionFailed() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ok)
    }

    @Test
    fun sectionListKeepsInsertOrderAndAppendsLaterPages() {
        insert(listOf("c", "a"), 5)
        // A second insert for section 5 appends after c and a instead of replacing them, and
        // section 6 keeps its own list.
        insert(listOf("b"), 5)
        insert(listOf("x"), 6)

        assertEquals(listOf("c", "a", "b"), cache.getArticlesBySectionId(5).map { it.documentId })
        assertEquals(listOf("x"), cache.getArticlesBySectionId(6).map { it.documentId })
    }

    @Test
    fun bookmarkSurvivesRefreshAndCanBeRemoved() {
        insert(listOf("a", "b"), 5)
        cache.addBookmark("b")
        // Inserting the same ids again must not clear the bookmark on b.
        insert(listOf("a", "b"), 5)

        val realm = Realm.getDefaultInstance()
        // The caller supplies the Realm and must close it; the same instance is reused for the
        // check after removal.
        assertEquals(listOf("b"), cache.getBookmarkedArticles(realm).map { it.documentId })

        cache.removeBookmark("b")
        assertTrue(cache.getBookmarkedArticles(realm).isEmpty())
        realm.close()
    }

    @Test
    fun readMarkIsStoredPerArticle() {
        insert(listOf("a", "b"), 5)
        cache.readArticles(listOf("a"))

        assertTrue(cache.isRead("a"))
        assertFalse(cache.isRead("b"))
        // An id that was never inserted reads as unread instead of failing.
        assertFalse(cache.isRead("unknown"))
    }
}
