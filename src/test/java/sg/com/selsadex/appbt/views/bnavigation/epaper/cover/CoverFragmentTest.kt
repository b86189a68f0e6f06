package sg.com.selsadex.appbt.views.bnavigation.epaper.cover

import android.os.Looper
import sg.com.selsadex.appbt.ProgramStart
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import sg.com.selsadex.appbt.utils.EpaperUtil
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import sg.com.selsadex.appbt.base.dialog.CommonDialogFactory
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.NewsApiServer
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.EpaperDetailActivity
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.dialogs.login.LoginDialogFactory
import sg.com.selsadex.loginmodule.dialogs.login.LoginSubscribeRequestDialog
import sg.com.selsadex.network.model.Publication
import java.nio.file.Paths

/**
 * The e-paper cover screen against the local news API: it shows the latest cover, asks readers
 * without a subscription to log in or subscribe, and lets subscribers download the issue and read it.
 */
@RunWith(RobolectricTestRunner::class)
class CoverFragmentTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        System.setProperty("bt.newsapi.url", server!!.url())
        // The app's external files (.../Android/data/<package>/files) name the data directory (/data): the downloader
        // checks their space as internal.
        ProgramStart.giveDeviceStorage()
    }

    @After
    fun tearDown() {
        System.clearProperty("bt.newsapi.url")
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun showCovers() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CoverFragment.newInstance(Publication.BusinessTimes()))
            .commitNow()
        waitFor { activity.findViewById<TextView>(R.id.txtDate).text.isNotEmpty() }
    }

    private fun reader(userType: String?) = GlobalContext.get().get<LoginManager>().userSession.apply {
        if (userType != null) {
            isUserLogout = false
            saveUserType(userType)
        }
    }

    private fun clickDownload() = activity.findViewById<android.view.View>(R.id.btnMainCoverEpaperControl).performClick()

    @Test
    fun latestCoverComesFromTheServer() {
        showCovers()

        assertEquals("Monday May 06, 2024", activity.findViewById<TextView>(R.id.txtDate).text.toString())
    }

    @Test
    fun loggedOutReaderIsAskedToLogInOrSubscribe() {
        reader(null)
        showCovers()

        clickDownload()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginDialogFactory.Type.SHOW_LOGIN_SUBSCRIBE, (ShadowDialog.getLatestDialog() as LoginSubscribeRequestDialog).type)
    }

    @Test
    fun registeredReaderWithoutSubscriptionIsAskedToSubscribe() {
        reader("reg_nonsub")
        showCovers()

        clickDownload()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginDialogFactory.Type.SHOW_SUBSCRIBE, (ShadowDialog.getLatestDialog() as LoginSubscribeRequestDialog).type)
    }

    @Test
    fun subscriberDownloadsTheIssueAndOpensIt() {
        reader("bt_premium")
        showCovers()

        clickDownload()
        val complete = activity.getString(R.string.epaper_cover_complete)
        waitFor { activity.findViewById<TextView>(R.id.txtTitle).text.toString() == complete }
        assertEquals(complete, activity.findViewById<TextView>(R.id.txtTitle).text.toString())
        assertNull(ShadowDialog.getLatestDialog() as? LoginSubscribeRequestDialog)

        activity.findViewById<android.view.View>(R.id.imgCover).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EpaperDetailActivity::class.java.name, next.component?.className)
        assertEquals("bt", next.getStringExtra(EpaperDetailActivity.KEY_PUBLICATION))
        assertEquals("2024-05-06", next.getStringExtra(EpaperDetailActivity.KEY_DATE))

        // The reader lists the issue's pages; the page it shows is on disk.
        val reader = Robolectric.buildActivity(EpaperDetailActivity::class.java, next).setup().get()
        val pager = reader.findViewById<ViewPager2>(R.id.viewPager)
        val page = File(EpaperUtil.getPdfDirectory("bt", "2024-05-06"), "2024-05-06-A1.txt")
        waitFor { pager.adapter?.itemCount == 1 && page.exists() }
        assertEquals(1, pager.adapter?.itemCount)
        assertTrue(page.exists())
        // The paper lands in the app's own storage.
        assertTrue(page.path.startsWith(reader.getExternalFilesDir("files")!!.path + "/"))
    }

    @Test
    fun offlineBeforeAnyCoverShowsNoConnection() {
        // The program binds the common error dialog in its feed screens module (feedScreensModule).
        GlobalContext.get().loadModules(listOf(module { single { CommonDialogFactory() } }))
        System.setProperty("bt.newsapi.url", "http://epaper.invalid/")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CoverFragment.newInstance(Publication.BusinessTimes()))
            .commitNow()
        val offline = activity.findViewById<android.view.View>(R.id.layoutNoInternetConnection)
        waitFor { offline.visibility == android.view.View.VISIBLE }

        assertEquals(android.view.View.VISIBLE, offline.visibility)
        assertEquals("", activity.findViewById<TextView>(R.id.txtDate).text.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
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
