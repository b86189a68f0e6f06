package sg.com.selsadex.appbt.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.BuildFirebaseRemoteConfigSettings
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfig

/** The remote config that RemoteConfigManager and RemoteConfigProvider read, with the app's fetch settings. */
fun createRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance().apply {
    setConfigSettingsAsync(
        FirebaseRemoteConfigSettings.Builder().also(BuildFirebaseRemoteConfigSettings(RemoteConfig.Builder())).build()
    )
}
