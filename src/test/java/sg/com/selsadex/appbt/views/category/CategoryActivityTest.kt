/*
 * Builds CategoryActivity from intents carrying either a Section or an author id. It checks which
 * fragment the NavHostFragment shows and what that fragment displays. Two tests point the global
 * ProductConfig.publication at the class's NewsApiServer and restore it in finally. Those tests
 * poll for up to 10 seconds, idling the main looper and sleeping 50 ms per pass, while the network
 * threads answer.
 */
package sg.com.selsadex.appbt.views.category

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.android.card.views.BaseAuthorCardView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.views.author.AuthorFragment
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.SectionFeedFragment
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.model.Section

/** Category screen: a section handed to CategoryActivity opens that section's feed from the news API. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun categoryActivityShowsTheSectionsFeed() {
        // The previous publication is kept so finally can restore it. The value is global and
        // would otherwise reach other tests.
        val publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), CategoryActivity::class.java)
                .putExtra(CategoryActivity.KEY_SECTION_KEYWORD, Section("singapore", feed = "singapore", name = "Singapore"))
            val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            var titles = emptyList<String>()
            val until = System.currentTimeMillis() + 10_000
            // The fragment is looked up again on every pass because it may not exist yet. The loop
            // stops once titles appear or the deadline passes.
            while (titles.isEmpty() && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                val fragment = host.childFragmentManager.primaryNavigationFragment as? SectionFeedFragment
                titles = fragment?.rootView?.feedAdapter?.feedDataList.orEmpty()
                    .flatMap { row -> row.listItems.mapNotNull { it.articleData?.title } }
            }
            assertEquals(listOf("Central bank keeps policy unchanged", "Retail sales rise for a second month"), titles)
        } finally {
            ProductConfig.publication = publication
        }
    }

    @Test
    fun anAuthorIdOpensTheAuthorsFeed() {
        // This test does not switch the publication. It checks only the fragment and its
        // arguments.
        val intent = Intent(ApplicationProvider.getApplicationContext(), CategoryActivity::class.java)
            .putExtra(CategoryActivity.KEY_AUTHOR_ID, 42L)
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        // Lets the navigation to AuthorFragment commit before the host is read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment = host.childFragmentManager.primaryNavigationFragment as AuthorFragment
        // The intent's 42L reaches the fragment under AuthorFragment.KEY_AUTHOR_ID.
        assertEquals(42L, fragment.requireArguments().getLong(AuthorFragment.KEY_AUTHOR_ID))
    }

    @Test
    fun anAuthorsPageShowsTheAuthorAboveTheirArticles() {
        val publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), CategoryActivity::class.java)
                .putExtra(CategoryActivity.KEY_AUTHOR_ID, 11L)
            val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
            var card: BaseAuthorCardView? = null
            val until = System.currentTimeMillis() + 10_000
            while (card == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                // The author card is found by walking the whole window's view tree, not through a
                // fragment.
                card = views(activity.window.decorView).filterIsInstance<BaseAuthorCardView>().firstOrNull()
            }
            // Author 11 is served by the stub data with this name and position.
            assertEquals("Alex Tan", card!!.nameView.text.toString())
            assertEquals("Correspondent", card.positionView.text.toString())
        } finally {
            ProductConfig.publication = publication
        }
    }

    /**
     * Lists a view and all its descendants depth-first, each parent before its children in index
     * order. A root with children A (which holds B) and C gives root, A, B, C.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    companion object {
        // This server is shared by every test in the class. It is started in startServer and
        // stopped in stopServer.
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 picks a free port, and tests read it back through server.url().
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // The safe call leaves nothing to stop if the server was never assigned.
            server?.stop()
        }
    }
}
