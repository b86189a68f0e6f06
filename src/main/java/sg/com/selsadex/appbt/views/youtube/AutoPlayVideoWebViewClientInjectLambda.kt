/*
 * Supplies a DeepLinkUtils instance from Koin each time it is invoked, using the stored qualifier
 * and parameter factory. A component that owns a Koin scope resolves from that scope, and any
 * other component resolves from its Koin container.
 */
package sg.com.selsadex.appbt.views.youtube

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.appbt.utils.DeepLinkUtils

internal class AutoPlayVideoWebViewClientInjectLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DeepLinkUtils> {
    override operator fun invoke(): DeepLinkUtils =
        if (component is KoinScopeComponent) {
            component.scope.get(qualifier, parameters)
        } else {
            component.getKoin().get(qualifier, parameters)
        }
}
