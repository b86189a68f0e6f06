/*
 * Checks BTLoginDialogFactory's two prompt types. With SHOW_LOGIN, the login button answers true
 * and closes the dialog; SHOW_SUBSCRIBE hides the login button, and its subscribe button answers
 * false. Answers are collected in a list, so both the number of callbacks and their values are
 * checked.
 */
package sg.com.selsadex.loginmodule.dialogs.login

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.loginmodule.R

@RunWith(RobolectricTestRunner::class)
class BTLoginDialogFactoryTest {
    /**
     * The app theme lets the dialog layouts inflate.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(sg.com.selsadex.appbt.R.style.AppTheme) }

    @Test
    fun loginButtonAsksTheCallerToOpenTheLoginPage() {
        val answers = mutableListOf<Boolean>()
        val dialog = BTLoginDialogFactory().create(activity, LoginDialogFactory.Type.SHOW_LOGIN) { answers += it }
        dialog.show()
        // Runs the work posted by show before the buttons are looked up.
        ShadowLooper.idleMainLooper()

        dialog.findViewById<Button>(R.id.buttonLogin).performClick()

        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun subscribeOnlyPromptHidesLoginAndSubscribeAnswersFalse() {
        val answers = mutableListOf<Boolean>()
        val dialog = BTLoginDialogFactory().create(activity, LoginDialogFactory.Type.SHOW_SUBSCRIBE) { answers += it }
        dialog.show()
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.buttonLogin).visibility)
        dialog.findViewById<Button>(R.id.buttonSubscribe).performClick()
        assertEquals(listOf(false), answers)
    }
}
