/*
 * Zero-argument provider that resolves ArSplashView from the component's Koin scope each time it
 * is invoked, passing the optional qualifier and parameters straight to the lookup.
 */
package sg.com.selsadex.istanaar.splash

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArSplashActivityArSplashViewInjection(private val componentCallbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) :
    Lambda<ArSplashView>(0), Function0<ArSplashView> {
    override fun invoke(): ArSplashView {
        // If Koin has no matching definition, this lookup throws at invoke time.
        return componentCallbacks.getKoinScope().get(ArSplashView::class, qualifier, parameters)
    }
}
