/*
 * Test double for AuthTabLauncher: availability comes from a mutable constructor flag, and a
 * launch only records its arguments without opening anything.
 */
package sg.com.selsadex.platform.android.commonutil.web.testing

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import sg.com.selsadex.platform.android.commonutil.web.AuthTabLauncher

/**
 * Shares its name with the interface method, which returns this flag whatever context it is given.
 */
class FakeDefaultAuthTabLauncher(
    var isAuthTabAvailable: Boolean = true
) : AuthTabLauncher {

    data class LaunchParams(
        val url: String,
        val launcher: ActivityResultLauncher<Intent>,
        val fallbackToDefaultBrowser: Boolean = true
    )

    /**
     * Null before any launch and replaced by each one; the result launcher is stored as given so a
     * test can check which one was passed.
     */
    var launchedParams: LaunchParams? = null
        private set

    override fun isAuthTabAvailable(context: Context): Boolean = isAuthTabAvailable

    override fun launchAuthTab(
        context: Context,
        url: String,
        launcher: ActivityResultLauncher<Intent>,
        fallbackToDefaultBrowser: Boolean,
        onException: (Exception) -> Unit
    ) {
        launchedParams = LaunchParams(
            url = url,
            launcher = launcher,
            fallbackToDefaultBrowser = fallbackToDefaultBrowser
        )
    }
}
