package com.renvitor.services

import alias.BatchManager
import alias.SdkHolder
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.delay
import unnamed.EventDatabase
import unnamed.SdkConfig

/**
 * Background worker responsible for periodic batch uploads.
 *
 * Implements a [CoroutineWorker] to handle periodic batch uploads
 * using WorkManager.
 */
class UploadWorker(
    /** Application context for resource access */
    appContext: Context,
    /** Worker parameters for WorkManager configuration */
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Executes the background upload work.
     *
     * Initializes context, waits 10 seconds, and triggers batch uploads.
     *
     * @return Work completion status
     */
    override suspend fun doWork(): ListenableWorker.Result {
        try {

            // Initialize context from WorkManager's application context
            if (SdkConfig.appContextRef.get() == null) {
                // The context is only replaced once the weak reference has been cleared, so a live
                // one is kept.
                SdkConfig.appContextRef = WeakReference(applicationContext);
            }

            // Initialize EventDatabase using WorkManager context
            if (SdkConfig.eventDatabase == null) {
                // Created here when nothing else has set it, so the upload still has a database to
                // read events from.
                SdkConfig.eventDatabase = EventDatabase(Objects.requireNonNull(applicationContext), null)
            }

            // Initialize BatchManager's EventStore using WorkManager context
            if (BatchManager.eventStore == null) {
                // Must run after the database step above, otherwise the store would be assigned
                // null.
                BatchManager.eventStore = SdkConfig.eventDatabase
            }

            // Initialize Holder SDK if needed
            if (SdkHolder.sdk == null || SdkHolder.clientConfig == null) {
                SdkHolder.initialize()
            }

            // Wait for 10 seconds before attempting to start upload
            delay(10000L)

            // Attempt to start batch upload
            val isUploadStarted = BatchManager.start("Background worker", null) as Boolean
            // A null or non-Boolean start result fails the cast and falls into the catch below.
            return if (!isUploadStarted) ListenableWorker.Result.b() else ListenableWorker.Result.c()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including the initialisation steps, returns the same status as a
            // refused upload start.
            return ListenableWorker.Result.b()
        }
    }


}
