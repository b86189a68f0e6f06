/*
 * Reports whether the app currently holds a runtime permission, true only when the check returns
 * PERMISSION_GRANTED.
 */
package sg.com.selsadex.podcast.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
