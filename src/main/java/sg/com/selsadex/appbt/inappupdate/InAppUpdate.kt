/*
 * Wraps Play's AppUpdateManager to check for, start and finish in-app updates. Both setters need
 * to run before checkUpdate, because registerListener does nothing while the install listener is
 * null and checkUpdate passes the stored success listener as it is. The success listener then
 * drives registerListener and handleUpdate, and the install listener calls restartApp and
 * unregisterListener. unregisterListener clears both fields, so a later check needs both setters
 * again.
 */
package sg.com.selsadex.appbt.inappupdate

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.views.bnavigation.main.MainView

class InAppUpdate(
    private val appUpdateManager: AppUpdateManager,
    private val remoteConfigProvider: RemoteConfigProvider
) {
    private var installStateListener: AppUpdateInstallStateUpdatedListener? = null
    private var successListener: InAppOnSuccessListener? = null

    fun checkUpdate() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(successListener)
    }

    fun registerListener() {
        installStateListener?.let { appUpdateManager.registerListener(it) }
    }

    fun unregisterListener() {
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
        installStateListener = null
        successListener = null
    }

    @Throws(IntentSender.SendIntentException::class)
    fun handleUpdate(appUpdateInfo: AppUpdateInfo, activity: Activity, type:Int) {
        // The result arrives in the activity's onActivityResult tagged with
        // APP_UPDATE_REQUEST_CODE, 100, and the throws declaration lets callers catch a failed
        // launch.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, activity, APP_UPDATE_REQUEST_CODE)
    }

    fun isEnableForceUpdate(): Boolean {
        // True selects the IMMEDIATE flow in InAppOnSuccessListener, and false selects the
        // FLEXIBLE one.
        return remoteConfigProvider.getBooleanValue("android_force_update_on")
    }

    fun restartApp() {
        appUpdateManager.completeUpdate()
    }

    fun setInstalledListener(mainView: MainView) {
        installStateListener = AppUpdateInstallStateUpdatedListener(
                this, mainView
        )
    }

    fun setSuccessListener(activity: Activity) {
        successListener = InAppOnSuccessListener(
                activity, this
        )
    }

    companion object {
        const val APP_UPDATE_REQUEST_CODE = 100
    }
}
