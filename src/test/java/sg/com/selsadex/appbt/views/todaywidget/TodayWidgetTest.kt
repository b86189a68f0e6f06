/*
 * Builds the today widget's RemoteViewsFactory against a NewsApiServer for the class.
 * ProductConfig.publication points at that server for the test and is restored in a finally block.
 * The test loads the data, expects four rows and inflates the second row to read its title.
 */
package sg.com.selsadex.appbt.views.todaywidget

import android.content.Intent
import android.widget.TextView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Paths
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.NewsApiServer
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.model.Publication

/** Today widget: the widget's list loads today's stories from the news API (the local NewsApiServer). */
@RunWith(RobolectricTestRunner::class)
class TodayWidgetTest {

    @Test
    fun widgetListsTodaysStories() {
        val publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server!!.url())
        try {
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val factory = TodayWidgetRemoteViewsFactory(context, Intent())
            // onDataSetChanged is called straight from the test thread and the count is read right
            // after it, so the loading is done by the time it returns.
            factory.onDataSetChanged()
            assertEquals(4, factory.count)
            // apply inflates the RemoteViews into a real view under a FrameLayout parent, so the
            // title can be read from its TextView.
            val row = factory.getViewAt(1).apply(context, FrameLayout(context))
            assertEquals("Retail sales rise for a second month", row.findViewById<TextView>(R.id.tvItemTitleWidget).text.toString())
        } finally {
            ProductConfig.publication = publication
        }
    }

    companion object {
        private var server: NewsApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.stop()
        }
    }
}
