package sg.com.selsadex.appbt.domains.firebase.realtimedatabase

/** The feature flags of the realtime database's "features-enable-config" node, as last received. */
class RealtimeDbConfigProvider {
    private val featureEnableConfigs = mutableMapOf<String, Boolean>()

    fun setFeatureEnableConfig(key: String, value: Boolean) {
        featureEnableConfigs[key] = value
    }

    fun removeFeatureEnableConfig(key: String) {
        featureEnableConfigs.remove(key)
    }

    fun getFeatureEnableConfig(key: String, defaultValue: Boolean): Boolean =
        featureEnableConfigs[key] ?: defaultValue
}
