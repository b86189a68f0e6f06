/*
 * Builds the NewCCI page activities over an issue saved by storeFixtureIssue, after registering an
 * ExternalLibService that overrides nothing, and checks how DigitalPageViewActivity.openPageView
 * chooses among them. Each test starts from a reset IssueManager. The activity tests read the
 * pager and the physical issue's spreads, while the choice test reads the component of each intent
 * the launching activity started. One test changes the shared reader settings, so tearDown puts
 * fresh CCISettings back.
 */
package com.valtalia.enews.activities.npageview

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.activities.pageview.digital.DigitalPageViewActivity
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.model.IssueOrientation
import com.valtalia.enews.settings.CCISettings
import com.valtalia.enews.settings.CCISettingsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ExternalLibService
import unnamed.Issue
import unnamed.IssueManager
import unnamed.storeFixtureIssue

/** The older replica/full/light page screens (NewCCI*PageViewActivity_) and how openPageView picks one. */
@RunWith(RobolectricTestRunner::class)
class NewCCIPageViewActivityTest {
    /**
     * Rebuilt in setUp before every test, so a test may change its flags freely.
     */
    private lateinit var issue: Issue

    @Before
    fun setUp() {
        IssueManager.resetInstance()
        // An ExternalLibService with no overridden members is in place before the issue is stored
        // and any activity is built.
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        issue = storeFixtureIssue()
    }

    @After
    fun tearDown() {
        IssueManager.resetInstance()
        // Restores default settings, since the openPageView test switches isFullReaderEnabled off.
        CCISettingsManager.setSettings(CCISettings())
    }

    /**
     * The issue's basePath serves as the "issueId"; idling the main looper after setup lets posted
     * loading finish before the test reads the activity.
     */
    private fun start(issueId: String) = Robolectric.buildActivity(
        NewCCIBothOrientationsPageViewActivity_::class.java,
        Intent(ApplicationProvider.getApplicationContext(), NewCCIBothOrientationsPageViewActivity_::class.java).putExtra("issueId", issueId)
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun anIssueInTheIssueManagerShowsItsPages() {
        val activity = start(issue.basePath)

        assertFalse(activity.isFinishing)
        assertEquals(2, activity.viewPager.adapter!!.count)
        // Each spread here holds one page, so page 0 of every spread lists the two page ids in
        // order.
        assertEquals(listOf("page-A1", "page-A2"), activity.physicalIssue.issue.spreads.map { it.getPage(0).pageId })
    }

    @Test
    fun anUnknownIssueClosesTheScreen() {
        assertTrue(start("no-such-issue").isFinishing)
    }

    @Test
    fun openPageViewPicksTheScreenByReplicaOrientationAndReaderSetting() {
        // A plain Activity does the launching; its shadow records each intent it starts.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // nextStartedActivity removes a recorded intent, so calling it once after each
        // openPageView pairs every launch with one check.
        fun opened(): String = shadowOf(from).nextStartedActivity.component!!.className

        // A non-digital issue takes its screen from its orientation: landscape here, portrait
        // next.
        issue.digital = false
        issue.orientation = IssueOrientation.LANDSCAPE
        DigitalPageViewActivity.openPageView(issue, 0, from, null)
        assertEquals(NewCCILandscapePageViewActivity_::class.java.name, opened())

        issue.orientation = IssueOrientation.PORTRAIT
        DigitalPageViewActivity.openPageView(issue, 0, from, null)
        assertEquals(NewCCIPortraitPageViewActivity_::class.java.name, opened())

        // A digital issue gets the both-orientations screen whatever its orientation, as long as
        // the full reader is enabled.
        issue.digital = true
        DigitalPageViewActivity.openPageView(issue, 0, from, null)
        assertEquals(NewCCIBothOrientationsPageViewActivity_::class.java.name, opened())

        // Turning the full reader off swaps in the light variant of the both-orientations screen.
        CCISettingsManager.getSettings().isFullReaderEnabled = false
        DigitalPageViewActivity.openPageView(issue, 0, from, null)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(NewLightCCIBothOrientationsPageViewActivity_::class.java.name, intent.component!!.className)
        // The basePath is passed under "issueId", the same extra start() uses.
        assertEquals(issue.basePath, intent.getStringExtra("issueId"))
    }
}
