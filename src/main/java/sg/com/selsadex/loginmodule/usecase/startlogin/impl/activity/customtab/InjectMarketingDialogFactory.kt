/*
 * Lazy provider that resolves a MarketingDialogFactory from the Koin scope of the given component
 * each time it is invoked.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.loginmodule.dialogs.marketing.MarketingDialogFactory

@OptIn(KoinInternalApi::class)
internal class InjectMarketingDialogFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<MarketingDialogFactory> {
    override fun invoke(): MarketingDialogFactory {
        val scope = callbacks.getKoinScope()
        // A null qualifier and null parameters ask Koin for the unqualified definition with no
        // injected parameters.
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
