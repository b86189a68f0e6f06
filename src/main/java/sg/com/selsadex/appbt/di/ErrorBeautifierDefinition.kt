/*
 * Builds an ErrorBeautifier from the application context, which the scope supplies only if Koin
 * was started with an Android context.
 */
package sg.com.selsadex.appbt.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import sg.com.selsadex.appbt.domains.usecases.ErrorBeautifier

internal val ErrorBeautifierDefinition = { scope: Scope, holder: ParametersHolder ->
    ErrorBeautifier(scope.androidApplication())
}
