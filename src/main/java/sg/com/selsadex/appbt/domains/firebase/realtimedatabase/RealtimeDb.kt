package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

/** The realtime database, reached by node path. */
interface RealtimeDb {
    fun getReference(path: String): RealtimeDatabaseReference
}
