/*
 * Checks the two ways the terms screen can start, with STAppSession cleared before each test. With
 * nothing stored, the screen shows the terms page in its WebView, and a click on OK stores
 * accept_tnc and opens HelpScreenActivity. With accept_tnc and new_help_shown already stored, it
 * goes straight to MainContainerActivity. In both cases the activity finishes itself.
 */
package com.selsadex.straitstimes.views.activities

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.straitstimes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TncActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        STAppSession.init(app)
        // The session must be initialised before getInstance, and clearAll keeps values stored by
        // another test from choosing the screen's path.
        STAppSession.getInstance(app).clearAll()
    }

    @Test
    fun acceptingTermsStoresItAndOpensTheHelpScreens() {
        val activity = Robolectric.buildActivity(TncActivity::class.java).setup().get()
        val ok = activity.findViewById<TextView>(R.id.btn_tnc_ok)
        // The OK button starts out GONE; performClick below still runs its click listener.
        assertEquals(View.GONE, ok.visibility)
        assertTrue(shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl
            .contains("terms-and-conditions"))

        ok.performClick()

        // javaObjectType asks for java.lang.Boolean, the boxed type that the session's getter can
        // return.
        assertEquals(true, STAppSession.getInstance(app).getCachedValue("accept_tnc", Boolean::class.javaObjectType))
        assertEquals(HelpScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun termsAcceptedAndHelpSeenGoStraightToTheMainScreen() {
        STAppSession.getInstance(app).cacheValue("accept_tnc", true, true)
        STAppSession.getInstance(app).cacheValue("new_help_shown", true, true)

        val activity = Robolectric.buildActivity(TncActivity::class.java).setup().get()

        assertEquals(MainContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
