package sg.com.selsadex.appbt.views.bnavigation.account

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import java.util.concurrent.TimeUnit
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.model.Publication
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsActivity
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsActivity
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.webView.WebViewActivity

/** The settings screens the account menu opens through the ActivityLauncher. */
@RunWith(RobolectricTestRunner::class)
class LauncherSettingsScreensTest {
    @After
    fun tearDown() = stopKoin()

    private fun <T : android.app.Activity> start(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(ApplicationProvider.getApplicationContext(), type)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun readingSettingsShowsTheTextSizeRowAndStoresItsValue() {
        val activity = start(ReadingSettingsActivity::class.java)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.readingSettingsRecyclerView).adapter!!.itemCount)
        ReadingSettingsClickListener(activity, ReadingSettingsViewModel()).progressUpdate(0, 1.4f)
        assertEquals(1.4f, GlobalContext.get().get<AccountSettingsUseCase>().appearanceValue)
    }

    @Test
    fun textSizeSliderStopsAtTheLastOfTheFiveFontScales() {
        GlobalContext.get().get<AccountSettingsUseCase>().enableAppearance(false)
        val activity = start(ReadingSettingsActivity::class.java)
        val slider = activity.findViewById<SeekBar>(R.id.seekBar)

        // The reader moves the slider to the right, one step a key press, past its end.
        repeat(6) { slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }

        assertEquals(4, slider.progress)
        assertEquals(4f, GlobalContext.get().get<AccountSettingsUseCase>().appearanceValue)
    }

    @Test
    fun epaperSettingsShowsTheStoredAutoDownloadChoice() {
        GlobalContext.get().get<AccountSettingsUseCase>().enableEPaperAutoDownload(false)
        val activity = start(EpaperSettingsActivity::class.java)
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.epaperSettingsRecyclerView).adapter!!.itemCount)
        // Row 3 is the auto-download toggle; the generator makes it checked, the stored choice wins.
        assertFalse(EpaperSettingsViewModel().getItem(3)!!.isChecked)
    }

    @Test
    fun epaperAutoDownloadToggleSubscribesItsPushTopic() {
        val server = MockWebServer().apply { start() }
        val publication = ProductConfig.publication
        ProductConfig.publication = Publication.StraitsTimes(server.url("/v2/").toString())
        try {
            server.enqueue(MockResponse().setBody("""{"code":200}"""))
            val activity = start(EpaperSettingsActivity::class.java)
            val model = EpaperSettingsViewModel()

            EpaperSettingsClickListener(activity, model).switch(3, false)

            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/v2/push/unsubscribe", request.path)
            assertTrue(request.body.readUtf8().contains("\"topic\":\"auto_download\""))
            assertFalse(GlobalContext.get().get<AccountSettingsUseCase>().isEPaperAutoDownloadEnabled())
        } finally {
            ProductConfig.publication = publication
            server.shutdown()
        }
    }

    @Test
    fun aboutUsOpensTheWebView() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).create().get()
        AboutAppClickListener(activity, AboutAppViewModel()).clicked(0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals(activity.getString(R.string.about_us), next.getStringExtra("KEY_DEEPLINK_TITLE"))
    }
}
