package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Same wiring as the push and deeplink analytics managers: FirebaseAnalytics by explicit type, the
 * second dependency inferred from the constructor.
 */
internal class OnBoardingAnalyticManagerDefinition: Lambda<sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager>(2), Function2<Scope, ParametersHolder, sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager>  {
    override fun invoke(p1: Scope, p2: ParametersHolder): sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager {
        return sg.com.selsadex.appbt.views.bnavigation.onboarding.OnBoardingAnalyticManager(
            p1.get<com.google.firebase.analytics.FirebaseAnalytics>(),
    p1.get()
        )
    }

    companion object {
        val instance: OnBoardingAnalyticManagerDefinition = OnBoardingAnalyticManagerDefinition()
    }
}
