/*
 * Checks SettingsStandardFragment's text-size preference and its dialog for deleting downloaded
 * issues. textSizePreference clears STAppSession, hosts the fragment in a plain Activity through
 * the framework FragmentManager and returns that activity with the pref_textsize
 * SeekBarPreference. A positive click stores the slider's progress under session_text_size, and a
 * negative click leaves the key unset. The last test replaces the feed root folder with a file and
 * expects the dialog to report that no issues were found.
 */
package com.selsadex.straitstimes.views.fragments

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.pdfdownload_st.testjson.FeedConstants
import com.selsadex.straitstimes.views.custom.util.SeekBarPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsStandardFragmentTest {

    private fun textSizePreference(): Pair<Activity, SeekBarPreference> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The session is initialised from the activity's context and cleared, so no text size
        // stored earlier can hide a missing store.
        STAppSession.init(activity.applicationContext)
        STAppSession.getInstance(activity).clearAll()
        val fragment = SettingsStandardFragment()
        @Suppress("DEPRECATION")
        activity.fragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        @Suppress("DEPRECATION")
        return activity to (fragment.findPreference("pref_textsize") as SeekBarPreference)
    }

    @Test
    fun okStoresTheChosenTextSize() {
        val (activity, pref) = textSizePreference()
        pref.setProgress(3)

        // No dialog is passed; the preference is given only the button code.
        pref.onClick(null, DialogInterface.BUTTON_POSITIVE)

        assertEquals(3, STAppSession.getInstance(activity).getCachedValue("session_text_size", Int::class.javaObjectType))
    }

    @Test
    fun cancelKeepsTheStoredTextSize() {
        val (activity, pref) = textSizePreference()
        pref.setProgress(3)

        pref.onClick(null, DialogInterface.BUTTON_NEGATIVE)

        // Null means the key was never written, so cancelling left nothing stored.
        assertNull(STAppSession.getInstance(activity).getCachedValue("session_text_size", Int::class.javaObjectType))
    }

    @Test
    fun deleteDialogWithAFileAsFeedRootShowsNoIssues() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = File(Environment.getExternalStorageDirectory(), FeedConstants.FEED_TAG_ROOT_FOLDER)
        root.parentFile!!.mkdirs()
        // deleteRecursively removes any folder left at that path, so writeText can create an empty
        // file in its place.
        root.deleteRecursively()
        root.writeText("")
        try {
            SettingsStandardFragment.showDeleteDialog(activity)

            assertEquals("No downloaded issues found on this device", ShadowToast.getTextOfLatestToast())
        } finally {
            // The file is removed even when the assert fails.
            root.delete()
        }
    }
}
