/*
 * Zero-argument provider that fetches IstanaArActivityLauncher from the Koin scope of the given
 * component whenever it is invoked. The qualifier and parameters given at construction are reused
 * unchanged for every lookup.
 */
package sg.com.selsadex.istanaar.splash

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.istanaar.IstanaArActivityLauncher

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArSplashActivityIstanaArActivityLauncherInjection(private val componentCallbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) :
    Lambda<IstanaArActivityLauncher>(0), Function0<IstanaArActivityLauncher> {
    override fun invoke(): IstanaArActivityLauncher {
        return componentCallbacks.getKoinScope()
            .get(IstanaArActivityLauncher::class, qualifier, parameters)
    }
}
