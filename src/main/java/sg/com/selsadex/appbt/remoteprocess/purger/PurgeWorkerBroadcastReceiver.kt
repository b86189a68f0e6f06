package sg.com.selsadex.appbt.remoteprocess.purger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.com.selsadex.appbt.remoteprocess.purger.purger.usecase.epaper.EPaperPurgerUsecaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessResultUseCaseImpl
import sg.com.selsadex.model.PurgerResult

/**
 * Receives the purge worker's result (ProcessResultUseCaseImpl.sendResult): the e-paper editions whose
 * folders were purged, whose downloads the e-paper purger use case then deletes.
 */
class PurgeWorkerBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ProcessResultUseCaseImpl.EPAPER_14_DAYS_BROADCAST) return
        @Suppress("DEPRECATION")
        val result = intent.getParcelableExtra<PurgerResult>(ProcessResultUseCaseImpl.E_PAPER_14_DAYS_PURGER_RESULT) ?: return
        EPaperPurgerUsecaseImpl().doWork(result)
    }
}
