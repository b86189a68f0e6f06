package sg.com.selsadex.appbt.di

import org.koin.core.module.Module
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.BaseConnectedDevicesViewModel

/**
 * Registers the base type as a root-scope factory, so only a lookup by
 * BaseConnectedDevicesViewModel itself finds it.
 */
internal object ConnectedDevicesModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory { BaseConnectedDevicesViewModel(get()) }
    }
}
