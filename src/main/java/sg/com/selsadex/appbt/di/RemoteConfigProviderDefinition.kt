/*
 * Registers one shared RemoteConfigProvider that wraps the result of createRemoteConfig().
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProviderImpl

internal val RemoteConfigProviderDefinition: Module.() -> Unit = {
  single<RemoteConfigProvider> {
    // The RemoteConfigManager definition makes its own separate createRemoteConfig() call, so the
    // two singletons are each built from a distinct call.
    RemoteConfigProviderImpl(
        firebaseRemoteConfig = createRemoteConfig()
    )
  }
}
