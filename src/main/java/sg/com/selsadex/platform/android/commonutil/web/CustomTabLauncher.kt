/*
 * Contract for opening a URL in a Custom Tab; by default it uses zero animation resource ids,
 * shows the share action, falls back to a browser and ignores exceptions.
 */
package sg.com.selsadex.platform.android.commonutil.web

import android.content.Context

interface CustomTabLauncher {
    fun launchCustomTab(
        context: Context,
        url: String,
        startAnimations: Pair<Int, Int> = Pair(0, 0),
        exitAnimations: Pair<Int, Int> = Pair(0, 0),
        showShare: Boolean = true,
        fallbackToDefaultBrowser: Boolean = true,
        onException: (Exception) -> Unit = {}
    )

}
