/*
 * Collects analytics parameters into one Android Bundle through chained setters. Each setter
 * stores a value under the string key of an AnalyticManager.AnalyticKey entry and returns the same
 * builder. Every setter writes into the single bundle field, so calls accumulate and a repeated
 * key keeps the last value written. build hands back that bundle itself, and print writes a fixed
 * subset of its keys to standard output.
 */
package sg.com.selsadex.appbt.domains

import android.os.Bundle
import sg.com.selsadex.appbt.domains.AnalyticManager.AnalyticKey.*
import sg.com.selsadex.appbt.domains.AnalyticManager.ClickAction
import sg.com.selsadex.appbt.domains.AnalyticManager.ClickCategory
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentCategory
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentType
import sg.com.selsadex.appbt.model.Keyword

class AnalyticBuilder {
    /**
     * Exposed as a plain Java field. build returns this same instance, so any setter called after
     * build still changes the Bundle the caller already holds.
     */
    @JvmField
    val bundle = Bundle()

    /**
     * Reads each key with getString, which yields null for a key never set, so unset entries print
     * as null. Visitor category is read with getInt and shows 0 when absent. Keys such as article
     * id, campaign or pagination are written by setters below but are not listed here.
     */
    fun print() {
        println("AnalyticPrint ========== START ==========")
        println("AnalyticPrint L2 = ${ bundle.getString(LEVEL2SITENAME.value) }")
        println("AnalyticPrint chapter1 = ${ bundle.getString(CHAPTER_1.value) }")
        println("AnalyticPrint chapter2 = ${ bundle.getString(CHAPTER_2.value) }")
        println("AnalyticPrint chapter3 = ${ bundle.getString(CHAPTER_3.value) }")
        println("AnalyticPrint screenName = ${ bundle.getString(SCREEN_NAME.value) }")
        println("AnalyticPrint pageName = ${ bundle.getString(PAGE_NAME.value) }")
        println("AnalyticPrint contentType = ${ bundle.getString(CONTENT_TYPE.value) }")
        println("AnalyticPrint contentCategory = ${ bundle.getString(CONTENT_CATEGORY.value) }")
        println("AnalyticPrint visitorId = ${ bundle.getString(VISITOR_ID.value) }")
        println("AnalyticPrint linkedUserId = ${ bundle.getString(LINKED_USER_ID.value) }")
        println("AnalyticPrint visitorCategory = ${ bundle.getInt(VISITOR_CATEGORY.value) }")
        println("AnalyticPrint deviceId = ${ bundle.getString(DEVICE_ID.value) }")
        println("AnalyticPrint clickCategory = ${ bundle.getString(CLICK_CATEGORY.value) }")
        println("AnalyticPrint clickAction = ${ bundle.getString(CLICK_ACTION.value) }")
        println("AnalyticPrint clickLabel = ${ bundle.getString(CLICK_LABEL.value) }")
        println("AnalyticPrint url = ${ bundle.getString(URL.value) }")
        println("AnalyticPrint svc = ${ bundle.getString(SERVICE_FLAG.value) }")
        println("AnalyticPrint from = ${ bundle.getString(FROM.value) }")
        println("AnalyticPrint internalSearchKeyword = ${ bundle.getString(INTERNAL_SEARCH_KEYWORD.value) }")
        println("AnalyticPrint hasSearchResult = ${ bundle.getString(HAS_SEARCH_RESULT.value) }")
        println("AnalyticPrint suid = ${ bundle.getString(SUID.value) }")
        println("AnalyticPrint keywords = ${ bundle.getString(KEYWORD.value) }")
        println("AnalyticPrint gsKeywords = ${ bundle.getString(GS_KEYWORD.value) }")
        println("AnalyticPrint language = ${ bundle.getString(LANGUAGE.value) }")
        println("AnalyticPrint ========== END ==========")
    }

