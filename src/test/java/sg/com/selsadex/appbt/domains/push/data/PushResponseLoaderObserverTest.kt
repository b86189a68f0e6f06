/*
 * Calls the push response observer's onSuccess directly and records each state that reaches the
 * view through a real PushApiActionObserver on a LiveData. Each test idles Robolectric's main
 * looper after onSuccess, so values delivered on the main thread arrive before the states are
 * read.
 */
package sg.com.selsadex.appbt.domains.push.data

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.network.model.push.PushApiActionType
import sg.com.selsadex.network.model.push.PushResponse

@RunWith(RobolectricTestRunner::class)
class PushResponseLoaderObserverTest {
    private val states = mutableListOf<PushApiActionView.State>()
    /**
     * observeForever needs no lifecycle owner, so the view stays attached for the whole test.
     */
    private val liveData = MutableLiveData<PushApiAction>().apply {
        observeForever(PushApiActionObserver(object : PushApiActionView {
            override fun changeState(state: PushApiActionView.State) { states += state }
        }))
    }
    private val observer = PushResponseLoaderObserver(liveData)

    @Test
    fun aSyncedTokenReachesTheView() {
        observer.onSuccess(PushResponse(status = 200, type = PushApiActionType.SyncTokenAdd, token = "token-1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PushApiActionView.State.SyncedTokenAdded("token-1")), states)
    }

    @Test
    fun anHttpErrorBecomesAnError() {
        // Status 500 comes in through onSuccess, yet the view must get an Error whose message
        // contains the status code.
        observer.onSuccess(PushResponse(status = 500, type = PushApiActionType.SyncTokenAdd, token = "token-1"))
        shadowOf(Looper.getMainLooper()).idle()
        val error = states.single() as PushApiActionView.State.Error
        assertTrue(error.ex.message!!.contains("500"))
    }
}
