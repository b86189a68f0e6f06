/*
 * Captures Timber output with a planted tree that records each entry as "tag:message". It then
 * checks what PrebidInitListener logs on success, reached through PrebidManager.init, and on
 * failure with and without an error. The tree is uprooted after each test so that records and
 * planted trees do not carry over into other tests.
 */
package sg.com.selsadex.moduleads

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.prebid.mobile.api.exceptions.InitError
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.moduleads.listener.PrebidInitListener
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class PrebidInitListenerTest {
    private val logs = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logs.add("$tag:$message")
        }
    }

    @After
    fun tearDown() = Timber.uproot(tree)

    @Test
    fun prebidStartLogsItsResult() {
        Timber.plant(tree)
        // Exactly one success line, tagged PrebidInitListener, is expected by the time init
        // returns.
        PrebidManager.init(ApplicationProvider.getApplicationContext<Context>(), "acc-1", "http://127.0.0.1:8080/openrtb2/auction")
        assertEquals(listOf("PrebidInitListener:Init successfully"), logs)
    }

    @Test
    fun failureLogsTheErrorOrAFixedText() {
        Timber.plant(tree)
        PrebidInitListener().onSdkFailedToInit(InitError("no host"))
        PrebidInitListener().onSdkFailedToInit(null)
        // A failure logs the error's message; with a null error it logs the fixed text Init
        // failed.
        assertEquals(listOf("PrebidInitListener:no host", "PrebidInitListener:Init failed"), logs)
    }
}
