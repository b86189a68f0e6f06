/*
 * Checks that the remote config provider parses the IAP product JSON stored under a given key. The
 * JSON is set as a Remote Config default, and the provider comes from the global Koin context.
 */
package sg.com.selsadex.appbt.domains.firebase.remoteconfig

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.model.IAPProductConfig

@RunWith(RobolectricTestRunner::class)
class RemoteConfigProviderImplTest {
    @Test
    fun iapProductsComeFromTheRemoteConfigJson() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("in_app_purchase_products" to
            """{"iAPProductConfigs":[{"productId":"bt_monthly","productName":"Monthly"}]}"""))

        val products = GlobalContext.get().get<RemoteConfigProvider>()
            .getIAPProductsConfig(ApplicationProvider.getApplicationContext<Context>(), "in_app_purchase_products")

        // Puts an empty default back before asserting, so the JSON does not stay behind for later
        // tests even if the assertion fails.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("in_app_purchase_products" to ""))
        assertEquals(listOf(IAPProductConfig("bt_monthly", "Monthly")), products)
    }
}
