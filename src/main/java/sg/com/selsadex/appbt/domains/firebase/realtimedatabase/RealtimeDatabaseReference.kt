/*
 * Abstracts a database location to which child-event listeners can be attached.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

interface RealtimeDatabaseReference {
    fun addChildEventListener(listener: RealtimeChildEventListener)
}
