/*
 * Fetches newspaper cover archives and issue URLs through a Retrofit service, and keeps a local
 * copy of the covers. getArchives reads from the cover database when the device is offline and
 * from the API when it is online. After a successful remote fetch, a background job downloads each
 * cover image, saves it as a PNG and writes the rows to the database, so later offline calls can
 * read them. The Retrofit service and its OkHttp client are built from the current ApiConfig and
 * rebuilt on updateConfig.
 */
package sg.com.selsadex.platform.android.epaper.repo.retrofitimpl

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import java.io.IOException
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.format
import sg.com.selsadex.platform.android.epaper.repo.DecodingException
import sg.com.selsadex.platform.android.epaper.repo.InputOutputException
import sg.com.selsadex.platform.android.epaper.repo.MissingDataException
import sg.com.selsadex.platform.android.epaper.repo.NetworkException
import unnamed.ApiConfig
import unnamed.CacheInterceptor
import unnamed.CoverDao
import unnamed.CoverRepo
import unnamed.CoverResult
import unnamed.EpaperResponseUtils
import unnamed.EpaperUtils
import unnamed.IssueUrlResult
import com.tortalin.android.util.NetworkUtil
import sg.com.selsadex.platform.android.epaper.database.IssueDao
import unnamed.CrashReporter
import unnamed.CoverItem
import coil.request.ImageRequest

