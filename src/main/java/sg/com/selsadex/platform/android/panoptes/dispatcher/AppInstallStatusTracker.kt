package sg.com.selsadex.platform.android.panoptes.dispatcher

/**
 * Tells whether this start of the app is the first after an install, the first after an update,
 * or neither.
 */
interface AppInstallStatusTracker {
    enum class AppInstallStatus {
        Installed,
        Updated,
        None,
    }

    suspend fun checkAppInstallStatus(): AppInstallStatus
}
