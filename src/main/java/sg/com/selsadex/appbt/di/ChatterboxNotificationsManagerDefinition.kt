/*
 * Koin definition that builds a NotificationsManager: invoke takes the Application and the
 * SharedPreferences bound in the scope, passes both to NotificationsManager.Builder, turns on
 * chatterboxNotification, then builds.
 */
package sg.com.selsadex.appbt.di

import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.pushnotification.firebase.util.NotificationsManager

internal class ChatterboxNotificationsManagerDefinition: Lambda<NotificationsManager>(2), Function2<Scope, ParametersHolder, NotificationsManager>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationsManager {
        // chatterboxNotification is chained before build so the setting is part of the manager
        // that build returns.
        return NotificationsManager.Builder(
            scope.androidApplication(),
    scope.get<android.content.SharedPreferences>()
        ).chatterboxNotification()
     .build()
    }

    companion object {
        val instance: ChatterboxNotificationsManagerDefinition = ChatterboxNotificationsManagerDefinition()
    }
}
