/*
 * Builds a periodic WorkManager request for PurgeWorker whose input data is the PurgeConfig as
 * encoded by BuildInputDataUseCase, then enqueues it.
 */
package sg.com.selsadex.main

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import sg.com.selsadex.main.work.usecase.BuildInputDataUseCase
import sg.com.selsadex.main.work.usecase.impl.BuildInputDataUseCaseImpl
import sg.com.selsadex.main.work.worker.PurgeWorker
import sg.com.selsadex.model.PurgeConfig

/**
 * Schedules PurgeWorker for one purge configuration: it runs with the configuration's
 * periodicity and start offset, tagged (and kept unique) by the configuration's tag.
 */
class Purger(
    private val context: Context,
    private val purgeConfig: PurgeConfig,
    private val buildInputDataUseCase: BuildInputDataUseCase = BuildInputDataUseCaseImpl()
) {
    fun start() {
        val periodicity = purgeConfig.periodicity
        // The interval and the first delay each come as a value with its own time unit.
        val request = PeriodicWorkRequestBuilder<PurgeWorker>(
            periodicity.periodicity.value, periodicity.periodicity.unit
        )
            .setInitialDelay(periodicity.startOffSet.value, periodicity.startOffSet.unit)
            .setInputData(buildInputDataUseCase.buildInputData(purgeConfig))
            .addTag(purgeConfig.tag)
            .build()
        // With KEEP, unfinished work already queued under this tag stays as it is, so another
        // start() neither resets its timer nor applies a changed config.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(purgeConfig.tag, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
