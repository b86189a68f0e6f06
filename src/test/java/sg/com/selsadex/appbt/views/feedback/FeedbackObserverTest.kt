/*
 * Builds the article-details screen through its whole start-up lifecycle, sets BackPressed on its
 * lifecycleCommand, and expects the activity to be finishing straight after.
 */
package sg.com.selsadex.appbt.views.feedback

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.base.BaseLifecycleCommand
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity

@RunWith(RobolectricTestRunner::class)
class FeedbackObserverTest {

    @Test
    fun aBackPressedCommandLeavesTheScreen() {
        val activity = Robolectric.buildActivity(ArticleDetailsActivity::class.java).setup().get()

        activity.lifecycleCommand.value = BaseLifecycleCommand.BackPressed

        assertTrue(activity.isFinishing)
    }
}
