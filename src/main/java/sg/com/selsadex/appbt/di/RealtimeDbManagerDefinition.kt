/*
 * Registers one shared RealtimeDbManager backed by RealtimeDbManagerImpl.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbManager
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbManagerImpl

internal val RealtimeDbManagerDefinition: Module.() -> Unit = {
  single<RealtimeDbManager> {
    // All four arguments are resolved by type, so each needs exactly one matching unqualified
    // definition in the container.
    RealtimeDbManagerImpl(
        database = get(),
        configProvider = get(),
        realtimeRemoteConfigProvider = get(),
        syncCSSRemoteConfigChangeCallback = get()
    )
  }
}
