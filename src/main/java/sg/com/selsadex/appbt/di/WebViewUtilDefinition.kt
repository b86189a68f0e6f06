/*
 * Registers one shared WebViewUtil built from the remote and realtime config providers resolved
 * from the container.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.utils.WebViewUtil

internal val WebViewUtilDefinition: Module.() -> Unit = {
  single {
    WebViewUtil(
        remoteConfigProvider = get(),
        realtimeRemoteConfigProvider = get()
    )
  }
}
