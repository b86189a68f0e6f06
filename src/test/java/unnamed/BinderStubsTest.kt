/*
 * Tests the binder glue for custom tabs and the notification side channel inside one process.
 * Parcels are built by hand and pushed through transact on the stub, and a local Binder plays the
 * remote end for the proxy. RecordingCallback turns each dispatched call into a string, so both
 * the call order and the unmarshalled arguments can be checked.
 */
package unnamed

import android.app.Notification
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BinderStubsTest {
    /**
     * Only the calls the tests drive record anything. getVersion returns 7 so the version
     * transaction has a known value to read back.
     */
    private class RecordingCallback : ICustomTabsCallback.Stub() {
        val calls = mutableListOf<String>()
        override fun onExtraCallback(callbackName: String?, extras: Bundle?) { calls += "extra:$callbackName:${extras?.getString("k")}" }
        override fun onWarmup(bundle: Bundle?) { calls += "warmup" }
        override fun onSizeChanged(top: Int, left: Int, bundle: Bundle?) { calls += "size:$top,$left" }
        override fun onUnminimized(bundle: Bundle?) { calls += "unminimized" }
        override fun onMinimized(bundle: Bundle?) { calls += "minimized" }
        override fun getVersion(): Int = 7
        override fun onExtraCallbackWithResult(callbackName: String?, extras: Bundle?): Bundle? = null
        override fun onLayoutChanged(left: Int, top: Int, right: Int, bottom: Int, height: Int, extras: Bundle?) {}
        override fun onMessageChannelReady(extras: Bundle?) {}
        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {}
        override fun onPostMessage(message: String?, extras: Bundle?) {}
        override fun onRelationshipResult(relation: Int, requestedOrigin: Uri?, result: Boolean, extras: Bundle?) {}
    }

    /**
     * Writes the interface token first when one is given, then the arguments. It rewinds data so
     * the stub reads from the start, and rewinds reply so the caller does too. transact must
     * return true, meaning the code was handled. The reply is returned unrecycled for the caller
     * to read.
     */
    private fun transact(stub: Binder, code: Int, token: String?, write: Parcel.() -> Unit = {}): Parcel {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        token?.let { data.writeInterfaceToken(it) }
        data.write()
        data.setDataPosition(0)
        assertTrue(stub.transact(code, data, reply, 0))
        reply.setDataPosition(0)
        data.recycle()
        return reply
    }

    @Test
    fun customTabsStubDispatchesTransactionsToTheCallback() {
        val stub = RecordingCallback()
        // Code 3 carries a string and a typed Bundle. The stub must unmarshal both, which yields
        // extra:cb:v.
        transact(stub, 3, ICustomTabsCallback.DESCRIPTOR) {
            writeString("cb")
            writeTypedObject(Bundle().apply { putString("k", "v") }, 0)
        }
        // Code 8 carries two ints and a null typed Bundle, expected to reach onSizeChanged as top
        // 10 and left 20.
        transact(stub, 8, ICustomTabsCallback.DESCRIPTOR) {
            writeInt(10)
            writeInt(20)
            writeTypedObject(null as Bundle?, 0)
        }
        // readException consumes the reply's status header, so the following readInt lands on
        // getVersion's 7.
        val reply = transact(stub, 16777215, ICustomTabsCallback.DESCRIPTOR)
        reply.readException()
        assertEquals(7, reply.readInt())
        assertEquals(listOf("extra:cb:v", "size:10,20"), stub.calls)
    }

    @Test
    fun customTabsStubRefusesAWrongInterfaceToken() {
        val stub = RecordingCallback()
        val data = Parcel.obtain()
        data.writeInterfaceToken("other.Interface")
        data.setDataPosition(0)
        // The assertion holds whether the stub throws SecurityException or returns: a foreign
        // token must not let the call reach the callback, checked by the absence of warmup.
        try {
            stub.transact(9, data, Parcel.obtain(), 0)
        } catch (expected: SecurityException) {
        }
        assertFalse(stub.calls.contains("warmup"))
    }

    @Test
    fun sideChannelProxyWritesAOneWayPostNotification() {
        val received = mutableListOf<String>()
        val remote = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(NotificationSideChannel.DESCRIPTOR)
                received += "$code/$flags:${data.readString()}:${data.readInt()}:${data.readString()}"
                return true
            }
        }
        // remote has no local interface attached, so asInterface wraps it in the proxy, whose
        // calls arrive in remote's onTransact.
        val channel = NotificationSideChannel.Stub.asInterface(remote)
        channel.postNotification("pkg", 3, "tag", Notification())
        // 1/1 is code 1 and flags 1, the IBinder one-way flag. It is followed by package, id and
        // tag in write order; the Notification written after them is not read here.
        assertEquals(listOf("1/1:pkg:3:tag"), received)
    }
}
