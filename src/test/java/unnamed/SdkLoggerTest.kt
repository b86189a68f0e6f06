/*
 * Covers how raw int levels map to PlatformLogLevel, and the path of a line from an SdkLogger
 * through its LogDispatcher to the adapters added to it. Captured records each line it receives,
 * as a level and message pair.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkLoggerTest {

    private class Captured : LogAdapter {
        val lines = mutableListOf<Pair<PlatformLogLevel, String>>()
        /**
         * Only INFO and above pass this check, so the level-1 line is expected not to arrive while
         * ERROR and WARN do.
         */
        override fun isLoggable(level: PlatformLogLevel) = level >= PlatformLogLevel.INFO
        override fun log(level: PlatformLogLevel, message: String, throwable: Throwable?) {
            lines.add(level to message)
        }
    }

    @Test
    fun rawLevelsMapToPlatformLevelsAndUnknownFallsBackToVerbose() {
        assertEquals(PlatformLogLevel.ERROR, PlatformLogLevel.levelFromIndex(4))
        // 42 matches no level, so the fallback VERBOSE is expected.
        assertEquals(PlatformLogLevel.VERBOSE, PlatformLogLevel.levelFromIndex(42))
        assertTrue(PlatformLogLevel.WARN < PlatformLogLevel.ERROR)
    }

    @Test
    fun instanceLoggerSendsLinesThroughItsDispatcherAdapters() {
        val adapter = Captured()
        val logger = object : SdkLogger(LogDispatcher()) {}
        logger.addAdapter(adapter)
        logger.log(level = 4) { "failed" }
        logger.log(level = 1) { "debug dropped" }
        // print is given no level, and the expected WARN entry shows it logs at warn.
        logger.print { "default is warn" }
        logger.removeAdapter(adapter)
        // After removeAdapter this line must not reach the adapter, so the list ends with the WARN
        // entry.
        logger.print { "after removal" }
        assertEquals(listOf(PlatformLogLevel.ERROR to "failed", PlatformLogLevel.WARN to "default is warn"), adapter.lines)
    }
}
