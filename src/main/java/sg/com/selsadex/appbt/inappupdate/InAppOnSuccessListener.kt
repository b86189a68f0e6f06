/*
 * Handles the result of the update info query started by InAppUpdate.checkUpdate. For an available
 * update, or a developer-triggered update already in progress, it first registers the
 * install-state listener and then picks the flow from the remote force-update flag. Other
 * availability values are ignored. Any exception, such as a failure to start the update flow, is
 * reported to Crashlytics instead of escaping the callback.
 */
package sg.com.selsadex.appbt.inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.showToast

@Suppress("DEPRECATION")
class InAppOnSuccessListener(
    private val activity: Activity,
    private val appUpdate: InAppUpdate
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        try {
            when (appUpdateInfo.updateAvailability()) {
                //Available update & register Listener
                UpdateAvailability.UPDATE_AVAILABLE -> {
                    // Registering before the flow starts lets the listener receive the DOWNLOADED
                    // status of a flexible download.
                    appUpdate.registerListener()

                    // Request the update.
                    if (appUpdate.isEnableForceUpdate()) {
                        // start update flow immediate
                        appUpdate.handleUpdate(appUpdateInfo, activity, AppUpdateType.IMMEDIATE)
                    } else {
                        // start update flow flexible
                        appUpdate.handleUpdate(appUpdateInfo, activity, AppUpdateType.FLEXIBLE)
                    }
                }
                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                    appUpdate.registerListener()

                    // Request the update.
                    if (appUpdate.isEnableForceUpdate()) {
                        // start update flow immediate
                        appUpdate.handleUpdate(appUpdateInfo, activity, AppUpdateType.IMMEDIATE)
                    } else {
                        // When the update is not forced, the user is told through a toast and
                        // completeUpdate is asked to install the update and restart.
                        val toastMsg = activity.getString(R.string.app_install_started)
                        activity.showToast(toastMsg)
                        appUpdate.restartApp()
                    }
                }
            }
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
}
