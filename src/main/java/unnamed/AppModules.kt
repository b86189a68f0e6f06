package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin modules of the engagement plugin. */
object AppModules {
    fun koinModules(): List<Module> = listOf(module { single { MoEngageInitializer } })
}
