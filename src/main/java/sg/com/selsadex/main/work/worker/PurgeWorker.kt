/*
 * Runs a purge as a WorkManager coroutine job. The work input becomes a config, and its condition
 * is applied to its source to pick a selection. That selection is deleted, and each step's return
 * value is handed on to the next step in order. Finally the outcome is processed and then sent.
 */
package sg.com.selsadex.main.work.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.main.work.usecase.impl.BuildPurgeConfigUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.FilteredDataActionUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessConditionUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessResultUseCaseImpl

class PurgeWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Koin resolves each use case lazily on first access, so all four must be bound before doWork
     * runs.
     */
    private val processConditionUseCase: ProcessConditionUseCaseImpl by inject()
    private val filteredDataActionUseCase: FilteredDataActionUseCaseImpl by inject()
    private val buildPurgeConfigUseCase: BuildPurgeConfigUseCaseImpl by inject()
    private val processResultUseCase: ProcessResultUseCaseImpl by inject()

    override suspend fun doWork(): Result {
        return buildPurgeConfigUseCase.buildPurgeConfig(inputData).run {
            processConditionUseCase.processCondition(
                sourceInfo = sourceInfo,
                condition = condition
            ).run {
                filteredDataActionUseCase.deleteFilteredFiles(this)
            }.run {
                processResultUseCase.processResult(this)
            }.run {
                processResultUseCase.sendResult(this)
            }
            // Success is returned once sendResult finishes; any exception from an earlier step
            // leaves doWork before this.
            return Result.success()
        }
    }
}
