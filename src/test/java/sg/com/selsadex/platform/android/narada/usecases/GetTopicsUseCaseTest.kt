package sg.com.selsadex.platform.android.narada.usecases

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiHandlerImpl
import sg.com.selsadex.platform.android.narada.core.backend.api.push.PushApiServiceClientImpl
import sg.com.selsadex.platform.android.narada.core.storage.autodownload.AutodownloadStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.settings.ConfigStorageImpl
import sg.com.selsadex.platform.android.narada.core.storage.topics.TopicsStorageImpl

@RunWith(RobolectricTestRunner::class)
class GetTopicsUseCaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val dir: File = Files.createTempDirectory("narada").toFile()
    private fun store(name: String) = PreferenceDataStoreFactory.create { File(dir, "$name.preferences_pb") }

    private fun useCase(server: MockWebServer): GetTopicsUseCase {
        val logger = DefaultAndroidLogger()
        val api = PushApiServiceClientImpl(server.url("/").toString(), "key-1", Interceptor { it.proceed(it.request()) })
        return GetTopicsUseCase(
            pushApiHandler = PushApiHandlerImpl(api.getOrCreateService()),
            topicsStorage = TopicsStorageImpl(context, store("topics")),
            autodownloadStorage = AutodownloadStorageImpl(context, logger, autodownloadDataStore = store("autodownload")),
            configStorage = ConfigStorageImpl(context, store("config")),
            publication = "bt",
            logger = logger,
            scope = CoroutineScope(Dispatchers.IO),
        )
    }

    private fun GetTopicsUseCase.fetch(): String = runBlocking {
        var outcome = ""
        getTopicsFromCacheOrFetch("device-1", "5.1", { outcome = "ok:" + it.editorial.joinToString { t -> t.code + "=" + t.value } }) { code, _ ->
            outcome = "error:$code"
        }
        outcome
    }

    @Test
    fun offlineBeforeAnyFetchReportsNoCache() {
        val server = MockWebServer().apply { start(); shutdown() }
        assertEquals("error:" + GetTopicsUseCase.CACHE_NOT_AVAILABLE, useCase(server).fetch())
    }

    @Test
    fun validatedCacheIsServedWithoutTheNetwork() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":200,"topics":{"editorial":[{"name":"Markets","code":"markets","value":"1"}],"autodownload":[],"config":[]}}"""))
        server.start()
        val useCase = useCase(server)
        assertEquals("ok:markets=1", useCase.fetch())
        server.shutdown()
        assertEquals("ok:markets=1", useCase.fetch())
        assertEquals(1, server.requestCount)
    }

    @Test
    fun serverErrorIsReportedWithItsCode() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(401))
        server.start()
        assertEquals("error:401", useCase(server).fetch())
        server.shutdown()
    }
}
