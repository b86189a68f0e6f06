package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

/** Follows the realtime database's feature flags and realtime remote config. */
interface RealtimeDbManager {
    fun getFeaturesEnableConfig()
    fun setupRealtimeRemoteConfig()
}
