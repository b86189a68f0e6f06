package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

/** Child events of a realtime database node, as plain keys and values. */
interface RealtimeChildEventListener {
    fun onChildAdded(key: String?, value: Any?, previousChildName: String?)
    fun onChildChanged(key: String?, value: Any?, previousChildName: String?)
    fun onChildRemoved(key: String?, value: Any?)
    fun onChildMoved(key: String?, value: Any?, previousChildName: String?)
    fun onCancelled(ex: Throwable)
}