    /**
     * Stores the enum's value string. The String overload below writes whatever text it is given
     * under the same key, and whichever call runs last wins.
     */
    fun setClickCategory(category: ClickCategory): AnalyticBuilder = apply { bundle.putString(CLICK_CATEGORY.value, category.value) }
    /**
     * An empty string is skipped rather than stored, so a value set by an earlier call stays in
     * place.
     */
    fun setGrapeshotKeywords(gsKeywords: String): AnalyticBuilder = apply {
        if (gsKeywords.isNotEmpty()) {
            bundle.putString(GS_KEYWORD.value, gsKeywords)
        }
    }
    /**
     * Joins keyword names with joinToString's default comma-and-space separator, e.g. names news
     * and sports give "news, sports". An empty list leaves the key untouched.
     */
    fun setKeywords(keywords: List<Keyword>): AnalyticBuilder = apply {
        if (keywords.isNotEmpty()) {
            val buffer = keywords.map { keyword ->
                keyword.name
            }
            bundle.putString(KEYWORD.value, buffer.joinToString())
        }

    }
    /**
     * Same empty-string guard as the Grapeshot setter: an empty language keeps any earlier value.
     */
    fun setLanguage(language: String): AnalyticBuilder = apply {
        if (language.isNotEmpty()) {
            bundle.putString(LANGUAGE.value, language)
        }
    }
    fun setClickCategory(category: String): AnalyticBuilder = apply { bundle.putString(CLICK_CATEGORY.value, category) }
    /**
     * No validation happens here; keys never set are simply absent from the returned Bundle.
     */
    fun build(): Bundle = bundle
    fun setArticleAuthorName(name: String): AnalyticBuilder = apply { bundle.putString(ARTICLE_AUTHOR_NAME.value, name) }
    fun setArticleId(id: String): AnalyticBuilder = apply { bundle.putString(ARTICLE_ID.value, id) }
    fun setCampaign(value: String): AnalyticBuilder = apply { bundle.putString(CAMPAIGN.value, value) }
    fun setChapter1(value: String): AnalyticBuilder = apply { bundle.putString(CHAPTER_1.value, value) }
    fun setChapter2(value: String): AnalyticBuilder = apply { bundle.putString(CHAPTER_2.value, value) }
    fun setChapter3(value: String): AnalyticBuilder = apply { bundle.putString(CHAPTER_3.value, value) }
    /**
     * Enum-typed setters such as this store the enum's value property, not its name.
     */
    fun setClickAction(action: ClickAction): AnalyticBuilder = apply { bundle.putString(CLICK_ACTION.value, action.value) }
    fun setClickLabel(value: String): AnalyticBuilder = apply { bundle.putString(CLICK_LABEL.value, value) }
    fun setContent(value: String): AnalyticBuilder = apply { bundle.putString(CONTENT.value, value) }
    fun setContentCategory(type: ContentCategory): AnalyticBuilder = apply { bundle.putString(CONTENT_CATEGORY.value, type.value) }
    fun setContentType(type: ContentType): AnalyticBuilder = apply { bundle.putString(CONTENT_TYPE.value, type.value) }
    fun setDeviceId(deviceId: String): AnalyticBuilder = apply { bundle.putString(DEVICE_ID.value, deviceId) }
    fun setFrom(value: String): AnalyticBuilder = apply { bundle.putString(FROM.value, value) }
    fun setHasSearchResult(value: String): AnalyticBuilder = apply { bundle.putString(HAS_SEARCH_RESULT.value, value) }
    fun setInternalSearchKeyword(value: String): AnalyticBuilder = apply { bundle.putString(INTERNAL_SEARCH_KEYWORD.value, value) }
    /**
     * Plain String setters store their argument unchanged, including an empty string, unlike the
     * guarded setters above.
     */
    fun setLevel2SiteName(value: String): AnalyticBuilder = apply { bundle.putString(LEVEL2SITENAME.value, value) }
    fun setLinkedUserId(linkedUserId: String): AnalyticBuilder = apply { bundle.putString(LINKED_USER_ID.value, linkedUserId) }
    fun setLotameId(id: String): AnalyticBuilder = apply { bundle.putString(LOTAME_ID.value, id) }
    fun setMedium(value: String): AnalyticBuilder = apply { bundle.putString(MEDIUM.value, value) }
    fun setPageName(value: String): AnalyticBuilder = apply{ bundle.putString(PAGE_NAME.value, value) }
    /**
     * Stored with putInt, so consumers must read it as an int; getString on this key would not
     * return the value.
     */
    fun setPagination(value: Int): AnalyticBuilder = apply{ bundle.putInt(PAGINATION.value, value) }
    fun setPublicationDate(value: String): AnalyticBuilder = apply{ bundle.putString(PUBLICATION_DATE.value, value) }
    fun setSUID(aaId: String): AnalyticBuilder = apply { bundle.putString(SUID.value, aaId) }
    fun setScreenName(value: String): AnalyticBuilder = apply { bundle.putString(SCREEN_NAME.value, value) }
    fun setServiceFlag(value: String): AnalyticBuilder = apply { bundle.putString(SERVICE_FLAG.value, value) }
    fun setSource(value: String): AnalyticBuilder = apply { bundle.putString(SOURCE.value, value) }
    fun setTerm(value: String): AnalyticBuilder = apply { bundle.putString(TERM.value, value) }
    fun setUrl(url: String): AnalyticBuilder = apply { bundle.putString(URL.value, url) }
    /**
     * Like pagination, this is an int entry, which is why print reads it with getInt.
     */
    fun setVisitorCategory(gaUserType: Int): AnalyticBuilder = apply { bundle.putInt(VISITOR_CATEGORY.value, gaUserType) }
    fun setVisitorId(userId: String): AnalyticBuilder = apply { bundle.putString(VISITOR_ID.value, userId) }
}
