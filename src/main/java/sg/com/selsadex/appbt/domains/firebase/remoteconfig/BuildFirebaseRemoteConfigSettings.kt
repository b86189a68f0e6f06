/*
 * Copies the cache lifetime and connection timeout from a RemoteConfig.Builder onto a Firebase
 * Remote Config settings builder, acting as a (FirebaseRemoteConfigSettings.Builder) -> Unit
 * function.
 */
package sg.com.selsadex.appbt.domains.firebase.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal class BuildFirebaseRemoteConfigSettings(
    private val builder: RemoteConfig.Builder,
) : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        with(settings) {
            setMinimumFetchIntervalInSeconds(builder.availableCacheLifeTimeSeconds)
            setFetchTimeoutInSeconds(builder.connectionTimeoutSeconds)
        }
    }
}
