/*
 * Reads the options provider class name from the app's manifest meta-data, builds that class by
 * reflection through its no-argument constructor, and checks that the cast options it gives name
 * the default receiver with DRM.
 */
package sg.com.selsadex.appbt.casting

import android.content.Context
import android.content.pm.PackageManager
import androidx.media3.cast.DefaultCastOptionsProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** CastingVM's CastContext reads its options from the provider the manifest names (Play services can't run here). */
@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {
    @Test
    fun theManifestNamesTheProviderOfTheDefaultReceiver() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // The !! makes the test fail with a NullPointerException, before any reflection, if the
        // manifest lacks the key.
        val provider = Class.forName(metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        assertEquals(DefaultCastOptionsProvider.APP_ID_DEFAULT_RECEIVER_WITH_DRM, provider.getCastOptions(context).receiverApplicationId)
    }
}
