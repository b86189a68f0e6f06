package sg.com.selsadex.appbt.domains.firebase.remoteconfig

/** The app's remote config timings: how long fetched values are reused, and the fetch timeout. */
class RemoteConfig {
    class Builder(
        val availableCacheLifeTimeSeconds: Long = 3600L,
        val connectionTimeoutSeconds: Long = 60L
    )
}
