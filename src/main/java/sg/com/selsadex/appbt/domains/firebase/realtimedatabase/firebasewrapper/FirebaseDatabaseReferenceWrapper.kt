/*
 * Implements RealtimeDatabaseReference on top of a platform DatabaseReference, wrapping each
 * listener before attaching it.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.firebasewrapper

import com.google.firebase.database.DatabaseReference
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeChildEventListener
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDatabaseReference

class FirebaseDatabaseReferenceWrapper(private val databaseReference: DatabaseReference) :
    RealtimeDatabaseReference {
    override fun addChildEventListener(listener: RealtimeChildEventListener) {
        // Each call creates a separate wrapper instance around the given listener.
        databaseReference.addChildEventListener(ChildEventListenerWrapper(listener))
    }
}
