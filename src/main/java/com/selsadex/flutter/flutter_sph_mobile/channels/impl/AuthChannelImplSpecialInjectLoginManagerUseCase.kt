/*
 * Resolves a LoginManagerUseCase from Koin each time it is invoked. It first picks a scope, then
 * asks that scope for the instance using the stored qualifier and parameters.
 */
package com.selsadex.flutter.flutter_sph_mobile.channels.impl

import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
internal class AuthChannelImplSpecialInjectLoginManagerUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The scope is chosen again on every invoke, so each call resolves from whatever scope the
        // component exposes at that moment.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // The qualifier and parameters may both be null and are passed unchanged to the scope
        // lookup.
        return scope.get<LoginManagerUseCase>(
            LoginManagerUseCase::class,
            qualifier,
            parameters
        )
    }
}
