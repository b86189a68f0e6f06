/*
 * Zero-argument provider that resolves an ArDialogFactory from the Koin scope of the given
 * component on each invoke, passing on the optional qualifier and parameters. Whether the same
 * instance comes back depends on how Koin defines it.
 */
package sg.com.selsadex.istanaar.splash

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import sg.com.selsadex.istanaar.dialog.ArDialogFactory

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class ArSplashActivityArDialogFactoryInjection(private val componentCallbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<ParametersHolder>?) :
    Lambda<ArDialogFactory>(0), Function0<ArDialogFactory> {
    override fun invoke(): ArDialogFactory {
        return componentCallbacks.getKoinScope().get(ArDialogFactory::class, qualifier, parameters)
    }
}
