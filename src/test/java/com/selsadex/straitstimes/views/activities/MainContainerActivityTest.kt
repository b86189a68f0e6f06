/*
 * Exercises the main screen: the home pager's tabs and article lists, the sections drawer, the
 * live blog's link handling, and the Home page's breaking news banner, refresh and list adapter.
 * Each test builds MainContainerActivity against a StApiServer whose stub data supplies the
 * sections and articles. waitFor advances the main looper's clock in 50 ms steps, with short real
 * sleeps, until a condition holds, and fails after ten seconds. page finds a pager page by type
 * once its view exists. homeShown replaces the main container with a HomeFragment, and webText
 * collects the HTML loaded into any web view in a view tree.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.selsadex.cachingmodule.model.Article
import com.selsadex.cachingmodule.model.ArticleMetadata
import com.selsadex.cachingmodule.model.Section
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STArticlesManager
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.R
import com.selsadex.straitstimes.model.AppConfig
import com.selsadex.straitstimes.model.BreakingNews
import com.selsadex.straitstimes.views.fragments.ArticleGroupFragment
import com.selsadex.straitstimes.views.fragments.HomeFragment
import com.selsadex.straitstimes.views.fragments.HomeSectionsPagerFragment
import com.selsadex.straitstimes.views.fragments.LiveBlogFragment
import com.selsadex.straitstimes.views.fragments.SectionsDrawerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import servers.StApiServer
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainContainerActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val server = StApiServer(Paths.get("stubs/servers/data/st"))

    @Before
    fun setUp() {
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.start())
        STAppSession.init(app)
        STAppSession.getInstance(app).clearAll()
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.stop()
    }

    /** Lets the main looper's clock run with real time until [done] holds (timers and server answers). */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // A timeout fails the test here, at the wait itself.
        assertTrue(done())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun mainScreenListsTheServerSectionsAndTheirArticles() {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as HomeSectionsPagerFragment
        val tabs = home.requireView().findViewById<TabLayout>(R.id.sliding_tabs)

        // The three tab titles are expected from the stub server's section list.
        waitFor { tabs.tabCount == 3 }
        assertEquals(listOf("ST NOW", "TOP STORIES", "LATEST"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title).text.toString() })

        // single() requires exactly one list page among the pager's children.
        val topStories = home.childFragmentManager.fragments.filterIsInstance<ArticleGroupFragment>().single()
        val list = topStories.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Six adapter items are expected from the Top Stories stub data.
        waitFor { list.adapter?.itemCount == 6 }
        list.scrollToPosition(4) // the first normal story row, below the big and subhead rows
        // Scrolling only requests a layout; the holder exists once the looper has run it.
        waitFor { list.findViewHolderForAdapterPosition(4) != null }
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The tap is expected to start the detail screen at once, so the intent is read without
        // waiting.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DetailArticleActivity::class.java.name, opened.component!!.className)

        val detail = Robolectric.buildActivity(DetailArticleActivity::class.java, opened).setup().get()
        // The detail page renders the article body into a web view, so the test waits until that
        // HTML contains a line from the stub article.
        waitFor { webText(detail.window.decorView).contains("Pupils return on Monday.") }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aGroupsLeadStoryIsDrawnOnTheSectionColour() {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        val list = page<ArticleGroupFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }

        // Row 1 is expected to be the group's lead story, and its inner layout_item view carries
        // the background.
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.layout_item)

        assertEquals(Color.parseColor("#C62828"), (row.background as? ColorDrawable)?.color) // Top Stories' colour
    }

    /** The home pager's page of type [T] on [activity]'s main screen, once its view is made. */
    private inline fun <reified T : androidx.fragment.app.Fragment> page(activity: MainContainerActivity): T {
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as HomeSectionsPagerFragment
        waitFor { home.childFragmentManager.fragments.any { it is T && it.view != null } }
        // single() fails if the pager holds more than one page of type T.
        return home.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The HTML last loaded into a web view under [view]; empty when none was. */
    private fun webText(view: android.view.View): String = when (view) {
        is android.webkit.WebView -> shadowOf(view).lastLoadDataWithBaseURL?.data.orEmpty()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString("") { webText(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun mainScreenShowsHomeSectionsAndTheDrawerOpensSettings() {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentById(R.id.main_container) is HomeSectionsPagerFragment)
        val drawer = fm.findFragmentById(R.id.sections_drawer)
        assertTrue(drawer is SectionsDrawerFragment)

        // The click starts SettingsActivity directly, and the application shadow records the
        // start.
        drawer!!.requireView().findViewById<android.view.View>(R.id.rl_sections_settings).performClick()

        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLinkTappedInTheLiveBlogIsOpenedByTheAppAndNotFollowedByTheBlog() {
        val blog = page<LiveBlogFragment>(Robolectric.buildActivity(MainContainerActivity::class.java).setup().get())
        val web = blog.requireView().findViewById<android.webkit.WebView>(R.id.webViewLiveContent)

        // The client's hook is called directly; true means the WebView itself does not load the
        // URL.
        val handled = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.example.com/weather")

        assertTrue(handled)
        assertEquals(WebViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anArticleThatArrivesAfterTheLiveBlogWasLeftOpensNothing() {
        val controller = Robolectric.buildActivity(MainContainerActivity::class.java).setup()
        val blog = page<LiveBlogFragment>(controller.get())
        val web = blog.requireView().findViewById<android.webkit.WebView>(R.id.webViewLiveContent)
        val progress = blog.requireView().findViewById<android.view.View>(R.id.progressBar)

        // The link carries an article address in its go parameter, which the blog is expected to
        // look up while showing its progress bar.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://live.example/post?go=https://news.example/singapore/schools-reopen")
        // The activity is torn down before the lookup answers, so the result arrives after the
        // blog was left.
        controller.pause().stop().destroy()

        // The progress bar being hidden is taken as the sign that the lookup has ended.
        waitFor { progress.visibility == android.view.View.GONE }
        // The late answer must not start any activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** The main screen with the Home section's page in its container. */
    private fun homeShown(): HomeFragment {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        val home = HomeFragment.newInstance(Section().apply { sectionId = 4; section = "Home"; feed = "home" })
        // commitNow makes the fragment's view exist before the method returns.
        activity.supportFragmentManager.beginTransaction().replace(R.id.main_container, home).commitNow()
        return home
    }

    @Test
    fun aBreakingNewsBannerWhoseLinkIsAnArticleOpensTheArticle() {
        // The config is cached before homeShown builds the screen, so the banner data is already
        // there when the Home page is made.
        STAppSession.getInstance(app).cacheValue("key_app_config", AppConfig().apply {
            breakingNews = BreakingNews().apply { set_title("Budget debate"); set_url("https://api.news.example/mobileapi/api/url/politics/budget-debate-opens") }
        }, true)
        val home = homeShown()

        home.requireView().findViewById<android.view.View>(R.id.breakingNewsLayout).performClick()

        // peek leaves the intent in the queue, so nextStartedActivity below still returns it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(DetailArticleActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomeListGetsItsAdapterBackWhenItsViewIsMadeAgain() {
        val home = homeShown()
        val fm = home.parentFragmentManager

        // Detaching destroys the fragment's view and attaching makes a new one, so the view set-up
        // code runs a second time on the same fragment.
        fm.beginTransaction().detach(home).commitNow()
        fm.beginTransaction().attach(home).commitNow()

        // The new RecyclerView must be given an adapter again.
        assertNotNull(home.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter)
    }

    @Test
    fun aFailedHomeLoadClosesTheRefreshHeader() {
        val home = homeShown()
        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The server answers the home page's request with an error.
        System.setProperty(STVolleySingleton.API_URL_PROPERTY,
            System.getProperty(STVolleySingleton.API_URL_PROPERTY).replace("/mobileapi/api/", "/down/"))

        // Set first, so the wait below can only pass if the failed load turns refreshing off.
        refresh.isRefreshing = true
        home.setMenuVisibility(true) // the page is shown; its first load starts half a second later

        // With 50 ms steps, the half-second delay passes after about ten rounds; after that the
        // error answer still has to arrive.
        waitFor { !refresh.isRefreshing }
    }

    @Test
    fun theHomeListKeepsItsLastGroupWhenTheBatchEndsWithAnArticleWithoutGroup() {
        val home = homeShown()

        // Called directly with two articles: the first is in the Top Stories group and the second
        // has no metadata.
        home.onArticleSuccess(listOf(
            Article().apply { documentId = "st_1001"; metaData = ArticleMetadata().apply { queueGroupName = "Top Stories" } },
            Article().apply { documentId = "st_1002" }))

        // Exactly one header is expected: the article without a group adds none and leaves the
        // last group in place.
        assertEquals(listOf("Top Stories"), STArticlesManager.getInstance(app).homeHeaders.map { it.title })
        // The headers stay in the instance returned by getInstance, so they are cleared here for
        // later tests.
        STArticlesManager.getInstance(app).clearHomeHeaders()
    }
}
