/*
 * Declares the Retrofit endpoints for the home cards, today widget, article, section, author, tag,
 * search and prayer-time feeds. Each call returns an RxJava Single that emits one parsed response.
 * The paths have no leading slash, so Retrofit resolves them against its base URL, and most of
 * them take the publication as their first segment. Kotlin default arguments let callers leave out
 * optional queries such as region, sectionTitle and playlist.
 */
package sg.com.selsadex.network.api

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import sg.com.selsadex.network.model.PrayerTimeResponse
import sg.com.selsadex.network.model.SearchAutoCompleteResponse
import sg.com.selsadex.network.model.SearchCategoryResponse
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.internal.DataResponse
import sg.com.selsadex.network.model.SectionFeedResponse
import sg.com.selsadex.network.model.SectionResponse
import sg.com.selsadex.network.model.internal.TodayWidgetServerResponse

interface ArticleApiService {

    /**
     * Retrofit leaves a null region out of the URL. The subscribed flag is sent as the text true
     * or false.
     */
    @GET("feed/home/{publication}")
    fun getCards(
        @Path("publication") publication: String,
        @Query("region") region: String? = null,
        @Query("subscribed") subscribed: Boolean = false
    ): Single<CardsResponse>

    /**
     * The payload is wrapped in DataResponse and holds a list of TodayWidgetServerResponse items,
     * one per widget entry the server returns for the given feedType.
     */
    @GET("feed/today-widget/{publication}")
    fun getTodayWidget(
        @Path("publication") publication: String,
        @Query("feedType") feedType: String
    ): Single<DataResponse<List<TodayWidgetServerResponse>>>

    @GET("feed/article/{publication}/{articleId}")
    fun getArticleDetail(
        @Path("publication") publication: String,
        @Path("articleId") articleId: String
    ): Single<ArticleDetailResponse>

    /**
     * Sends the section as a query parameter. The overload below puts the section code in the path
     * instead.
     */
    @GET("feed/section/{publication}")
    fun getSectionFeed(
        @Path("publication") publication: String,
        @Query("section") section: String,
        @Query("page") page: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<SectionFeedResponse>

    /**
     * isSectionTitle is sent under the query name sectionTitle and defaults to false. Because that
     * default sits before page, callers that skip it must pass page and subscribed by name.
     */
    @GET("feed/section/{publication}/{sectionCode}")
    fun getSectionFeed(
        @Path("publication") publication: String,
        @Path("sectionCode") sectionCode: String,
        @Query("sectionTitle") isSectionTitle: Boolean = false,
        @Query("page") page: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<SectionFeedResponse>

    /**
     * With encoded = true, slashes in fullPath are not escaped, so a whole multi-segment path can
     * be passed in one string. A null playlistCode is left out of the query.
     */
    @GET("{fullPath}")
    fun getSectionFeedByFullPath(
        @Path(value = "fullPath", encoded = true) fullPath: String,
        @Query("page") page: String,
        @Query("playlist") playlistCode: String? = null
    ): Single<SectionFeedResponse>

    @GET("feed/sections/{publication}")
    fun getSections(
        @Path("publication") publication: String
    ): Single<SectionResponse>

    @GET("feed/sections/{publication}/multimedia")
    fun getMultimediaSections(
        @Path("publication") publication: String
    ): Single<SectionResponse>

    @GET("search/author/{publication}/{authorId}")
    fun getAuthorDetail(
        @Path("publication") publication: String,
        @Path("authorId") authorId: String,
        @Query("page") page: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<CardsResponse>

    /**
     * The tag name goes into the URL path, so Retrofit percent-encodes any spaces or reserved
     * characters in it.
     */
    @GET("search/tagname/{publication}/{tagname}")
    fun getSearchResultByTagName(
        @Path("publication") publication: String,
        @Path("tagname") tagName: String,
        @Query("page") page: String,
        @Query("subscribed") subscribed: Boolean

    ): Single<CardsResponse>

    /**
     * Wrapped in Response, unlike the other calls here. A non-2xx reply still reaches the caller
     * with its status code and error body, instead of ending the Single with an error.
     */
    @GET("feed/search/{publication}")
    fun getSearchResultByKeyword(
        @Path("publication") publication: String,
        @Query("searchTerm") searchTerm: String,
        @Query("order") sortBy: String,
        @Query("page") page: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<Response<CardsResponse>>

    @GET("feed/search/{publication}/autocomplete")
    fun getSearchAutoComplete(
        @Path("publication") publication: String,
        @Query("searchTerm") term: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<SearchAutoCompleteResponse>

    @GET("feed/search/{publication}/discover")
    fun getSearchCategories(
        @Path("publication") publication: String,
        @Query("subscribed") subscribed: Boolean
    ): Single<SearchCategoryResponse>

    @GET("feed/special_section/{publication}/prayertime")
    fun getPrayerTime(
        @Path("publication") publication: String
    ): Single<PrayerTimeResponse>
}
