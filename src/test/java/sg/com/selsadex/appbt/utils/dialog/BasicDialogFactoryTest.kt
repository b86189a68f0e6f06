/*
 * Builds an ERROR dialog through BasicDialogFactory with a one-item message array and a callback
 * that counts calls. It shows the dialog, checks the message, and clicks the neutral button, which
 * must call the callback exactly once.
 */
package sg.com.selsadex.appbt.utils.dialog

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasicDialogFactoryTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun anErrorDialogShowsTheMessageAndItsOkApproves() {
        var approved = 0
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The result is cast to android.app.AlertDialog so its buttons and its shadow's message
        // can be read.
        val dialog = BasicDialogFactory().create(context, DialogFactory.Type.ERROR, arrayOf("Could not load"), { approved++ })
            as AlertDialog
        dialog.show()
        assertEquals("Could not load", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Dialog button clicks reach their listener through a main-looper message, so the looper
        // is run before counting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, approved)
    }
}
