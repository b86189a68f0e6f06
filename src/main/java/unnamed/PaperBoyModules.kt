/*
 * Supplies two Koin modules. dataModule holds one Room database and derives the CoverDao from it.
 * createDialogModule binds DialogRepository to a Retrofit client that posts URL-shortening
 * requests with an API key header. The BFF base URL and key are fixed when the module is created.
 */
package unnamed

import androidx.room.Room
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import sg.com.selsadex.platform.android.epaper.data.api.ShortenUrlRequest
import sg.com.selsadex.platform.android.epaper.data.api.ShortenUrlResponse
import sg.com.selsadex.platform.android.epaper.database.EPaperDatabase
import sg.com.selsadex.platform.android.epaper.share.DialogRepository

/** The e-paper's Koin modules: its cover database, and the share dialog's URL shortener on the BFF. */
object PaperBoyModules {
    val dataModule: Module = module {
        single<EPaperDatabase> {
            // The database file name is fixed; changing it would make Room open a different, empty
            // database file.
            Room.databaseBuilder(androidContext(), EPaperDatabase::class.java, "epaper-db").build()
        }
        // The DAO comes from the single database above, so every injection shares one database
        // instance.
        single<CoverDao> { get<EPaperDatabase>().paperBoyIssueDao() }
    }

    fun createDialogModule(bffBaseUrl: String, bffApiKey: String): Module = module {
        // A single resolves once, so one repository and one Retrofit client serve every share
        // dialog.
        single<DialogRepository> { BffDialogRepository(bffBaseUrl, bffApiKey) }
    }

    private interface ShortenUrlService {
        @POST("shorten")
        suspend fun shorten(@Header("x-api-key") apiKey: String, @Body request: ShortenUrlRequest): ShortenUrlResponse
    }

    private class BffDialogRepository(baseUrl: String, private val apiKey: String) : DialogRepository {
        /**
         * Retrofit rejects a base URL with a path that does not end in a slash, and the relative
         * "shorten" path is appended to it; ignoreUnknownKeys lets the response carry fields that
         * ShortenUrlResponse lacks.
         */
        private val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(ShortenUrlService::class.java)

        /**
         * runCatching turns network, HTTP and parsing failures into a failed Result instead of a
         * throw, so callers must check the Result.
         */
        override suspend fun shortenUrl(publicationName: String, url: String, date: String): Result<String> = runCatching {
            service.shorten(apiKey, ShortenUrlRequest(targetUrl = url, date = date, platform = "android")).shortUrl
        }
    }
}
