/*
 * Shows the biometric-allowed dialog from WebLoginBiometricDialogFactoryImpl. It expects a back
 * press to leave the dialog open, while the got-it button closes it and runs the dismiss callback.
 */
package sg.com.selsadex.loginmodule.dialogs.biometric

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.loginmodule.R

@RunWith(RobolectricTestRunner::class)
class WebLoginBiometricDialogFactoryImplTest {
    /**
     * The app theme is applied so that the dialog's themed layout can inflate.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setTheme(sg.com.selsadex.appbt.R.style.AppTheme) }

    @Test
    fun biometricAllowedDialogClosesOnlyThroughItsButton() {
        var dismissed = false
        val dialog = WebLoginBiometricDialogFactoryImpl(activity).makeBiometricAllowedDialog { dismissed = true }
        dialog.show()
        ShadowLooper.idleMainLooper()

        // The back press is expected to be ignored.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<Button>(R.id.buttonGotIt).performClick()
        assertTrue(dismissed)
        assertFalse(dialog.isShowing)
    }
}
