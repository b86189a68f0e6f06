/*
 * Reacts to Play in-app update install progress. A DOWNLOADED status offers a snackbar whose
 * action installs the update through restartApp, INSTALLED detaches the listener, and all other
 * statuses are ignored.
 */
package sg.com.selsadex.appbt.inappupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import sg.com.selsadex.appbt.views.bnavigation.main.MainView

class AppUpdateInstallStateUpdatedListener(
    private val appUpdate: InAppUpdate,
    private val view: MainView
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {

        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                view.showSnackbar {
                    appUpdate.restartApp()
                }
            }
            InstallStatus.INSTALLED -> {
                // This also clears both listeners held by InAppUpdate.
                appUpdate.unregisterListener()
            }
        }
    }
}
