/*
 * Calls setupEdgeToEdge on a plain activity whose root FrameLayout holds a 10 px toolbar and no
 * bottom navigation. It then sends system-bar insets of left 4, top 50, right 6 and bottom 30 to
 * the toolbar and the root, and checks the toolbar height and the root padding.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowInsetsHelperTest {
    @Test
    fun edgeToEdgeSizesToolbarToStatusBarAndPadsRootForNavigationBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = FrameLayout(activity)
        val toolbar = View(activity)
        // The toolbar starts at 10, so a later height of 50 can only come from the top inset.
        root.addView(toolbar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 10))
        activity.setContentView(root)

        setupEdgeToEdge(activity, activity.theme, activity.window, root, toolbar, null, activity.resources)

        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(4, 50, 6, 30))
            .build()
        // Each view is sent the insets directly, so the checks do not depend on how the root
        // passes insets on to its children.
        ViewCompat.dispatchApplyWindowInsets(toolbar, insets)
        ViewCompat.dispatchApplyWindowInsets(root, insets)

        // The toolbar height is expected to equal the top (status-bar) inset, 50.
        assertEquals(50, toolbar.layoutParams.height)
        // With a toolbar and no bottom navigation the root keeps its top padding and pads the bottom.
        assertEquals(listOf(4, 0, 6, 30), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
    }
}
