package sg.com.selsadex.platform.android.mysph.login.usecases

import android.hardware.biometrics.BiometricManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatus
import sg.com.selsadex.platform.android.mysph.login.storage.BiometricEnrollmentStatusImpl

@RunWith(RobolectricTestRunner::class)
class ShouldPromptBiometricEnrollmentTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun promptOnlyWhileNeverAskedAndBiometricsCanAuthenticate() = runBlocking {
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val status = BiometricEnrollmentStatusImpl(context)
        status.saveEnrollmentStatus(BiometricEnrollmentStatus.Status.NOT_REQUESTED)
        val usecase = ShouldPromptBiometricEnrollment(status, BiometricHelper(context, TimberLogger()))

        assertTrue(usecase.execute())
        status.saveEnrollmentStatus(BiometricEnrollmentStatus.Status.USER_NOT_ALLOWED)
        assertFalse(usecase.execute())
    }
}
