/*
 * Starts the e-paper purge for a logged-in user unless purge work tagged E_PAPER_PURGER_14_DAYS is
 * already running or queued.
 */
package sg.com.selsadex.appbt.domains.usecases

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import sg.com.selsadex.appbt.views.login.usecase.EPaperPurgeInitialization
import sg.com.selsadex.enum_.WorkerTags
import sg.com.selsadex.loginmodule.LoginManager

class StartPurgerUseCase(
    private val context: Context,
    private val loginManager: LoginManager,
    private val ePaperPurgeInitialization: EPaperPurgeInitialization

) {
    operator fun invoke() {
        val workManager = WorkManager.getInstance(context)
        val epaperPurgerWorker =
            workManager.getWorkInfosByTag(WorkerTags.E_PAPER_PURGER_14_DAYS.toString())
        // get() blocks the calling thread until WorkManager returns the work list.
        val purgeStatus = epaperPurgerWorker.get()

        // Only the first tagged work's state is checked; no tagged work counts as CANCELLED, which
        // lets the purge start.
        val epaperPurgerStatus =
            if (purgeStatus.size > 0) purgeStatus[0].state else WorkInfo.State.CANCELLED

        if (epaperPurgerStatus != WorkInfo.State.RUNNING && epaperPurgerStatus != WorkInfo.State.ENQUEUED && loginManager.isUserLoggedIn()) {
            ePaperPurgeInitialization.startEpaperPurge()
        }

    }
}
