/*
 * Runs a bounded download queue: `queue` stores a request, marks it QUEUE and calls `next`. `next`
 * reads the queued downloads on the IO context and starts jobs until `zeusConfig.concurrencyLimit`
 * is reached. Each running job is tracked in `mapJob` under its download id, and `cancel`,
 * `failed` and `completeAndNext` drop the id and call `next`, freeing a slot. `mapJob` is touched
 * from both main and IO coroutines, so every access is wrapped in `synchronized(mapJob)`.
 */
package sg.com.selsadex.download.main.downloaders

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.com.selsadex.download.data.repo.download.DownloadRepo
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.exceptions.TerminateException
import sg.com.selsadex.download.domains.listeners.INetwork
import sg.com.selsadex.download.main.downloaders.handlers.ListenerHandler
import sg.com.selsadex.download.main.downloaders.listener.DownloadOnCompletion
import sg.com.selsadex.download.models.Download
import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.models.ZeusConfig
import sg.com.selsadex.download.utils.CoroutineContextProvider

class TaskManager(private val network: INetwork,
                  private val zeusConfig: ZeusConfig,
                  private val downloadRepo: DownloadRepo,
                  private val listenerHandler: ListenerHandler,
                  private val contextProvider: CoroutineContextProvider = CoroutineContextProvider()
){

    private val scope: CoroutineScope = CoroutineScope(contextProvider.main)
    private val mapJob: HashMap<String, Job> = hashMapOf()

    private fun executeDownload(download: Download): Job {
        // The job starts lazily so that `next` can put it in `mapJob` and attach its completion
        // handler before it runs; otherwise a task failing at once would find no entry at the
        // check below.
        val job = CoroutineScope(contextProvider.io).launch(start = CoroutineStart.LAZY, block = {
            try{
                DownloadTask(network, downloadRepo, listenerHandler).execute(this, download)
            } catch (ex: Exception){
                // Failure is reported only while the id is still tracked; `cancel` removes the id
                // before cancelling, so its `TerminateException` is not reported as a failure.
                if(synchronized(mapJob) { mapJob.containsKey(download.id) }) failed(download.id, ex)
            }
        })
        return job
    }

    fun cancel(downloadId: String){
        synchronized(mapJob) { mapJob.remove(downloadId) }?.cancel(TerminateException())
        CoroutineScope(contextProvider.io).launch(block = {
            CancelTask(downloadRepo).execute(downloadId)
            listenerHandler.cancel(downloadId)
            next()
        })
    }

    fun completeAndNext(downloadId: String){
        synchronized(mapJob) { mapJob.remove(downloadId) }
        next()
    }

    /**
     * `FailedTask` runs on the caller's thread before `next` looks for another download.
     */
    fun failed(downloadId: String, ex: Throwable){
        synchronized(mapJob) { mapJob.remove(downloadId) }
        FailedTask(downloadRepo, listenerHandler).execute(downloadId, ex)
        next()
    }

    fun next(){
        scope.launch(contextProvider.main, block = {
            val deffered = async(contextProvider.io) { downloadRepo.getQueues() }
            val queues: List<Download> = deffered.await()
            queues.forEach {
                // Stop starting new downloads once the concurrency limit is reached
                if (synchronized(mapJob) { mapJob.size } >= zeusConfig.concurrencyLimit) return@launch
                // `getQueues` may return downloads that are already running, so tracked ids are
                // skipped rather than started twice.
                if (!synchronized(mapJob) { mapJob.containsKey(it.id) }) {
                    val job: Job = executeDownload(it)
                    synchronized(mapJob) { mapJob.set(it.id, job) }
                    job.invokeOnCompletion(DownloadOnCompletion(this@TaskManager, it.id))
                    job.start()
                }
            }
        })
    }

    fun queue(request: Request){
        scope.launch(contextProvider.main, block = {
            withContext(contextProvider.io){
                try{
                    RequestTask(downloadRepo).execute(request)
                    // The state becomes QUEUE only after `RequestTask` succeeds; if it throws, the
                    // request is marked FAILED and `next` is not called.
                    downloadRepo.updateState(request.id, STATE.QUEUE)
                    listenerHandler.update(request.id, STATE.QUEUE)
                    next()
                } catch(ex: Exception){
                    downloadRepo.updateState(request.id, STATE.FAILED)
                    listenerHandler.error(request.id, ex)
                }
            }
        })
    }

    fun resume(){
        CoroutineScope(contextProvider.io).launch(block = {
            val downloadIds: List<String> = try{
                // The keys are copied under the lock, so `ResumeTask` gets a fixed list that later
                // map changes do not affect.
                synchronized(mapJob) { mapJob.keys.toList() }
            } catch (ex: Exception){
                listOf()
            }
            ResumeTask(downloadRepo, listenerHandler).execute(downloadIds)
            next()
        })
    }
}
