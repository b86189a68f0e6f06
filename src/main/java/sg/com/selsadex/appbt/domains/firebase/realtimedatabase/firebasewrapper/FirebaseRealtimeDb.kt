package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.firebasewrapper

import com.google.firebase.database.FirebaseDatabase
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDatabaseReference
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDb

/**
 * Firebase-backed RealtimeDb.
 */
class FirebaseRealtimeDb(private val database: FirebaseDatabase) : RealtimeDb {
    override fun getReference(path: String): RealtimeDatabaseReference =
        FirebaseDatabaseReferenceWrapper(database.getReference(path))
}
