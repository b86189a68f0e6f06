/*
 * Koin definition that makes OnBoardingAnalyticManager from FirebaseAnalytics and a second
 * dependency whose type is inferred from the constructor.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OnBoardingAnalyticManagerDefinition: Lambda<sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager {
        return sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager(
            scope.get<com.google.firebase.analytics.FirebaseAnalytics>(),
    scope.get()
        )
    }

    companion object {
        val instance: OnBoardingAnalyticManagerDefinition = OnBoardingAnalyticManagerDefinition()
    }
}
