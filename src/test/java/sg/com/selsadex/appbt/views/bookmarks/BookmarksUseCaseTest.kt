/*
 * Wires BookmarksUseCase by hand over the test database from BrowseTestSupport, a Moshi-based
 * BookmarksModelMapper and a logged-out manager. The test bookmarks a one-card feed, loads through
 * BookmarksLoadObserver into a LiveData and a BookmarkDataStore, and checks the single row. It
 * then sets the card's isBookmark flag and calls bookmarkAction again, which must leave
 * EmptyBookmarks. The main looper is idled after each load so the posted LiveData value is
 * present.
 */
package sg.com.selsadex.appbt.views.bookmarks

import android.content.Context
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.appbt.BrowseTestSupport
import sg.com.selsadex.appbt.data.db.BTAppDatabase
import sg.com.selsadex.appbt.data.db.repo.bookmarks.BookmarkDaoImpl
import sg.com.selsadex.appbt.domains.BookmarksCardParserST
import sg.com.selsadex.appbt.domains.CardDataMaker
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkDataStore
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.CardItem

/** Bookmarks: a card bookmarked through the use case is stored in bt-db, listed, and removed again. */
@RunWith(RobolectricTestRunner::class)
class BookmarksUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Opened in setUp and passed back to BrowseTestSupport.stop in tearDown.
     */
    private lateinit var db: BTAppDatabase

    @Before
    fun setUp() {
        db = BrowseTestSupport.start(context)
    }

    @After
    fun tearDown() = BrowseTestSupport.stop(db)

    @Test
    fun bookmarkIsStoredListedAndRemoved() {
        val dao = db.bookMarksDao()
        // KotlinJsonAdapterFactory lets Moshi build the CardItem adapter by reflection over the
        // Kotlin class.
        val mapper = BookmarksModelMapper(Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(CardItem::class.java), BookmarksCardParserST(dao, CardDataMaker()))
        val useCase = BookmarksUseCase(BookmarkDaoImpl(dao, mapper), BrowseTestSupport.loggedOutManager(context))
        val card = CardItem(itemType = "Article", articleData = ArticleData(id = "a1", title = "Budget 2026"))
        // The CardData starts with isBookmark false, which is the state in which bookmarkAction
        // adds the card.
        val feed = FeedData(listData = arrayListOf(CardData()), listItems = arrayListOf(card))
        val actions = MutableLiveData<BookmarkAction>()
        val store = BookmarkDataStore()

        useCase.bookmarkAction(feed)
        useCase.getBookmarkedArticles(BookmarksLoadObserver(actions, store))
        shadowOf(Looper.getMainLooper()).idle()

        // single() also checks that exactly one row was listed.
        val listed = (actions.value as BookmarkAction.LoadBookmarks).list.single()
        assertEquals("Budget 2026", listed.listData.single().title)
        assertTrue(listed.listData.single().isBookmark)
        assertEquals("a1", store.articles.single().id)

        // With the flag set to true, the same bookmarkAction call removes the card, as the
        // EmptyBookmarks check shows.
        feed.listData[0].isBookmark = true
        useCase.bookmarkAction(feed)
        useCase.getBookmarkedArticles(BookmarksLoadObserver(actions, store))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BookmarkAction.EmptyBookmarks, actions.value)
    }
}
