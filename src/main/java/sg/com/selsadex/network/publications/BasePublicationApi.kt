/*
 * Turns each PublicationsApiInterface call into a request on one Retrofit ArticleApiService, built
 * per instance from the given base URL and OkHttp client. Concrete subclasses supply
 * publicationName, which most methods pass as the first service argument, so the same request code
 * serves each publication. Results come back as RxJava Singles, mostly unchanged from the service;
 * getTodayWidget and getSearchResultByKeyword reshape the response with map before returning it.
 */
package sg.com.selsadex.network.publications

import io.reactivex.Single
import okhttp3.OkHttpClient
import sg.com.selsadex.network.api.ArticleApiService
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.PrayerTimeResponse
import sg.com.selsadex.network.model.SearchAutoCompleteResponse
import sg.com.selsadex.network.model.SearchCategoryResponse
import sg.com.selsadex.network.model.SectionFeedResponse
import sg.com.selsadex.network.model.SectionResponse
import sg.com.selsadex.network.model.TodayWidgetResponse
import sg.com.selsadex.network.model.toTodayWidgetResponse
import sg.com.selsadex.network.util.NetworkUtil

/**
 * Base Publication API providing functionality to the corresponsing publication API service.
 *
 * @param baseUrl - URL to the base API
 * @param okHttpClient - Publication's OkHttp Client used for the API calls
 *
 * */
abstract class BasePublicationApi(baseUrl: String, okHttpClient: OkHttpClient) :
    PublicationsApiInterface {

    /**
     * Built once during construction and shared by every method below.
     */
    private val apiService = NetworkUtil
            .getRetrofit(baseUrl, okHttpClient)
            .create(ArticleApiService::class.java)

    /**
     * Only read when a method runs, never while the base class builds apiService, so a subclass
     * can supply it with a plain override.
     */
    abstract val publicationName: String

    override fun getCardsResponse(region: Region?, subscribed: Boolean): Single<CardsResponse> {
        // Sends the region's value, or null when no region is given, as the default argument is.
        return apiService.getCards(publicationName, region?.value, subscribed)
    }

    override fun getArticleDetail(articleId: String): Single<ArticleDetailResponse> {
        return apiService.getArticleDetail(publicationName, articleId)
    }

    /**
     * This overload omits hasSectionTitle; the overload further down forwards that flag too.
     */
    override fun getSectionFeed(sectionCode: String, page: String, subscribed: Boolean): Single<SectionFeedResponse> {
        return apiService.getSectionFeed(publicationName, sectionCode, page, subscribed)
    }

    override fun getTodayWidget(feedType: String): Single<List<TodayWidgetResponse>> {
        // A response whose data is null yields an empty list rather than an error; each remaining
        // entry is converted with toTodayWidgetResponse.
        return apiService.getTodayWidget(publicationName, feedType).map { response ->
            response.data.orEmpty().map { it.toTodayWidgetResponse() }
        }
    }

    override fun getSections(): Single<SectionResponse> {
        return apiService.getSections(publicationName)
    }

    override fun getSectionFeed(sectionCode: String, hasSectionTitle: Boolean, page: String, subscribed: Boolean): Single<SectionFeedResponse> {
        return apiService.getSectionFeed(publicationName, sectionCode, hasSectionTitle, page, subscribed)
    }

    override fun getSectionFeedByFullPath(fullPath: String, hasSectionTitle: Boolean, page: String, playlist: String?): Single<SectionFeedResponse> {
        // Neither publicationName nor hasSectionTitle is forwarded here; the request depends only
        // on the full path, the page and the optional playlist.
        return apiService.getSectionFeedByFullPath(fullPath, page, playlist)
    }

    override fun getAuthorDetail(authorId: String, page: String, subscribed: Boolean): Single<CardsResponse> {
        return apiService.getAuthorDetail(publicationName, authorId, page, subscribed)
    }

    override fun getFeedByTagName(tagname: String, page: String, subscribed: Boolean): Single<CardsResponse> {
        return apiService.getSearchResultByTagName(publicationName, tagname, page, subscribed)
    }

    override fun getSearchCategories(subscribed: Boolean): Single<SearchCategoryResponse> {
        return apiService.getSearchCategories(publicationName, subscribed)
    }

    override fun getSearchAutoComplete(searchTerm: String, subscribed: Boolean): Single<SearchAutoCompleteResponse> {
        return apiService.getSearchAutoComplete(publicationName, searchTerm, subscribed)
    }

    override fun getSearchResultByKeyword(searchTerm: String, order: String, page: String, subscribed: Boolean): Single<CardsResponse> {
        // The service returns a Retrofit Response wrapper, and map unwraps its body. If body() is
        // null, as for an unsuccessful HTTP status, RxJava rejects the null and the Single fails
        // with a NullPointerException.
        return apiService.getSearchResultByKeyword(publicationName, searchTerm, order, page, subscribed)
                .map { it.body() }
    }

    override fun getPrayerTime(): Single<PrayerTimeResponse> {
        return apiService.getPrayerTime(publicationName)
    }

    /**
     * Returns the same SectionResponse type as getSections.
     */
    override fun getMultimediaSections(): Single<SectionResponse> {
        return apiService.getMultimediaSections(publicationName)
    }

}
