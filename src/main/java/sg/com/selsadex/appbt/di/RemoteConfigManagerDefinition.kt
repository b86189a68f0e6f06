/*
 * Registers one shared RemoteConfigManager that wraps the result of createRemoteConfig().
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManager
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManagerImpl

internal val RemoteConfigManagerDefinition: Module.() -> Unit = {
  single<RemoteConfigManager> {
    // This definition calls createRemoteConfig() itself instead of resolving it from the
    // container, so it gets the result of its own call.
    RemoteConfigManagerImpl(
      remoteConfig = createRemoteConfig()
    )
  }
}
