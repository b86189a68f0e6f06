package sg.com.selsadex.network.publications

import io.reactivex.Single
import sg.com.selsadex.network.model.ArticleDetailResponse
import sg.com.selsadex.network.model.CardsResponse
import sg.com.selsadex.network.model.PrayerTimeResponse
import sg.com.selsadex.network.model.SearchAutoCompleteResponse
import sg.com.selsadex.network.model.SearchCategoryResponse
import sg.com.selsadex.network.model.SectionFeedResponse
import sg.com.selsadex.network.model.SectionResponse
import sg.com.selsadex.network.model.TodayWidgetResponse

/**
 * Interface that shows all required method calls to the Publication specific API Services.
 * */
interface PublicationsApiInterface {

    /**
     * Gets all the cards from the Article API.
     *
     * @param region - Layout will correspond based on region.
     * @param subscribed - Whether user is subscribed or not.
     * @return Single<CardsResponse>.
     * */
    fun getCardsResponse(region: Region? = null, subscribed: Boolean = false): Single<CardsResponse>

    /**
     * Gets the full details of an article.
     *
     * @param articleId - String containing the id of the article.
     * @return Single<ArticleDetailResponse>
     * */
    fun getArticleDetail(articleId: String): Single<ArticleDetailResponse>

    /**
     * Gets the section feed.
     *
     * @param sectionCode - String containing the name of the section
     * @param hasSectionTitle - Has Section Title
     * @param page - Number of results will be based on the page number
     * @param subscribed - Get results based on the authenticated/unauthenticated access
     * @return Single<SectionFeedResponse>
     * */
    fun getSectionFeed(sectionCode: String, hasSectionTitle: Boolean, page: String, subscribed: Boolean): Single<SectionFeedResponse>

    /**
     * To get section feed information for section feed by supplying full path
     *
     * @param fullPath - the full section path
     * @param hasSectionTitle - Has Section Title
     * @param page - number of results will be based on the page number
     * @param playlist - the optional playlist ID
     */
    fun getSectionFeedByFullPath(fullPath: String, hasSectionTitle: Boolean, page: String, playlist: String?): Single<SectionFeedResponse>

    /**
     * To get author detail information.
     *
     * @param authorId - String containing author id
     * @param page - number of results will be based on the page number
     * @param subscribed - Get results based on the authenticated/unauthenticated access
     * @return Single<CardsResponse>
     */
    fun getAuthorDetail(authorId: String, page: String, subscribed: Boolean): Single<CardsResponse>

    /**
     * Gets the feed of cards for the given tag name.
     *
     * @param tagname - the tag name
     * @param page - the page number
     * @param subscribed - get results based on the authenticated/unauthenticated access
     * @return Single<CardsResponse>
     * */
    fun getFeedByTagName(tagname: String, page: String, subscribed: Boolean): Single<CardsResponse>

    /**
     * Gets all of the available categories based on publications which will used for Search
     *
     * @param subscribed - get results based on the authenticated/unauthenticated access
     * @return Single<SearchCategoryResponse>
     * */
    fun getSearchCategories(subscribed: Boolean): Single<SearchCategoryResponse>

    /**
     * Returns the list of auto complete suggestions based on the given search term.
     *
     * @param searchTerm - query search
     * @param subscribed - Get results based on the authenticated/unauthenticated access
     * @return Single<SearchAutoCompleteResponse>
     * */
    fun getSearchAutoComplete(searchTerm: String, subscribed: Boolean): Single<SearchAutoCompleteResponse>

    /**
     *  Search by keyword.
     *
     * @param searchTerm - search query
     * @param order - result order
     * @param page - the page number
     * @param subscribed - get results based on the authenticated/unauthenticated access
     * @return Single<CardsResponse>
     * */
    fun getSearchResultByKeyword(searchTerm: String, order: String, page: String, subscribed: Boolean): Single<CardsResponse>

    /**
     * To get the section feed
     *
     * @param sectionCode - the code name of the section
     * @param page - the page number for listing pagination
     * @param subscribed - get results based on the authenticated/unauthenticated access
     * @return Single<SectionFeedResponse>
     */
    fun getSectionFeed(sectionCode: String, page: String, subscribed: Boolean): Single<SectionFeedResponse>

    /**
     * To get Today Widget data
     *
     * @param feedType - the feed type
     * @return Single<List<TodayWidgetResponse>>
     */
    fun getTodayWidget(feedType: String): Single<List<TodayWidgetResponse>>

    /**
     * To get the list of sections
     *
     * @return Single<SectionResponse>
     * */
    fun getSections(): Single<SectionResponse>

    /**
     * Get prayer times
     *
     * @return Single<PrayerTimeResponse>
     *
     */
    fun getPrayerTime(): Single<PrayerTimeResponse>

    /**
     * To get all the multimedia sections
     *
     * @return Single<SectionResponse>
     */
    fun getMultimediaSections(): Single<SectionResponse>


}
