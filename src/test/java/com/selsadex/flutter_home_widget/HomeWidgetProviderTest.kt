/*
 * Tests the home widget plugin end to end on a host activity. A refresh broadcast makes the
 * provider fetch top stories from a local NewsApiServer into HomeWidgetRepository, and the stored
 * items then feed the widget's list factory. Taps on widget intents reach the Dart side as
 * navigate calls, and a header tap that lands on the launcher activity is passed on to the Flutter
 * host.
 */
package com.selsadex.flutter_home_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import com.tortalin.st.TortalinTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.appbt.R
import servers.NewsApiServer
import unnamed.HomeWidgetRepository
import unnamed.HomeWidgetUrls
import unnamed.WidgetListFactory
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class HomeWidgetProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fresh server on a free port for each test. It is stopped in stop(), which also clears the
     * base URL property the refresh test sets.
     */
    private val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))

    @After
    fun stop() {
        server.stop()
        System.clearProperty(HomeWidgetUrls.BASE_URL_PROPERTY)
    }

    @Test
    fun refreshListsTheTopStoriesOfTheLocalSite() {
        // Drops the trailing slash so "$base/singapore/1001" has a single slash.
        val base = server.url().removeSuffix("/")
        // The base URL goes through a system property, so it has to be set before the refresh
        // broadcast.
        System.setProperty(HomeWidgetUrls.BASE_URL_PROPERTY, base)
        // Registers a widget instance for the provider in the shadow AppWidgetManager, so the
        // refresh has a widget to update.
        val widgetId = shadowOf(AppWidgetManager.getInstance(context)).createWidget(HomeWidgetProvider::class.java, R.layout.home_widget)

        context.sendBroadcast(Intent(context, HomeWidgetProvider::class.java).setAction("com.selsadex.flutter_home_widget.action.HOME_WIDGET_REFRESH"))
        ShadowLooper.idleMainLooper()
        // The refresh works off the main thread, so this waits up to 15 seconds until the provider
        // is no longer refreshing and a last-updated time is stored.
        TortalinTestSupport.await(15000) { !HomeWidgetProvider.refreshing.get() && HomeWidgetRepository.INSTANCE.getLastUpdatedMillis(context) != null }

        val items = HomeWidgetRepository.INSTANCE.getItems(context)
        assertEquals(
            listOf("$base/singapore/1001", "$base/singapore/1002"),
            items.take(2).map { it.url },
        )
        // The local site gives four stories, and the first two are checked by URL, in order.
        assertEquals(4, items.size)
        // The article pages give each story its image, resolved on the same host.
        assertEquals("$base/img/1001.jpg", items[0].imageUrl)
        // onCreate loads the stored items, so the factory's row count matches the four items in
        // the repository.
        val rows = WidgetListFactory(context).apply { onCreate() }
        assertEquals(4, rows.count)
        assertTrue(widgetId > 0)
    }

    @Test
    fun widgetArticleTapNavigatesTheDartSide() {
        val intent = Intent("com.selsadex.flutter_home_widget.action.WIDGET_OPEN_ARTICLE").putExtra("widget_article_url", "https://site/a/1")
        val engine = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().flutterEngine!!
        assertTrue(engine.plugins.has(HomeWidgetPlugin::class.java))
        // Opening the activity with the article action and URL extra sends exactly one call to
        // Dart on the widget channel.
        val nav = engine.dartExecutor.outgoingCalls("com.selsadex.flutter_home_widget").single()
        assertEquals("navigate", nav.method)
        assertEquals(mapOf("destination" to "article", "url" to "https://site/a/1"), nav.arguments)

        val bad = MainActivityTest.Reply()
        // updateItems expects a list, so a string argument is answered with the code INVALID_ARGS.
        engine.dartExecutor.sendFromDart("com.selsadex.flutter_home_widget", "updateItems", "not a list", bad)
        assertEquals("INVALID_ARGS", bad.code)
    }

    @Test
    fun widgetHeaderTapOnTheLauncherGoesOnToTheFlutterHost() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Builds the intent a header tap sends, with the open-home action.
        val tap = HomeWidgetProvider.companion.createLaunchIntent(context, "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_HOME")
        // The tap lands first on the appbt launcher activity, which starts the Flutter host
        // MainActivity.
        val launcher = Robolectric.buildActivity(sg.com.selsadex.appbt.views.bnavigation.MainActivity::class.java, tap).setup().get()
        val handedOn = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, handedOn.component?.className)

        // The handed-on intent is given to a new host activity, which sends Dart a navigate call
        // to home with no URL.
        val engine = Robolectric.buildActivity(MainActivity::class.java, handedOn).setup().get().flutterEngine!!
        val nav = engine.dartExecutor.outgoingCalls("com.selsadex.flutter_home_widget").single()
        assertEquals(mapOf("destination" to "home"), nav.arguments)
    }
}
