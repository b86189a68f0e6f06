package sg.com.selsadex.appbt.utils.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's message dialogs (the factory the program binds): OK runs the caller's callback, Cancel only closes. */
@RunWith(RobolectricTestRunner::class)
class BasicDialogFactoryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val factory = GlobalContext.get().get<DialogFactory>()

    @Test
    fun errorDialogShowsTheMessageAndOkRunsTheCallback() {
        var approved = 0
        val dialog = factory.create(activity, DialogFactory.Type.ERROR, arrayOf("Could not load"), { approved++ }) as AlertDialog
        dialog.show()

        assertEquals("Could not load", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(1, approved)
    }

    @Test
    fun signupDialogCancelClosesWithoutTheCallback() {
        var approved = 0
        val dialog = factory.create(activity, DialogFactory.Type.SIGNUP_INFO, arrayOf("Sign up to save more"), { approved++ }) as AlertDialog
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertEquals(0, approved)
    }
}
