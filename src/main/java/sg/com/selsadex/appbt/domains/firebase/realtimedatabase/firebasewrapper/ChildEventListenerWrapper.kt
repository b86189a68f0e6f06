/*
 * Adapts the platform's ChildEventListener to RealtimeChildEventListener by unpacking each
 * DataSnapshot into its key and value. Each platform event is forwarded to the matching method of
 * the wrapped listener, so code behind the interface never handles platform snapshot or error
 * types.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.firebasewrapper

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeChildEventListener

class ChildEventListenerWrapper(private val listener: RealtimeChildEventListener) : ChildEventListener {
    override fun onCancelled(error: DatabaseError) {
        // The database error is converted to an exception, so the listener only needs to handle a
        // Throwable.
        listener.onCancelled(error.toException())
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        listener.onChildAdded(snapshot.key, snapshot.value, previousChildName)
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
        listener.onChildChanged(snapshot.key, snapshot.value, previousChildName)
    }

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
        listener.onChildMoved(snapshot.key, snapshot.value, previousChildName)
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {
        // Removal events carry no previous sibling name, so only the key and value are passed on.
        listener.onChildRemoved(snapshot.key, snapshot.value)
    }
}
