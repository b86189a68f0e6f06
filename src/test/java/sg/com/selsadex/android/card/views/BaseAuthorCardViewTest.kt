/*
 * Checks that BaseAuthorCardView.render fills in the name and description and shows only the
 * contact fields that the AuthorData has.
 */
package sg.com.selsadex.android.card.views

import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.android.card.models.AuthorData
import sg.com.selsadex.android.card.models.CardData

@RunWith(RobolectricTestRunner::class)
class BaseAuthorCardViewTest {
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), sg.com.selsadex.appbt.R.style.AppTheme
    )

    @Test
    fun renderShowsOnlyTheContactsTheAuthorHas() {
        val view = BaseAuthorCardView(context)
        // The description is HTML, and the view is expected to show only its text, Editor.
        view.render(CardData(authorData = AuthorData(name = "Jane Tan", description = "<p>Editor</p>", email = "jane@example.com")))

        assertEquals("Jane Tan", view.nameView.text.toString())
        assertEquals("Editor", view.descriptionView.text.toString())
        // Only the email is given, so only it is shown; the Twitter and position fields stay GONE.
        assertEquals(View.VISIBLE, view.emailView.visibility)
        assertEquals(View.GONE, view.twitterView.visibility)
        assertEquals(View.GONE, view.positionView.visibility)
    }
}
