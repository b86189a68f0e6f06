/*
 * Records what TimberLogger sends to Timber in a FakeTimberTree that is planted when the test
 * instance is built and uprooted after each test, so trees do not pile up in Timber's global list.
 */
package sg.com.selsadex.platform.android.commonutil.androidlogger

import android.util.Log
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import sg.com.selsadex.platform.android.commonutil.androidlogger.testing.FakeTimberTree
import timber.log.Timber

class TimberLoggerTest {
    private val tree = FakeTimberTree().also { Timber.plant(it) }

    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun aTagAppliesToTheNextMessageOnly() {
        val logger: AndroidLogger = TimberLogger()
        logger.withTag("Net").info("Loaded %d items", 3)
        // No withTag before this call, so the tag is expected to be null.
        logger.error(IllegalStateException("boom"), "Failed")

        assertEquals(
            listOf(
                FakeTimberTree.FakeLog(Log.INFO, "Net", "Loaded 3 items"),
                FakeTimberTree.FakeLog(Log.ERROR, null, "Failed", IllegalStateException("boom")),
            ),
            tree.fakeLogs.toList(),
        )
    }
}
