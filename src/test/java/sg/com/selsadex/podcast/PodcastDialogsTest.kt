/*
 * Checks the podcast ConfirmDialog and AwareDialog builders on a running AppCompatActivity with
 * English resources. The confirm test reads the message and cancel label from the dialog's views,
 * clicks confirm, and expects the chosen action to run and the dialog to close. The aware test
 * sets only a title and a message and expects the message shown and the confirm button gone.
 */
package sg.com.selsadex.podcast

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import sg.com.selsadex.podcast.view.AwareDialog
import sg.com.selsadex.podcast.view.ConfirmDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en")
class PodcastDialogsTest {
    /**
     * setup() takes the activity through create, start and resume so it can host shown dialogs.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun confirmDialogShowsItsTextsAndRunsTheChosenAction() {
        var confirmed = false
        val dialog = ConfirmDialog.Builder(activity)
            .setMessage("Remove this episode from your downloads?")
            .setCancelButton("Keep") { it.dismiss() }
            .setConfirmButton("Remove") { confirmed = true; it.dismiss() }
            .build()
        dialog.show()

        assertEquals("Remove this episode from your downloads?", dialog.contentView.findViewById<AppCompatTextView>(R.id.txtMessage).text.toString())
        assertEquals("Keep", dialog.contentView.findViewById<AppCompatButton>(R.id.cancel).text.toString())
        // performClick runs the confirm handler at once on the test thread, so confirmed can be
        // checked on the next line.
        dialog.contentView.findViewById<AppCompatButton>(R.id.confirm).performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun awareDialogShowsOnlyWhatWasSet() {
        val dialog = AwareDialog.Builder(activity)
            .setTitle("Downloaded")
            .setMessage("You can listen offline.")
            .build()
        dialog.show()

        val shown = ShadowDialog.getLatestDialog()
        // getLatestDialog returns the most recently shown dialog, so equality confirms that show()
        // went through the platform dialog.
        assertEquals(dialog, shown)
        assertEquals("Downloaded", shown.findViewById<AppCompatTextView>(R.id.txtTitle).text.toString())
        assertEquals(View.VISIBLE, shown.findViewById<AppCompatTextView>(R.id.txtMessage).visibility)
        // The confirm button was not set on this builder, so it is expected to be hidden rather
        // than shown empty.
        assertEquals(View.GONE, shown.findViewById<AppCompatButton>(R.id.confirm).visibility)
    }
}
