package sg.com.selsadex.platform.android.narada.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/** Reads the OS notification permission (runtime permission from Android 13, app switch before). */
class PermissionHandler {
    fun getPostNotificationPermissionStatus(context: Context): PermissionStatus {
        val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return if (granted) PermissionStatus.GRANTED else PermissionStatus.DENIED
    }
}
