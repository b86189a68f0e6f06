package sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig

/** Told when a realtime remote config value is stored. */
interface RealtimeRemoteConfigChangeCallback {
    fun onConfigChange(provider: RealtimeRemoteConfigProvider, key: String)
}
