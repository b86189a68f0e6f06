/*
 * Thin wrapper that loads or unloads a list of Koin modules in the global Koin context.
 */
package sg.com.selsadex.pdfdirector.utils

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

object KoinInjector {
    fun loadModules(list: List<Module>) = loadKoinModules(list)
    fun unloadModules(list: List<Module>) = unloadKoinModules(list)

}
