package sg.com.selsadex.platform.android.epaper

import android.app.Application
import android.content.Context
import coil.imageLoader
import java.util.Date
import org.koin.java.KoinJavaComponent
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.repo.MissingDataException
import sg.com.selsadex.platform.android.epaper.repo.retrofitimpl.PaperBoyCoverRepoRetrofitImpl
import unnamed.ApiConfig
import unnamed.CacheInterceptor
import unnamed.CoverDao
import unnamed.CoverRepo
import unnamed.CoverResult
import unnamed.EpaperSetup
import unnamed.Issue2
import unnamed.IssueInfo
import unnamed.IssueRepository
import unnamed.IssueUrlResult
import unnamed.Mapper
import unnamed.NetworkUtil
import unnamed.StringUtils

class PaperBoy(
    private val context: Context,
    private var coverRepo: CoverRepo? = null,
    private val issueRepo: IssueRepository? = null
) {
    private val config = ApiConfig()
    /**
     * An injected repository always wins; the default one is built only on first access and then
     * reused.
     */
    private val issueRepoLazy: IssueRepository by lazy {
        issueRepo ?: PaperBoyIssueRepositoryImpl(context)
    }

    /**
     * Applies [mapper] to the current [ApiConfig] and passes the updated config to the cover repository.
     */
    fun configure(mapper: Mapper<ApiConfig>) = apply {
        mapper(config)
        // Every configure call pushes the updated config to the cover repository, creating that
        // repository first if none exists yet.
        getCoverRepo().updateConfig(config)
    }

    suspend fun prefetchCover(issueId: String) {
        issueRepoLazy.prefetchCover(issueId)
    }

    /**
     * Maps the given issue infos of [publication] to issues.
     */
    suspend fun fetchIssuesForPublications(
        issueInfo: List<IssueInfo?>,
        publication: Publication
    ): List<Issue2> =
        issueRepoLazy.fetchIssues(issueInfo, publication)

    suspend fun fetchIssueUrl(name: String, number: Int, date: Date): IssueUrlResult {
        return if (NetworkUtil.isConnected(context)) {
            getCoverRepo().getIssueUrl2(name, number)
        } else {
            // Offline: look the issue up among the locally known publications
            val issue = getIssueRepo().getPublications().firstOrNull {
                // Both the parsed date and the name must match; a publication with no date never
                // matches.
                it.date?.parseToDate(FormatPattern.YearMonthDay) == date &&
                    StringUtils.equalsIgnoreCase(it.name, name, true)
            }
            issue?.url?.let {
                IssueUrlResult.Success(it)
            } ?: IssueUrlResult.Failure(
                MissingDataException("Unable to download the issue, please check internet connection")
            )
        }
    }

    /**
     * baseUrl is checked before apiKey, so when both are empty only the baseUrl failure is
     * returned, and neither failure reaches the repository.
     */
    suspend fun downloadIssue(issueId: String) = if (config.baseUrl.isEmpty()) {
        CoverResult.Failure(MissingDataException("PaperBoyConfig.baseUrl cannot be empty"))
    } else if (config.apiKey.isEmpty()) {
        CoverResult.Failure(MissingDataException("PaperBoyConfig.apiKey cannot be empty"))
    } else {
        getCoverRepo().getArchives2(issueId, context)
    }

    suspend fun getPublications() = getIssueRepo().getPublications()

    suspend fun refreshIssues(issues: List<Issue2>) = getIssueRepo().refreshIssues(issues)

    /**
     * The first call with no injected repository needs a CoverDao in the Koin root scope; the new
     * instance is stored in coverRepo and reused afterwards.
     */
    fun getCoverRepo(): CoverRepo = coverRepo ?: PaperBoyCoverRepoRetrofitImpl(
        config,
        CacheInterceptor(),
        dao = KoinJavaComponent.getKoin()
            .scopeRegistry.rootScope
            .get<CoverDao>(),
        imageLoader = context.imageLoader
    ).also { coverRepo = it }

    fun getIssueRepo() = issueRepoLazy

    fun init(application: Application) = EpaperSetup.initialize(application)

    fun openIssueReader(context: Context, issueId: String, issueUrl: String) {
        // The issue is marked completed in DownloadTracker before the reader opens.
        DownloadTracker.markCompleted(issueId)
        getIssueRepo().openIssueReader(context, issueId, issueUrl)
    }

    fun removeIssue(issueId: String) {
        getIssueRepo().removeIssue(issueId)
    }
}