class PaperBoyCoverRepoRetrofitImpl(
    private var config: ApiConfig,
    private val cacheInterceptor: CacheInterceptor,
    private val injectedService: PaperBoyApiService? = null,
    private val coverDao: CoverDao,
    private val imageLoader: ImageLoader
) : CoverRepo, KoinComponent {

    // Internal scope for fire-and-forget work (saving covers into the database),
    // independent of the calling coroutine.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Must be declared before apiService: that property's initializer calls createOkHttpClient,
     * which derives its builder from this field.
     */
    private var httpClient = OkHttpClient()
    /**
     * Null when createApiService fails; every API call then sees a null response and returns an
     * error result instead of throwing.
     */
    var apiService: PaperBoyApiService? =
        injectedService ?: createApiService(config)
        private set

    /**
     * Decoding failures from either path become DecodingException and I/O failures become
     * InputOutputException, so callers get an error result rather than an exception.
     */
    override suspend fun getArchives(publicationCode: String, context: Context): CoverResult {
        return try {
            if (!NetworkUtil.isOnline(context)) {
                getLocalArchives(publicationCode = publicationCode)
            } else {
                getRemoteArchives(publicationCode = publicationCode, context = context)
            }
        } catch (e: SerializationException) {
            CoverResult.Error(DecodingException("Error when decoding JSON: ${e.message}"))
        } catch (e: IllegalArgumentException) {
            CoverResult.Error(DecodingException("Error when decoding JSON: ${e.message}"))
        } catch (e: IOException) {
            CoverResult.Error(InputOutputException("Error when calling getArchives() API: ${e.message}"))
        }
    }

    override fun updateConfig(newConfig: ApiConfig) {
        // Must be assigned before createApiService runs, because that method reads the base URL
        // from this field, not from its argument.
        config = newConfig
        apiService = createApiService(newConfig)
    }

    override suspend fun getIssueUrl(issueId: String, assetType: Int): IssueUrlResult {
        return try {
            val response = apiService?.getIssueUrl(
                token = config.apiKey,
                issueId = issueId,
                assetType = assetType
            )
            // A null service or response fails this check and falls to the else branch, which
            // yields "Error code: null, null" with a null code.
            if (response?.code == 200) {
                val id = response.responseData?.issue?.id
                val issueUrl = response.responseData?.issue?.issueUrl
                if (id != null && issueUrl != null) {
                    IssueUrlResult.Success(id, issueUrl)
                } else {
                    IssueUrlResult.Error(MissingDataException("Missing data in response."))
                }
            } else {
                IssueUrlResult.Error(NetworkException("Error code: ${response?.code}, ${response?.message}", response?.code))
            }
        } catch (e: IOException) {
            IssueUrlResult.Error(InputOutputException("Error when calling getIssueUrl() API: ${e.message}"))
        } catch (e: HttpException) {
            // For 401 the message comes from the response's error body; for other HTTP codes the
            // exception's own message is used.
            if (e.code() == 401) {
                val errorBody = e.response()?.errorBody()
                val errorMessage = EpaperResponseUtils.extractErrorMessage(errorBody)
                IssueUrlResult.Error(NetworkException(errorMessage, e.code()))
            } else {
                IssueUrlResult.Error(NetworkException(e.message(), e.code()))
            }
        }
    }

    private suspend fun getLocalArchives(
        publicationCode: String
    ): CoverResult {
        // first() takes only the current snapshot of the observed flow and stops collecting.
        val currentList = coverDao.observeIssues(publicationCode).first()

        val localArchives = currentList?.let {
            EpaperUtils.toLocalList(it)
        } ?: listOf()

        // Keeps one cover per date: the entry whose url compares greatest. For example, three rows
        // sharing a date collapse to one. Groups are never empty, so mapNotNull only unwraps the
        // result.
        val latestByDate = localArchives
            .groupBy { it.date }
            .mapNotNull { (_, entries) ->
                entries.maxWithOrNull(compareBy { it.url })
            }

        // Newest dates first, capped at 14 covers.
        val sorted = latestByDate
            .sortedByDescending { it.date }
            .take(14)

        return CoverResult.Success(sorted)
    }

    private suspend fun getRemoteArchives(
        publicationCode: String,
        context: Context
    ): CoverResult {
        return try {
            val res = apiService?.getArchives(
                    token = config.apiKey,
                    appId = publicationCode
                )
            if (res?.code == 200) {
                // An HTTP 200 with no responseData is reported as missing data, not as success.
                val responseData = res.responseData ?: return CoverResult.Error(
                    MissingDataException("ResponseData is null")
                )
                val coverItems = EpaperResponseUtils.parseIssues(responseData.issues)
                // Fire and forget DB save
                scope.launch {
                    runCatching {
                         saveCoverImagesIntoDatabase(coverItems, context, publicationCode)
                    }.onFailure { e ->
                         CrashReporter.logError("Failed to save cover images for $publicationCode", e)
                    }
                }
                CoverResult.Success(coverItems)
            } else {
                CoverResult.Error(NetworkException("Error code: ${res?.code}, ${res?.message}", res?.code))
            }
        } catch (e: IOException) {
            CoverResult.Error(InputOutputException("Error when calling getArchives() API: ${e.message}"))
        } catch (e: HttpException) {
            if (e.code() == 401) {
                val errorBody = e.response()?.errorBody()
                val errorMessage = EpaperResponseUtils.extractErrorMessage(errorBody)
                CoverResult.Error(NetworkException(errorMessage, e.code()))
            } else {
                CoverResult.Error(NetworkException(e.message(), e.code()))
            }
        }
    }

    private suspend fun saveCoverImagesIntoDatabase(
        list: List<CoverItem>,
        context: Context,
        publicationCode: String
    ) {
        val remoteModels = list.map {
            // Hardware bitmaps are disabled so the decoded image is an ordinary bitmap whose
            // pixels can be written out as a PNG.
            val req = ImageRequest.Builder(context)
                .data(it.url)
                .allowHardware(false)
                .build()

            // Each image is loaded one after another, since execute suspends inside map.
            val result = imageLoader.execute(req).drawable
            // If the load gives no BitmapDrawable, thumb is null, no file is written and the
            // stored path is blank.
            val thumb = (result as? BitmapDrawable)?.bitmap

            val formattedDate = it.date.format(
                formatPattern = FormatPattern.YearMonthDay,
                timeZone = TimeZone.getDefault()
            )
            // Example: an item with id 42 gets the file name "<formatted date>_42.png". The date
            // is formatted in the device's default time zone.
            val fileName = "${formattedDate}_${it.id}.png"
            val thumbPath = thumb?.let { bm ->
                EpaperUtils.saveBitmapAsPng(bm, context, fileName, publicationCode)
            } ?: ""
            EpaperUtils.toRemoteModel(it, publicationCode, thumbPath)
        }
        coverDao.insertIssues(remoteModels)
        // Trimming runs after the insert, so the new rows are counted when old issues beyond
        // IssueDao.CACHE_SIZE are removed.
        coverDao.deleteOldIssues(publicationCode, IssueDao.CACHE_SIZE)
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun createApiService(config: ApiConfig): PaperBoyApiService? {
        return try {
            val contentType = "application/json".toMediaType()
            val json = Json {
                // Response fields not declared in the models are skipped instead of failing
                // decoding.
                ignoreUnknownKeys = true
            }
            val client = createOkHttpClient(config)
            // Retrofit throws IllegalArgumentException for an unusable base URL; it is logged and
            // the service becomes null.
            val retrofit = Retrofit.Builder()
                .baseUrl(this.config.baseUrl)
                .client(client)
                .addConverterFactory(json.asConverterFactory(contentType))
                .build()
            retrofit.create(PaperBoyApiService::class.java)
        } catch (e: IllegalArgumentException) {
            CrashReporter.logError("Error when initializing PaperBoyApiService: ${e.message}", e)
            null
        }
    }

    private fun createOkHttpClient(config: ApiConfig): OkHttpClient {
        // Starting from the previous client reuses its settings. Interceptors and cache carried
        // over from the last build are cleared so they don't pile up across updateConfig calls.
        val builder = httpClient.newBuilder().apply {
            interceptors().clear()
            cache(null)
        }
        if (config.cache != null) {
            builder.cache(config.cache)
        }
        // Config interceptors are added before cacheInterceptor, so they run first;
        // cacheInterceptor is only added when a cache is configured.
        config.interceptors.forEach {
            builder.addInterceptor(it)
        }
        if (config.cache != null) {
            builder.addInterceptor(cacheInterceptor)
        }
        // Stored so the next rebuild starts from this client.
        httpClient = builder.build()
        return httpClient
    }
}
