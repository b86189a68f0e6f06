package sg.com.selsadex.platform.android.mysph.login

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationCallback
import sg.com.selsadex.platform.android.mysph.login.storage.legacy.MigrationHandler
import sg.com.selsadex.platform.android.mysph.login.storage.upgrade.UpgradeHandler

@RunWith(RobolectricTestRunner::class)
class LegacyStorageMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun readingTheLoginRecordsTheMoveToIdpf() = runBlocking {
        val manager = LoginManagerImpl(
            context,
            LoginConfig(backendServiceRoute = BackendServiceRoute.IDPF("https://idpf.example/", "key"),
                environment = Environment.PROD, defaultLoginFlowConfig = LoginFlowConfig()),
            TimberLogger(),
        )

        manager.getLoginData()

        assertEquals(UpgradeHandler.UpgradeStatus.BAAS_TO_IDPF, UpgradeHandler(TimberLogger()).getStatus(context))
    }

    @Test
    fun aLegacyLoginMovesOnlyIntoAnEmptyStore() = runBlocking {
        val storage = CredentialStorageImpl(context).apply { clearData() }
        val outcomes = mutableListOf<String>()
        fun legacy(token: String) = object : MigrationCallback {
            override fun toLoginData() = LoginData(token = token, sessionId = "s1")
            override fun onSuccess() { outcomes += "moved" }
            override fun onSkipped() { outcomes += "skipped" }
        }

        MigrationHandler().migrateToDatastore(storage, legacy("legacy-jwt"), TimberLogger())
        MigrationHandler().migrateToDatastore(storage, legacy("other-jwt"), TimberLogger())

        assertEquals(listOf("moved", "skipped"), outcomes)
        assertEquals("legacy-jwt", storage.getData()!!.token)
    }
}
