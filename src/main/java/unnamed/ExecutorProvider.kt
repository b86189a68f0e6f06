/*
 * Provides one shared ExecutorService and Scheduler for the process, each built lazily on first
 * access and then reused. The executor's pool kind is chosen from a local type value, and its
 * threads come from a factory created with a null name.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorProvider {
    val executorService: ExecutorService by lazy {
        createExecutorService()
    }

    private fun createExecutorService(): ExecutorService {
        val name: String? = null
        val executorServiceType = ExecutorServiceType.CACHED
        val factory = ThreadFactories.create(name)


        val executorService: ExecutorService? =  if (executorServiceType == ExecutorServiceType.CACHED) {
            // A cached pool starts threads on demand and reuses idle ones, with no fixed upper
            // limit.
            Executors.newCachedThreadPool(factory)
        } else if (executorServiceType == ExecutorServiceType.FIXED) {
            Executors.newFixedThreadPool(Int.MAX_VALUE, factory)
        } else if (executorServiceType == ExecutorServiceType.SCHEDULED) {
            Executors.newScheduledThreadPool(Int.MAX_VALUE, factory);
        }
        else {
            ExecutorLog.log("Unsupported ExecutorServiceType: ", executorServiceType)
            null
        }


        return executorService as ExecutorService
    }

    val scheduler: Scheduler by lazy {
        createDispatcher()
    }

    private fun createDispatcher(): ExecutorDispatcher {
        return ExecutorDispatcher()
    }
}
