package sg.com.selsadex.platform.android.narada.usecases

import android.content.Context
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorage
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.permission.PermissionHandler
import sg.com.selsadex.platform.android.narada.permission.PermissionStatus

/**
 * The notification switch as the app shows it: on only while the user keeps it on and the OS
 * permission is granted. [alignWithPermission] turns the stored switch off when the permission was
 * revoked outside the app.
 */
class GetNotificationEnabledUseCase internal constructor(
    private val context: Context,
    private val configStorage: ConfigStorage,
    private val permissionHandler: PermissionHandler,
    private val analyticsListener: AnalyticsListener?,
) {
    suspend operator fun invoke(): Boolean = configStorage.getNotificationsEnabled() && isGranted()

    suspend fun alignWithPermission() {
        if (configStorage.getNotificationsEnabled() && !isGranted()) {
            configStorage.setNotificationsEnabled(false)
            analyticsListener?.onNotificationMirroredBySystem(false, NotificationChangeCause.PERMISSION_REVOKED)
        }
    }

    private fun isGranted() =
        permissionHandler.getPostNotificationPermissionStatus(context) == PermissionStatus.GRANTED
}
