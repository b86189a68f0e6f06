/*
 * Runs CableCarImpl against a local AnalyticsServer started from stub data, with a CableCarConfig
 * whose key and secret match the server's. The test sets a user id and waits until
 * SegmentoDataStorageImpl has stored it. It then tracks one custom action and waits for the server
 * to record an event. Finally it checks the event's content, the segments that sendEvent returns,
 * and that no error reached the handler.
 */
package sg.com.selsadex.platform.android.cablecar

import androidx.test.core.app.ApplicationProvider
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.AnalyticsServer
import sg.com.selsadex.platform.android.cablecar.segmento.storage.SegmentoDataStorageImpl
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger

/** CableCar against the local Neuron/Segmento replacement. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsServerCableCarTest {
    private val server = AnalyticsServer(Paths.get("stubs/servers/data/analytics"), "neuron-key", "segmento-secret")
        .apply { start() }

    @After
    fun tearDown() = server.stop()

    @Test
    fun eventsReachNeuronAndSignedSegmentsComeBack() = runBlocking {
        val errors = mutableListOf<Throwable>()
        // Errors go into a list instead of being thrown, so the final check can prove that none
        // happened.
        val cableCar = CableCarImpl(ApplicationProvider.getApplicationContext(), TimberLogger(), { errors += it })
            .withConfig(CableCarConfig("neuron-key", "bt", server.neuronUrl(), server.segmentoUrl(), true, "segmento-secret"))

        cableCar.setUserId("u-1001")
        // Waits up to about two seconds, 100 passes of 20 ms, for the user id to be stored before
        // tracking starts.
        repeat(100) { if (SegmentoDataStorageImpl(ApplicationProvider.getApplicationContext()).readUserId() != "u-1001") Thread.sleep(20) }
        cableCar.track(CableCarEvent.CustomAction, mapOf("clickCategory" to "share"))
        repeat(100) { if (server.events().isEmpty()) Thread.sleep(20) }

        assertEquals("share", server.events().single().getAsJsonArray("browserEvents")[0].asJsonObject["clickCategory"].asString)
        assertEquals(listOf("business", "finance", "premium-reader"), cableCar.sendEvent())
        assertEquals(emptyList<Throwable>(), errors)
    }
}
