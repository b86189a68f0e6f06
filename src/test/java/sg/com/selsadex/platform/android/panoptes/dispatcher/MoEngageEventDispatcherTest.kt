package sg.com.selsadex.platform.android.panoptes.dispatcher

import androidx.test.core.app.ApplicationProvider
import com.moengage.core.SdkFacadeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey
import unnamed.CoreServicesImpl

@RunWith(RobolectricTestRunner::class)
class MoEngageEventDispatcherTest {
    private val dispatcher = MoEngageEventDispatcher.create(
        ApplicationProvider.getApplicationContext(), TimberLogger(), "test", {},
        CoroutineScope(Dispatchers.IO), CoreServicesImpl(TimberLogger()),
    )

    @Test
    fun anotherVisitorIsIdentifiedOnlyAfterTheFirstIsLoggedOut() = runBlocking {
        SdkFacadeState.reset()

        dispatcher.dispatchEvent("screen_view", mapOf(InternalPayloadKey.VisitorId.value to "first"))
        dispatcher.dispatchEvent("screen_view", mapOf(InternalPayloadKey.VisitorId.value to "second"))

        val identityCalls = SdkFacadeState.calls.map { it.first }.filter { it == "identifyUser" || it == "logoutUser" }
        assertEquals(listOf("identifyUser", "logoutUser", "identifyUser"), identityCalls)
        assertEquals("second", SdkFacadeState.identities["uid"])
    }

    @Test(expected = IllegalArgumentException::class)
    fun anUnknownEventNameIsRejected() = runBlocking {
        dispatcher.dispatchEvent("page_flip", emptyMap())
    }
}
