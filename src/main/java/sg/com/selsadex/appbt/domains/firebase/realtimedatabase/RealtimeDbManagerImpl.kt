/*
 * Subscribes to two database nodes and copies their children into in-memory config holders.
 * getFeaturesEnableConfig feeds a node of Boolean flags into configProvider.
 * setupRealtimeRemoteConfig feeds another node of values of any type into
 * realtimeRemoteConfigProvider, then registers the CSS sync callback with it. Additions and
 * changes overwrite the entry for the child's key, removals delete it, and moves and cancellation
 * leave the stored config as it is.
 */
package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.RealtimeRemoteConfigProvider
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.realtimeremoteconfig.SyncCSSRealtimeRemoteConfigChangeCallback

class RealtimeDbManagerImpl(
    private val database: RealtimeDb,
    private val configProvider: RealtimeDbConfigProvider,
    private val realtimeRemoteConfigProvider: RealtimeRemoteConfigProvider,
    private val syncCSSRemoteConfigChangeCallback: SyncCSSRealtimeRemoteConfigChangeCallback
) : RealtimeDbManager {

    override fun getFeaturesEnableConfig() {
        database.getReference("features-enable-config")
            .addChildEventListener(object : RealtimeChildEventListener {

                override fun onChildAdded(key: String?, value: Any?, previousChildName: String?) {
                    // Both casts throw if the child has a null key or a non-Boolean value, so
                    // every child under this node must hold a Boolean.
                    configProvider.setFeatureEnableConfig(key as String, value as Boolean)
                }

                override fun onChildChanged(key: String?, value: Any?, previousChildName: String?) {
                    configProvider.setFeatureEnableConfig(key as String, value as Boolean)
                }

                override fun onChildRemoved(key: String?, value: Any?) {
                    configProvider.removeFeatureEnableConfig(key as String)
                }

                override fun onChildMoved(key: String?, value: Any?, previousChildName: String?) {

                }

                override fun onCancelled(ex: Throwable) {

                }
            })
    }

    override fun setupRealtimeRemoteConfig() {
        database.getReference(RealtimeRemoteConfigProvider.FEATURE_REALTIME_REMOTE_CONFIG)
            .addChildEventListener(object : RealtimeChildEventListener {

                override fun onChildAdded(key: String?, value: Any?, previousChildName: String?) {
                    // A null key is skipped, and the value is stored without a cast, whatever its
                    // type.
                    key?.apply {
                        realtimeRemoteConfigProvider.setConfig(this, value)
                    }
                }

                override fun onChildChanged(key: String?, value: Any?, previousChildName: String?) {
                    key?.apply {
                        realtimeRemoteConfigProvider.setConfig(this, value)
                    }
                }

                override fun onChildRemoved(key: String?, value: Any?) {
                    key?.apply {
                        realtimeRemoteConfigProvider.removeConfig(this)
                    }
                }

                override fun onChildMoved(key: String?, value: Any?, previousChildName: String?) { }

                override fun onCancelled(ex: Throwable) { }
            })
        // The callback is registered after the listener is attached. The provider ignores a
        // callback already in its list, and it is not notified of removals.
        realtimeRemoteConfigProvider.addRemoteConfigChangeCallback(syncCSSRemoteConfigChangeCallback)
    }
}
