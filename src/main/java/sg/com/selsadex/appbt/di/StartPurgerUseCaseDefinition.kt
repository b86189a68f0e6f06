/*
 * Koin definition for StartPurgerUseCase that passes the Application plus two further dependencies
 * whose types Kotlin infers from the constructor.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StartPurgerUseCaseDefinition: Lambda<sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase {
        return sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase(
            scope.androidApplication(),
    scope.get(),
    scope.get()
        )
    }

    companion object {
        val instance: StartPurgerUseCaseDefinition = StartPurgerUseCaseDefinition()
    }
}
