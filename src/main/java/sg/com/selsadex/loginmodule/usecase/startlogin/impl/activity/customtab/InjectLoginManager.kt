/*
 * Lazy provider that looks up the LoginManager in the Koin scope of the given component, using the
 * optional qualifier and parameter producer.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.activity.customtab

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.loginmodule.LoginManager

@OptIn(KoinInternalApi::class)
internal class InjectLoginManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<LoginManager> {
    override fun invoke(): LoginManager {
        // The scope is looked up on every call and nothing is cached here, so repeated calls get
        // whatever Koin's definition yields.
        val scope = callbacks.getKoinScope()
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
