package sg.com.selsadex.appbt.di

import com.welredor.android.aaid.AaidAliasProvider
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.BuildConfig
import sg.com.selsadex.appbt.domains.DeviceIdStore
import sg.com.selsadex.appbt.utils.Utils

/**
 * Builds Welredor from the Application, two strings parsed by getUUIDFromString, and an AAID
 * alias provider.
 */
internal class WelredorDefinition: Lambda<com.welredor.android.Welredor>(2), Function2<Scope, ParametersHolder, com.welredor.android.Welredor>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.welredor.android.Welredor {
        return com.welredor.android.Welredor(
            scope.androidApplication(),
    // The workspace id and API key are not in the source (placeholders that no UUID parse
    // takes): nil ids stand in their place.
    Utils.getUUIDFromString("00000000-0000-0000-0000-000000000000"),
    Utils.getUUIDFromString("00000000-0000-0000-0000-000000000000"),
    listOf(AaidAliasProvider(scope.androidApplication()))
        ).also {
            // Developer mode follows the IS_DEV build flag.
            it.setDeveloperMode(BuildConfig.IS_DEV)
            // Identity is set once, at creation, from the device ID held by DeviceIdStore.
            it.setIdentity(scope.get<DeviceIdStore>().deviceId)
        }
    }

    companion object {
        val instance: WelredorDefinition = WelredorDefinition()
    }
}
