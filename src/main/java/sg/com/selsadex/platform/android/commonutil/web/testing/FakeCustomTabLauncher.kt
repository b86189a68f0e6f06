/*
 * Test double for CustomTabLauncher that opens nothing and records the arguments of the latest
 * launch so a test can assert on them.
 */
package sg.com.selsadex.platform.android.commonutil.web.testing

import android.content.Context
import sg.com.selsadex.platform.android.commonutil.web.CustomTabLauncher

class FakeCustomTabLauncher : CustomTabLauncher {

    /**
     * The defaults match the interface's defaults, so an expected value for a plain launch needs
     * only the url.
     */
    data class LaunchParams(
        val url: String,
        val startAnimations: Pair<Int, Int> = Pair(0, 0),
        val exitAnimations: Pair<Int, Int> = Pair(0, 0),
        val showShare: Boolean = true,
        val fallbackToDefaultBrowser: Boolean = true
    )

    /**
     * Null until the first launch, and each call replaces it, so only the last launch is kept. The
     * context and onException are not recorded, and onException is never called.
     */
    var launchedParams: LaunchParams? = null
        private set

    override fun launchCustomTab(
        context: Context,
        url: String,
        startAnimations: Pair<Int, Int>,
        exitAnimations: Pair<Int, Int>,
        showShare: Boolean,
        fallbackToDefaultBrowser: Boolean,
        onException: (Exception) -> Unit
    ) {
        launchedParams = LaunchParams(
            url = url,
            startAnimations = startAnimations,
            exitAnimations = exitAnimations,
            showShare = showShare,
            fallbackToDefaultBrowser = fallbackToDefaultBrowser
        )
    }
}
