/*
 * Opens the given URL in an auth tab when the injected AuthTabLauncher reports one is available,
 * and returns true only when it launched.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import android.content.Context
import sg.com.selsadex.platform.android.commonutil.web.AuthTabLauncher
import sg.com.selsadex.platform.android.commonutil.web.DefaultAuthTabLauncher
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

internal fun launchLoginAuthTabIfAvailable(
    context: Context,
    url: String,
    launcher: ActivityResultLauncher<Intent>,
    authTabLauncher: AuthTabLauncher = DefaultAuthTabLauncher(),
): Boolean {
    if (authTabLauncher.isAuthTabAvailable(context)) {
        authTabLauncher.launchAuthTab(context, url, launcher, false)
        return true
    }
    // Nothing was launched, so a false result leaves opening the URL to the caller.
    return false
}
