/*
 * Runs the login flow for a locked article against a local ReaderPortalServer, whose URL reaches
 * the app through the reader.portal.url system property. setUp switches access control on, stores
 * the fixture issue and attaches a PagesFragment_; its first SpanFragment hosts a ReaderView.
 * Tapping an article link there while that article's page is hidden shows a LoginDialogFragment.
 * The login request goes over a real socket, so logIn polls the main looper until a caller-given
 * condition holds or five seconds pass. tearDown revokes granted access, clears the settings and
 * the property, and stops the server so tests stay independent.
 */
package com.valtalia.enews.activities.pageview.digital.span

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.artifex.mupdf.fitz.Link
import com.artifex.mupdf.fitz.Rect
import com.artifex.mupdf.viewer.HitLinkInfo
import com.artifex.mupdf.viewer.ReaderView
import com.valtalia.enews.authentication.CCIAccessProtocolManager
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.reader.PagesFragment_
import com.valtalia.enews.settings.CCISettingsManager
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.ReaderPortalServer
import unnamed.ExternalLibService
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import unnamed.LoginDialogFragment
import unnamed.storeFixtureIssue

@RunWith(RobolectricTestRunner::class)
class ReaderLoginTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets its own server, started in
     * setUp.
     */
    private val server = ReaderPortalServer(Paths.get("stubs/servers/data/readerportal"))
    private lateinit var issue: Issue
    private lateinit var page: SpanFragment

    @Before
    fun setUp() {
        // The local portal accepts the account "reader"/"secret" and refuses other credentials with 401.
        System.setProperty("reader.portal.url", server.start())
        // setSettings(null) drops earlier settings; getSettings then hands back the object on
        // which access control is switched on.
        CCISettingsManager.setSettings(null)
        CCISettingsManager.getSettings().isAccessControlEnabled = true

        IssueManager.resetInstance()
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        issue = storeFixtureIssue()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val args = Bundle().apply { putString("issueId", issue.basePath) }
        val fragment = PagesFragment_().apply { arguments = args }
        // commitNow attaches the fragment synchronously, and the idle after it lets the fragment
        // create its child pages.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // first() throws if no SpanFragment was created, so a failed page setup stops the test
        // here.
        page = fragment.childFragmentManager.fragments.filterIsInstance<SpanFragment>().first()
    }

    @After
    fun tearDown() {
        CCIAccessProtocolManager.INSTANCE.setAccessGranted(false)
        CCISettingsManager.setSettings(null)
        System.clearProperty("reader.portal.url")
        IssueManager.resetInstance()
        server.stop()
    }

    /**
     * Depth-first search for the first ReaderView in the view tree; returns null when there is
     * none.
     */
    private fun findReaderView(view: View): ReaderView? = when (view) {
        is ReaderView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findReaderView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** Taps the link of article-1, whose page is locked; the login dialog it shows. */
    private fun tapLockedArticle(): LoginDialogFragment {
        // article-2 is made current first, so the tests can tell whether the tap moved to
        // article-1.
        issue.selectArticleById("article-2")
        // With page 0 hidden, article-1 counts as locked.
        issue.pages[0].hidden = true
        // The link's rectangle is empty; the callback URI with articleId=article-1 is what the
        // click passes on.
        findReaderView(page.requireView())!!
            .onLinkClicked(HitLinkInfo(Link(Rect(), "cci-callback://articletouched.cci?articleId=article-1")))
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if no dialog was added under LoginDialogFragment.TAG in the page's child
        // manager.
        return page.childFragmentManager.findFragmentByTag(LoginDialogFragment.TAG) as LoginDialogFragment
    }

    private fun logIn(dialog: LoginDialogFragment, userName: String, password: String, answered: () -> Boolean) {
        val view = dialog.requireView()
        view.findViewById<EditText>(Ids.et_user_name).setText(userName)
        view.findViewById<EditText>(Ids.et_password).setText(password)
        view.findViewById<View>(Ids.btn_login).performClick()
        // The answer comes back to the main thread.
        val until = System.currentTimeMillis() + 5000
        while (!answered() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun wrongCredentialsKeepTheArticleLocked() {
        val dialog = tapLockedArticle()

        // A refused login is expected to clear the password field, which is the signal to stop
        // waiting.
        logIn(dialog, "reader", "wrong") { dialog.passwordField.text.isEmpty() }

        // After a refusal the dialog stays up, the article stays locked and the current article
        // does not change.
        assertTrue(dialog.isAdded)
        assertEquals("", dialog.passwordField.text.toString())
        assertTrue(issue.findArticleById("article-1")!!.isLocked)
        assertEquals("article-2", issue.currentArticle.id)
    }

    @Test
    fun validCredentialsOpenTheLockedArticle() {
        val dialog = tapLockedArticle()

        // Success dismisses the dialog, so isAdded turning false ends the wait.
        logIn(dialog, "reader", "secret") { !dialog.isAdded }

        assertNull(page.childFragmentManager.findFragmentByTag(LoginDialogFragment.TAG))
        // The tapped article becomes current once access is granted.
        assertEquals("article-1", issue.currentArticle.id)
    }
}
