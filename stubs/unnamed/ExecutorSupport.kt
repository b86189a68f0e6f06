// Stand-in for the MoEngage SDK's executor internals (vendor SDK, not served; renamed classes under
// unnamed) used by ExecutorProvider: pool types, thread factory, scheduler.
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

enum class ExecutorServiceType { CACHED, FIXED, SCHEDULED }

object ThreadFactories {
    /** Names threads "MoEngage_<name>_<n>" so crash tracking can tell SDK threads apart. */
    fun create(name: String?): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, "MoEngage_${name ?: "SDK"}_${count.incrementAndGet()}") }
    }
}

object ExecutorLog {
    fun log(message: String, value: Any?) {
        SdkLogger.print(PlatformLogLevel.ERROR) { message + value }
    }
}

interface Scheduler {
    fun schedule(delayMillis: Long, task: Runnable)
    fun shutdown()
}

class ExecutorDispatcher : Scheduler {
    private val service: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(ThreadFactories.create("Scheduler"))
    override fun schedule(delayMillis: Long, task: Runnable) {
        service.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
    }
    override fun shutdown() = service.shutdown()
}
