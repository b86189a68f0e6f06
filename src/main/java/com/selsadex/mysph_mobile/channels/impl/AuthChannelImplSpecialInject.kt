/*
 * Resolves a LoginManagerUseCase from Koin on each call, using the component's own scope when it
 * is a KoinScopeComponent and the root scope otherwise, with the given qualifier and parameters.
 */
package com.selsadex.mysph_mobile.channels.impl

import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
private class AuthChannelImplSpecialInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> LoginManagerUseCase? {
    override fun invoke(): LoginManagerUseCase? {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // Nothing is cached, so each invoke repeats the lookup in the chosen scope.
        return scope.get(
            clazz = LoginManagerUseCase::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
