package com.valtalia.enews.reader

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.valtalia.bookmark.BookmarkDatabase
import com.valtalia.bookmark.data.BookmarkType
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.bookmark.view.BookmarkFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.epaper.crop.EPaperPdfCropperActivity
import sg.com.selsadex.platform.android.epaper.customreader.registerReaderServices
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.texts
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import unnamed.ResIds
import unnamed.storeFixtureIssue

/**
 * The reader opened on its page tab by its manifest action: the tab's menu bookmarks, shares and crops the shown page,
 * and a tapped bookmark in the bookmark tab goes back to its page.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderPageActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var issue: Issue
    private lateinit var controller: ActivityController<ReaderActivity>

    /** The bookmark store is one database per process: each test starts and ends without one. */
    private fun closeBookmarks() {
        val instance = BookmarkDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (instance.get(null) as BookmarkDatabase?)?.close()
        instance.set(null, null)
    }

    @Before
    fun setUp() {
        closeBookmarks()
        IssueManager.resetInstance()
        registerReaderServices()
        // FileProvider keeps each authority's roots from the first test's data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        issue = storeFixtureIssue()
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper()
        IssueManager.resetInstance()
        closeBookmarks()
    }

    private fun openReader(): ReaderActivity {
        val intent = Intent("com.valtalia.enews.reader.action.VIEW").setPackage(app.packageName)
            .putExtra(ReaderActivity.ISSUE_ID_KEY, issue.basePath)
            .putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, "test")
            .putExtra(ReaderActivity.READER_VIEW_MODE_KEY, "PAGE")
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(ReaderActivity::class.java.name, target)
        controller = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller.get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun ReaderActivity.shown() =
        supportFragmentManager.findFragmentById(ResIds.reader_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun ReaderActivity.menuAction(id: Int) {
        val menu = findViewById<Toolbar>(ResIds.reader_toolbar).menu
        assertEquals(true, menu.findItem(id)?.isVisible)
        menu.performIdentifierAction(id, 0)
        ShadowLooper.idleMainLooper()
    }

    private fun rows(view: View): List<View> = when (view) {
        is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePageTabsMenuBookmarksSharesAndCropsTheShownPage() {
        val reader = openReader()
        val pages = reader.shown() as PagesFragment
        waitFor("the page tab laid out") { pages.pager?.isLaidOut == true }

        reader.menuAction(Ids.addBookmark)
        val bookmark = BookmarkRepository(app).getBookmarksForPublication(issue.publicationName).single()
        assertEquals(BookmarkType.PAGE, bookmark.type)
        assertEquals("page-A1", bookmark.refId)
        assertEquals("1", bookmark.pageNumber)

        reader.menuAction(Ids.contentShare)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)

        reader.menuAction(Ids.cropPageImage)
        assertEquals(EPaperPdfCropperActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aTappedPageBookmarkOpensItsPage() {
        val reader = openReader()
        val pages = reader.shown() as PagesFragment
        waitFor("the page tab laid out") { pages.pager?.isLaidOut == true }
        pages.pager!!.currentItem = 1
        ShadowLooper.idleMainLooper()
        reader.menuAction(Ids.addBookmark)
        pages.pager!!.currentItem = 0
        ShadowLooper.idleMainLooper()
        assertEquals("page-A1", issue.currentPage.pageId)

        reader.navView.selectedItemId = ResIds.navigation_bookmark
        waitFor("the bookmark tab") { reader.shown() is BookmarkFragment }
        val list = (reader.shown() as BookmarkFragment).binding.recyclerView
        var row: View? = null
        waitFor("the page bookmark's row") {
            row = rows(list).lastOrNull { "Page 2" in texts(it) }
            row?.hasOnClickListeners() == true
        }
        row!!.performClick()
        waitFor("the page tab") { reader.shown() is PagesFragment && (reader.shown() as PagesFragment).pager != null }

        assertEquals(ResIds.navigation_pages, reader.findNavController(ResIds.reader_nav_host_fragment).currentDestination!!.id)
        assertEquals("page-A2", issue.currentPage.pageId)
        assertEquals(1, (reader.shown() as PagesFragment).pager!!.currentItem)
    }
}
