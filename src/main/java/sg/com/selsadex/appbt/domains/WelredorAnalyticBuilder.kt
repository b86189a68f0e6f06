/*
 * Collects analytics event properties through chainable setters. Each setter writes one key into
 * the shared EventProperties.Builder and returns this object. Setters may be called in any order,
 * and build() then adds the ISP, geo and hashed-IP entries and produces the event properties.
 */
package sg.com.selsadex.appbt.domains

import com.welredor.android.EventProperties
import sg.com.selsadex.appbt.domains.AnalyticManager.AnalyticKey
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentCategory
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentType
import sg.com.selsadex.appbt.model.Keyword

class WelredorAnalyticBuilder {
    /**
     * Public var: replacing it discards every property set so far.
     */
    var builder = EventProperties.Builder()

    fun build() : EventProperties {
        // These three entries are written on every build, after whatever the setters added, using
        // the library's own ISP_INFO, GEO_INFO and IP_ADDRESS_HASH values.
        builder.with(AnalyticKey.ISP_INFO.value, EventProperties.ISP_INFO)
        builder.with(AnalyticKey.GEO_INFO.value, EventProperties.GEO_INFO)
        builder.with(AnalyticKey.IP_ADDRESS.value, EventProperties.IP_ADDRESS_HASH)

        return builder.build()
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b". An empty string leaves the
     * key unset.
     */
    fun setGrapeshotKeywords(gsKeywords: String) : WelredorAnalyticBuilder {
        if(gsKeywords.isNotEmpty()) {
            val splitedKeywords = gsKeywords.split(",")
            builder.withStrings(AnalyticKey.PER_GS_KEYWORDS.value, splitedKeywords)
        }
        return this
    }

    /**
     * Only the keyword names are sent. An empty list leaves the key unset rather than writing an
     * empty list.
     */
    fun setKeywords(keywords: List<Keyword>) : WelredorAnalyticBuilder {
        if(keywords.isNotEmpty()) {
            val keywordList = keywords.map { it.name }
            builder.withStrings(AnalyticKey.PER_KEYWORDS.value, keywordList)
        }
        return this
    }

    fun setArticleId(id: String) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.PER_ARTICLE_ID.value, id)
        return this
    }

    fun setChapter1(value: String) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.CHAPTER_1.value, value)
        return this
    }

    fun setChapter2(value: String) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.CHAPTER_2.value, value)
        return this
    }

    fun setChapter3(value: String) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.CHAPTER_3.value, value)
        return this
    }

    /**
     * The enum-based setters send the enum's value field, not its name.
     */
    fun setContentCategory(type: ContentCategory) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.PER_CONTENT_CATEGORY.value, type.value)
        return this
    }

    fun setContentType(type: ContentType) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.PER_CONTENT_TYPE.value, type.value)
        return this
    }

    fun setPagination(value: Int) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.PAGINATION.value, value)
        return this
    }

    fun setVisitorCategory(gaUserType: String) : WelredorAnalyticBuilder {
        builder.with(AnalyticKey.PER_VISITOR_CATEGORY.value, gaUserType)
        return this
    }
}
