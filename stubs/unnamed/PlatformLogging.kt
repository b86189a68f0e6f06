// Stand-in for the MoEngage SDK's platform logging internals (vendor SDK, not served; renamed classes
// under unnamed): the log dispatcher, its adapters, the Logcat logger and the level serializer.
package unnamed

import android.util.Log
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.concurrent.CopyOnWriteArraySet

/** Receives the log lines that pass the dispatcher. */
interface LogAdapter {
    fun isLoggable(level: PlatformLogLevel): Boolean
    fun log(level: PlatformLogLevel, message: String, throwable: Throwable?)
}

/** Hands each line to its adapters, and to Logcat while Logcat logging is on. */
open class LogDispatcher(private val tag: String = "MoEngage") {
    private val adapters = CopyOnWriteArraySet<LogAdapter>()

    @Volatile private var logcatEnabled = false
    @Volatile private var logcatMinLevel: PlatformLogLevel = PlatformLogLevel.INFO

    fun addAdapter(adapter: LogAdapter) { adapters.add(adapter) }

    fun removeAdapter(adapter: LogAdapter) { adapters.remove(adapter) }

    fun updateLogcatAdapterStatus(
        isLoggingEnabled: Boolean,
        canDisablePriority: Boolean,
        disablePriority: PlatformLogLevel = PlatformLogLevel.INFO,
        isVerboseLoggingEnabled: Boolean,
    ) {
        logcatEnabled = isLoggingEnabled
        logcatMinLevel = when {
            isVerboseLoggingEnabled -> PlatformLogLevel.VERBOSE
            canDisablePriority -> disablePriority
            else -> PlatformLogLevel.INFO
        }
    }

    fun print(level: PlatformLogLevel, throwable: Throwable?, formatMessage: () -> Any?, message: () -> Any?) {
        val wanted = adapters.filter { it.isLoggable(level) }
        val toLogcat = logcatEnabled && level >= logcatMinLevel
        if (wanted.isEmpty() && !toLogcat) return
        val extra = formatMessage()
        val text = message().toString() + if (extra is Collection<*> && extra.isEmpty() || extra == null) "" else " $extra"
        wanted.forEach { it.log(level, text, throwable) }
        if (toLogcat) Log.println(androidPriority(level), tag, text + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
    }

    private fun androidPriority(level: PlatformLogLevel): Int = Log.VERBOSE + level.level.coerceIn(0, 5)
}

/** The process-wide dispatcher for lines not tied to an SDK instance. */
object LogcatLogger : LogDispatcher() {
    fun updateLogcatAdapterStatus(loggingEnabled: Boolean, canDisablePriority: Boolean, verboseLoggingEnabled: Boolean) =
        updateLogcatAdapterStatus(loggingEnabled, canDisablePriority, PlatformLogLevel.INFO, verboseLoggingEnabled)
}

object PlatformLogLevelSerializer : KSerializer<PlatformLogLevel> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlatformLogLevel", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: PlatformLogLevel) = encoder.encodeInt(value.level)
    override fun deserialize(decoder: Decoder): PlatformLogLevel = PlatformLogLevel.levelFromIndex(decoder.decodeInt())
}
