/*
 * Wraps FirebaseRemoteConfig to fetch and activate values, either without feedback or reporting a
 * Boolean outcome to a callback. activateRemoteConfig only applies values that were already
 * fetched.
 */
package sg.com.selsadex.appbt.domains.firebase.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigManagerImpl(
    val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigManager {

    override fun fetchRemoteConfigWithCallback(callback: (Boolean) -> Unit) {
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener(
                callback
            )
            .addOnFailureListener {
                callback.invoke(false)
            }
    }

    override fun activateRemoteConfig() {
        remoteConfig.activate()
    }

    override fun fetchRemoteConfig() {
        remoteConfig.fetchAndActivate()
    }

}
