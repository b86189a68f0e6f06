/*
 * Passes lists of Koin modules to Koin's global load and unload calls, so modules can be added or
 * removed while the app runs.
 */
package sg.com.selsadex.podcast.di

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

object KoinInjector {
    fun loadModules(list: List<Module>) {
        loadKoinModules(list)
    }

    fun unloadModules(list: List<Module>) {
        unloadKoinModules(list)
    }
}
