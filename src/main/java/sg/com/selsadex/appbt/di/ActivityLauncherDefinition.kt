/*
 * Builds an ActivityLauncherImpl for Koin, which calls invoke with the resolving scope and
 * parameters, though neither is read here.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncherImpl

internal class ActivityLauncherDefinition : Function2<Scope, ParametersHolder, ActivityLauncherImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityLauncherImpl {
        return ActivityLauncherImpl()
    }

    companion object {
        /**
         * A single shared object is enough because the definition holds no state.
         */
        val instance = ActivityLauncherDefinition()
    }
}
