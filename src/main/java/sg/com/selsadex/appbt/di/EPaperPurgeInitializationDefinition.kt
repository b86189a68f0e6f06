/*
 * Koin definition that wires EPaperPurgeInitializationImpl to one Purger, looked up under the
 * qualifier named "epaperPurger14days" and not by type alone.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class EPaperPurgeInitializationDefinition: Lambda<sg.com.selsadex.appbt.views.login.usecase.impl.EPaperPurgeInitializationImpl>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.views.login.usecase.impl.EPaperPurgeInitializationImpl>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.views.login.usecase.impl.EPaperPurgeInitializationImpl {
        return sg.com.selsadex.appbt.views.login.usecase.impl.EPaperPurgeInitializationImpl(
            scope.get<sg.com.selsadex.main.Purger>(
        named("epaperPurger14days")
      )
        )
    }

    companion object {
        val instance: EPaperPurgeInitializationDefinition = EPaperPurgeInitializationDefinition()
    }
}
