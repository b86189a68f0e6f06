package sg.com.selsadex.appbt.domains.firebase.remoteconfig

/** Fetches and activates the remote config. */
interface RemoteConfigManager {
    fun fetchRemoteConfigWithCallback(callback: (Boolean) -> Unit)
    fun activateRemoteConfig()
    fun fetchRemoteConfig()
}
