/*
 * Adapts a FirebaseDatabase to RealtimeDb.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

import com.google.firebase.database.FirebaseDatabase
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.firebasewrapper.FirebaseDatabaseReferenceWrapper

/**
 * Firebase-backed RealtimeDb.
 */
class FirebaseDatabaseWrapper(private val database: FirebaseDatabase) : RealtimeDb {
    /**
     * Wraps each lookup in a new FirebaseDatabaseReferenceWrapper, so callers see only
     * RealtimeDatabaseReference.
     */
    override fun getReference(path: String): RealtimeDatabaseReference =
        FirebaseDatabaseReferenceWrapper(database.getReference(path))
}
