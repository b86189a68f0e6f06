/*
 * Declares a contract for checking whether an auth tab can be used and for opening a URL in one.
 */
package sg.com.selsadex.platform.android.commonutil.web

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface AuthTabLauncher {
    fun isAuthTabAvailable(context: Context): Boolean

    /**
     * By default, fallbackToDefaultBrowser is true and onException does nothing.
     */
    fun launchAuthTab(
        context: Context,
        url: String,
        launcher: ActivityResultLauncher<Intent>,
        fallbackToDefaultBrowser: Boolean = true,
        onException: (Exception) -> Unit = {},
    )
}
