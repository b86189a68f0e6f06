/*
 * Supplies an IAPLinkerUseCase from Koin whenever it is invoked as a no-argument function. The
 * result is typed as Any, so callers must cast it.
 */
package com.selsadex.flutter.flutter_sph_mobile.iap

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import com.selsadex.flutter.flutter_sph_mobile.usecase.IAPLinkerUseCase

/**
 * The opt-in is needed because the root-scope fallback reads Koin's internal scopeRegistry.
 */
@OptIn(KoinInternalApi::class)
class IapLinkerUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any {
        // 1) Prefer KoinScopeComponent’s own scope if available.
        // 2) Otherwise fall back to the root Koin scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }

        // Passes the qualifier and parameters fixed at construction on every call; the Koin
        // definition decides whether a new or a shared instance comes back.
        return scope.get(IAPLinkerUseCase::class, qualifier, parameters)
    }
}
