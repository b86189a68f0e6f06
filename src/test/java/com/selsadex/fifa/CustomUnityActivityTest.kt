/*
 * Uses Robolectric screen qualifiers to check how CustomUnityActivity reacts to screen size. On a
 * 1000 dp wide screen it shows a not-supported dialog whose neutral button finishes the activity.
 * On a 360 dp phone it shows no dialog and stays open.
 */
package com.selsadex.fifa

import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class CustomUnityActivityTest {

    @Test
    @Config(qualifiers = "w1000dp-h1600dp-mdpi")
    fun tabletGetsNotSupportedDialogAndOkFinishes() {
        val activity = Robolectric.buildActivity(CustomUnityActivity::class.java).setup().get()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is read through the dialog's shadow, and only the phrase is matched, not the
        // full text.
        assertTrue(shadowOf(dialog).message.toString().contains("best viewed on mobile phones"))

        // The dialog's only button is the neutral one.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Idles the main looper so the click's work runs before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun phoneOnRecentAndroidStaysOpen() {
        val activity = Robolectric.buildActivity(CustomUnityActivity::class.java).setup().get()

        // getLatestAlertDialog is null because no dialog was built at all on the phone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(activity.isFinishing)
    }
}
