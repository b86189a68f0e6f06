/*
 * Resolves a DeviceIdMigrationUseCase from Koin each time it is invoked, so the lookup can be
 * passed around as a plain Function0. A component with its own scope resolves from that scope; any
 * other component resolves from the Koin root scope, with the stored qualifier and parameters.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.usecase.DeviceIdMigrationUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AuthChannelImplSpecialInjectDeviceIdMigration(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? = if (component is KoinScopeComponent) {
        component.scope
    } else {
        component.getKoin().scopeRegistry.rootScope
    }.get<DeviceIdMigrationUseCase>(DeviceIdMigrationUseCase::class, qualifier, parameters)
}
