/*
 * Checks that the shareDialogEnabled flag sent through configure changes what the sharing service
 * registered by the plugin does. With the flag on, a page share opens DialogActivity with the
 * image, date and publication name. The flag is stored globally, so the test configures again
 * without it in a finally block, which leaves it off for later tests.
 */
package com.selsadex.epaper

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.sharing.SharingChannel
import com.valtalia.enews.sharing.SharingContentType
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.epaper.ui.DialogActivity
import unnamed.Issue
import unnamed.SharingHelper

/** The Flutter host turns the share dialog on through configure; the sharing service the plugin registers then opens it. */
@RunWith(RobolectricTestRunner::class)
class EpaperPluginShareTest {

    /**
     * Sends configure and idles the main looper once without waiting for a reply. That is enough
     * here because no server is involved.
     */
    private fun FlutterEngine.configure(args: Map<String, Any>) {
        val reply = MainActivityTest.Reply()
        dartExecutor.sendFromDart("com.selsadex.epaper", "configure", args, reply)
        ShadowLooper.idleMainLooper()
    }

    @Test
    @Suppress("DEPRECATION")
    fun aPageShareOpensTheShareDialogWhenTheHostEnablesIt() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val config = mapOf(
            "epaperBaseUrl" to "http://localhost/", "xmlDecryptionKey" to "x", "pdfDecryptionKey" to "p",
            "newshubServiceApiKey" to "key",
        )
        // config + pair returns a new map with the flag added, so config itself stays without it
        // for the reset below.
        engine.configure(config + ("shareDialogEnabled" to true))
        // The issue is built from the stub reader's cciobjects.json, so issue.pages[0] is a real
        // page from that file.
        val issue = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06",
            File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json"))
        val image = Uri.parse("content://sg.com.selsadex.appbt.provider/images/page_share.png")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        try {
            // The helper comes from the ExternalLibServiceHandler registry, and !! fails the test
            // if no SharingHelper is registered.
            ExternalLibServiceHandler.getService(SharingHelper::class.java)!!
                .share(app, issue, issue.pages[0], image, SharingContentType.PAGE_CROP, SharingChannel.ANDROID_DEFAULT_SHARING)

            // The shadow application records the intents started on it, and nextStartedActivity
            // takes the next one off that list.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(DialogActivity::class.java.name, opened.component!!.className)
            assertEquals(image, opened.getParcelableExtra<Uri>(DialogActivity.EXTRA_CONTENT_URI))
            // For issue bt-2024-05-06, the extras carry the date 2024-05-06 and the publication
            // name BT.
            assertEquals("2024-05-06", opened.getStringExtra(DialogActivity.EXTRA_DATE))
            assertEquals("BT", opened.getStringExtra(DialogActivity.EXTRA_PUBLICATION_NAME))
        } finally {
            // Runs even when an assertion fails, so a failed test cannot leave the dialog enabled.
            engine.configure(config)
        }
        // A configure call that leaves out shareDialogEnabled turns the flag off.
        assertEquals(false, EpaperPlugin.isShareDialogEnabled())
    }
}
