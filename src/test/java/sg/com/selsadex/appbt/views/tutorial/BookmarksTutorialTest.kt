/*
 * Shows BookmarksTutorial over a MainActivity built by Robolectric and reads the dialog it opens
 * through ShadowDialog. The tutorial gets the Koin SharedPreferences and the BOOKMARKS resource
 * ids. It shows only for the BOOKMARKS_DELETION trigger. Once its "Got it" button stores the
 * bookmark_deletion_tutorial key, no further dialog opens.
 */
package sg.com.selsadex.appbt.views.tutorial

import android.content.SharedPreferences
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

/** The bookmark-deletion tutorial is a one-time overlay: "Got it" stores its key, and then it no longer shows. */
@RunWith(RobolectricTestRunner::class)
class BookmarksTutorialTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val prefs = GlobalContext.get().get<SharedPreferences>()
    /**
     * JUnit makes a fresh instance for each test, so the activity, the preferences and the
     * tutorial are built again from the Koin context that tearDown stops.
     */
    private val tutorial = BookmarksTutorial(prefs, TutorialResources().getResourceIds(Tutorials.BOOKMARKS))

    @After
    fun tearDown() = stopKoin()

    @Test
    fun gotItStoresTheKeyAndTheTutorialShowsOnce() {
        tutorial.showTutorialDialog(activity, triggerScreen = TriggerScreen.BOOKMARKS_DELETION)
        val dialog = ShadowDialog.getLatestDialog()
        val gotIt = dialog.findViewById<View>(R.id.gotItBookmark)
        assertEquals(View.VISIBLE, gotIt.visibility)
        assertFalse(prefs.getBoolean("bookmark_deletion_tutorial", false))

        gotIt.performClick()

        assertTrue(prefs.getBoolean("bookmark_deletion_tutorial", false))
        assertFalse(dialog.isShowing)
        tutorial.showTutorialDialog(activity, triggerScreen = TriggerScreen.BOOKMARKS_DELETION)
        // No new dialog was created, so the latest one is still the dismissed dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun otherScreensDoNotShowIt() {
        // This may be null or an earlier dialog. Comparing with it only checks whether a new
        // dialog appeared.
        val before = ShadowDialog.getLatestDialog()
        tutorial.showTutorialDialog(activity, triggerScreen = TriggerScreen.BOOKMARKS)
        assertSame(before, ShadowDialog.getLatestDialog())
        tutorial.showTutorialDialog(activity, triggerScreen = TriggerScreen.BOOKMARKS_DELETION)
        assertNotSame(before, ShadowDialog.getLatestDialog())
    }
}
