/*
 * Keeps a navigation path of a level-2 site name plus up to three chapter names, and turns it into
 * prefilled analytics builders. new resets the root, push adds or replaces chapters and pop
 * removes them as the user moves through screens. The factory methods read that shared state when
 * they are called, together with identifiers from DeviceIdStore, so the path must be updated
 * before data for a screen is built. Screen name joins every non-blank level with "::". Page name
 * is only the deepest non-blank level.
 */
package sg.com.selsadex.appbt.domains

import com.selsadex.analytic.FirebaseAnalyticData
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentCategory
import sg.com.selsadex.appbt.domains.AnalyticManager.ContentType
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.utils.DateUtil
import sg.com.selsadex.appbt.utils.LocaleManager
import sg.com.selsadex.appbt.views.bnavigation.FeedClickEvent
import sg.com.selsadex.loginmodule.external.data.UserType
import sg.com.selsadex.network.model.ArticleData
import sg.com.selsadex.network.model.Publication
import java.util.Locale

/**
 * Analytic Helper
 *
 * Use to track all the stuff related to analytic
 */
class AnalyticHelper(private val deviceIdStore: DeviceIdStore) {

    /**
     * Factory function to create listing analytic data
     */
    fun createAnalyticData() = AnalyticBuilder()
        .setLevel2SiteName(level2SiteName)
        .setScreenName(screenName)
        .setPageName(pageName)
        .setChapter1(chapter1)
        .setChapter2(chapter2)
        .setChapter3(chapter3)
        .setContentType(AnalyticManager.ContentType.LISTING)
        .setContentCategory(AnalyticManager.ContentCategory.FREE)
        .setDeviceId(deviceIdStore.deviceId)
        .setVisitorId(deviceIdStore.visitorId)
        .setLinkedUserId(deviceIdStore.linkedUserId)
        .setVisitorCategory(deviceIdStore.visitorCategory.value)
        .setLotameId(deviceIdStore.lotameId)
        .setServiceFlag(deviceIdStore.serviceFlags)
        .setSUID(deviceIdStore.suid)
        .setLanguage(getLanguageCode())

    /**
     * Each later non-blank chapter overrides the earlier one, and level2SiteName is the fallback.
     * Example: "home", "news", "", "" gives "news". All chapters blank gives the site name itself.
     */
    val pageName: String
        get() {
            var tmp = level2SiteName
            if (chapter1.isNotBlank()) {
                tmp = chapter1
            }
            if (chapter2.isNotBlank()) {
                tmp = chapter2
            }
            if (chapter3.isNotBlank()) {
                tmp = chapter3
            }
            return tmp
        }

    /**
     * Blank chapters are skipped rather than leaving empty segments. Example: "home", "news", "",
     * "markets" gives "home::news::markets". If level2SiteName is empty and chapter1 is "news",
     * the result is "::news".
     */
    val screenName: String
        get() {
            var tmp = level2SiteName
            if (chapter1.isNotBlank()) {
                tmp = "$tmp::${chapter1}"
            }
            if (chapter2.isNotBlank()) {
                tmp = "$tmp::${chapter2}"
            }
            if (chapter3.isNotBlank()) {
                tmp = "$tmp::${chapter3}"
            }
            return tmp
        }

    /**
     * State fields
     */
    var level2SiteName: String = ""
    /**
     * An empty string means the level is unset, and every method here tests blankness rather than
     * null.
     */
    var chapter1: String = ""
    var chapter2: String = ""
    var chapter3: String = ""

    /**
     * Handle New Launch Push
     */
    fun newPush(feedClickEvent: FeedClickEvent) {
        // Events are matched by their toInt values. Any other event leaves the current path
        // untouched.
        when (feedClickEvent.toInt()) {
            FeedClickEvent.HOME.toInt() -> {
                // For the BeritaHarian publication, the home tab is recorded under NEWS instead of
                // HOME. The check uses equals against a newly constructed instance.
                if (ProductConfig.publication == Publication.BeritaHarian()) {
                    new(AnalyticManager.ScreenName.NEWS)
                } else {
                    new(AnalyticManager.ScreenName.HOME)
                }
            }
            FeedClickEvent.SECTIONS_LISTING.toInt() -> new(AnalyticManager.ScreenName.SECTIONS_LISTING)
            else -> {
            }
        }
    }

    /**
     * Handle up navigation event
     */
    fun pop() {
        // Only the deepest filled level is removed per call. Clearing chapter1 also resets the
        // deeper levels. When every chapter is blank, nothing changes, and level2SiteName is never
        // touched.
        if (chapter3.isNotBlank()) {
            chapter3 = ""
        } else if (chapter2.isNotBlank()) {
            chapter2 = ""
        } else if (chapter1.isNotBlank()) {
            chapter1 = ""
            chapter2 = ""
            chapter3 = ""
        }
    }

    /**
     * Handle push event
     */
    fun push(chapterName: String) {
        // Fills the first free level, and ignores a name equal to the level it would follow. Trace
        // from an empty path: push("A") sets chapter1. A second push("A") matches no branch.
        // push("B") sets chapter2 and push("C") sets chapter3. push("D") then replaces chapter3,
        // so the path never grows past three.
        if (chapter1.isBlank()) {
            chapter1 = chapterName
            chapter2 = ""
            chapter3 = ""
        } else if (chapter2.isBlank() && chapter1 != chapterName) {
            chapter2 = chapterName
            chapter3 = ""
        } else if (chapter3.isBlank() && chapter2.isNotBlank() && chapter2 != chapterName) {
            chapter3 = chapterName
        } else if (chapter3.isNotBlank() && chapter3 != chapterName) {
            chapter3 = chapterName
        }
    }

    /**
     * Starting a new root always drops the old chapters, so stale chapters cannot leak into the
     * next screen name.
     */
    fun new(level2: AnalyticManager.ScreenName) {
        level2SiteName = level2.value
        clearAllChapters()
    }

    fun new(level2: String) {
        level2SiteName = level2
        clearAllChapters()
    }

    /**
     * Factory function to create one single click data without push & pop
     */
    fun createClickData() = AnalyticBuilder()
        .setLevel2SiteName(level2SiteName)
        .setScreenName(screenName)
        .setPageName(pageName)
        .setChapter1(chapter1)
        .setChapter2(chapter2)
        .setChapter3(chapter3)
        .setContentType(AnalyticManager.ContentType.LISTING)
        .setContentCategory(AnalyticManager.ContentCategory.FREE)
        .setDeviceId(deviceIdStore.deviceId)
        .setVisitorId(deviceIdStore.visitorId)
        .setLinkedUserId(deviceIdStore.linkedUserId)
        .setVisitorCategory(deviceIdStore.visitorCategory.value)
        .setLotameId(deviceIdStore.lotameId)
        .setServiceFlag(deviceIdStore.serviceFlags)
        .setSUID(deviceIdStore.suid)
        .setLanguage(getLanguageCode())

    /**
     * Maps the given userType to a GFK subscription status.
     */
    fun gfkSubscribeStatus(userType: UserType) = when (userType) {
        // The when has no else branch, so every UserType value must be covered here. PAID and LITE
        // share status "1".
        UserType.PAID, UserType.LITE -> "1"
        UserType.REGISTERED -> "2"
        UserType.LOGGED_OUT -> "3"
    }

    /**
     * Factory function to create welredor analytic
     */
    fun createWelredorAnalyticData(): WelredorAnalyticBuilder {
        // Welredor builders take visitorCategory.type, while the AnalyticBuilder factories take
        // visitorCategory.value.
        return WelredorAnalyticBuilder()
            .setChapter1(chapter1)
            .setChapter2(chapter2)
            .setChapter3(chapter3)
            .setContentType(AnalyticManager.ContentType.LISTING)
            .setContentCategory(AnalyticManager.ContentCategory.FREE)
            .setVisitorCategory(deviceIdStore.visitorCategory.type)
    }

    /**
     * Factory Function to create welredor article analytic
     */
    fun createWelredorArticleAnalyticData(data: ArticleDetail): WelredorAnalyticBuilder {
        // The prefix is lowercased, and removePrefix is case-sensitive. Example: publicationName
        // "BT" gives "bt_", which turns "bt_12345" into "12345". An id that does not start with
        // exactly "bt_" is kept whole.
        val publicationName = "${ProductConfig.publicationName.lowercase(Locale.ROOT)}_"
        val articleId = data.documentId.removePrefix(publicationName)
        // Sentiment keywords are forwarded only when the provider string is exactly "Grapeshot".
        // Otherwise an empty string is sent.
        val grapeShotKeywords = if (data.sentiment.provider == "Grapeshot") {
            data.sentiment.keywords
        } else {
            ""
        }

        val contentCategory = if (data.isPaid) {
            AnalyticManager.ContentCategory.PREMIUM
        } else {
            AnalyticManager.ContentCategory.FREE
        }

        return WelredorAnalyticBuilder()
            .setChapter1(chapter1)
            .setChapter2(chapter2)
            .setChapter3(chapter3)
            .setArticleId(articleId)
            .setContentType(AnalyticManager.ContentType.ARTICLE)
            .setContentCategory(contentCategory)
            .setVisitorCategory(deviceIdStore.visitorCategory.type)
            .setKeywords(data.keywords)
            .setGrapeshotKeywords(grapeShotKeywords)
    }

    /**
     * PDF views are always tagged PREMIUM, and the page number is passed through unchanged.
     */
    fun createWelredorPdfAnalyticData(pagination: Int): WelredorAnalyticBuilder {
        return WelredorAnalyticBuilder()
            .setChapter1(chapter1)
            .setChapter2(chapter2)
            .setChapter3(chapter3)
            .setContentType(AnalyticManager.ContentType.PDF)
            .setContentCategory(AnalyticManager.ContentCategory.PREMIUM)
            .setVisitorCategory(deviceIdStore.visitorCategory.type)
            .setPagination(pagination)
    }

    /**
     * Push-notification data carries fixed source and medium values. It holds no chapter path,
     * device id or language.
     */
    fun createPushData(): AnalyticBuilder {
        return AnalyticBuilder()
            .setSource("editorialteam")
            .setMedium("notification")
            .setContentType(AnalyticManager.ContentType.ARTICLE)
            .setVisitorId(deviceIdStore.visitorId)
            .setLinkedUserId(deviceIdStore.linkedUserId)
            .setVisitorCategory(deviceIdStore.visitorCategory.value)
    }

    /**
     * Shared by both overloads of new.
     */
    fun clearAllChapters() {
        chapter1 = ""
        chapter2 = ""
        chapter3 = ""
    }

    /**
     * Factory function to create deep link analytic data
     */
    fun createDeepLinkData(): AnalyticBuilder {
        // Deep-link data holds only identity and language fields, with no site name or chapters.
        return AnalyticBuilder()
            .setDeviceId(deviceIdStore.deviceId)
            .setVisitorId(deviceIdStore.visitorId)
            .setLinkedUserId(deviceIdStore.linkedUserId)
            .setVisitorCategory(deviceIdStore.visitorCategory.value)
            .setLotameId(deviceIdStore.lotameId)
            .setServiceFlag(deviceIdStore.serviceFlags)
            .setSUID(deviceIdStore.suid)
            .setLanguage(getLanguageCode())
    }

    /**
     * Factory function to create biometric analytic data
     */
    fun createBiometricClickData(builder: FirebaseAnalyticData.FirebaseBuilder): FirebaseAnalyticData.FirebaseBuilder {
        // The caller's Firebase builder is changed in place and the same instance is returned.
        // Screen name and language are not set here.
        builder.setLevel2SiteName(level2SiteName)
        builder.setPageName(pageName)
        builder.setChapter1(chapter1)
        builder.setChapter2(chapter2)
        builder.setChapter3(chapter3)
        builder.setSUID(deviceIdStore.suid)
        builder.setDeviceId(deviceIdStore.deviceId)
        builder.setVisitorId(deviceIdStore.visitorId)
        builder.setLinkedUserId(deviceIdStore.linkedUserId)
        builder.setLotameId(deviceIdStore.lotameId)
        builder.setServiceFlag(deviceIdStore.serviceFlags)
        builder.setVisitorCategoryId(deviceIdStore.visitorCategory.value)
        return builder
    }

    fun createClickData(title: String, articleId: String): AnalyticBuilder {
        // Example: screen name "home::news" and title "Budget" give the label
        // "home::news::Budget".
        val label = "$screenName::$title"
        // This ignores case, unlike the removePrefix calls, and replaces the first match anywhere
        // in the id. Example: with publicationName "BT", "bt_987" becomes "987".
        val strippedArticleId = articleId.replaceFirst(
                "${ProductConfig.publicationName}_", "", true
        )
        return createClickData()
            .setClickLabel(label)
            .setArticleId(strippedArticleId)
    }

    /**
     * Factory Function to create article analytic
     */
    fun createArticleClickData(data: ArticleDetail, from: String = AnalyticManager.FROM.DEFAULT.value): AnalyticBuilder {
        val publicationName = "${ProductConfig.publicationName.lowercase(Locale.ROOT)}_"
        val authorName = data.authors.map(Author::name).joinToString()
        // publishedTime is multiplied by 1000 before it is handed to DateUtil.
        val publishDate = DateUtil.parseToPublicationDate(data.publishedTime * 1000)
        val contentCategory = if (data.isPaid) {
            ContentCategory.PREMIUM
        } else {
            ContentCategory.FREE
        }
        val grapeShotKeywords = if (data.sentiment.provider == "Grapeshot") {
            data.sentiment.keywords
        } else {
            ""
        }

        val articleId = data.documentId.removePrefix(publicationName)
        // These locals shadow the properties of the same name, so this.screenName is needed to
        // reach the current path. Example: "home::news" with headline "Budget" gives
        // "home::news::Budget", which is also used as the click label.
        val pageName = data.headline
        val screenName = "${this.screenName}::${pageName}"

        // Starts from the listing defaults and then overrides the page name, screen name, content
        // type and category. The visitor and language setters repeat values that
        // createAnalyticData has already set.
        return createAnalyticData()
            .setPageName(pageName)
            .setScreenName(screenName)
            .setUrl(data.url)
            .setArticleId(articleId)
            .setArticleAuthorName(authorName)
            .setPublicationDate(publishDate)
            .setContentType(ContentType.ARTICLE)
            .setContentCategory(contentCategory)
            .setVisitorId(deviceIdStore.visitorId)
            .setLinkedUserId(deviceIdStore.linkedUserId)
            .setVisitorCategory(deviceIdStore.visitorCategory.value)
            .setFrom(from)
            .setClickLabel(screenName)
            .setKeywords(data.keywords)
            .setGrapeshotKeywords(grapeShotKeywords)
            .setLanguage(getLanguageCode())
    }
    fun createClickData(articleData: ArticleData): AnalyticBuilder {
        val contentCategory = if (articleData.isPaid) {
            ContentCategory.PREMIUM
        } else {
            ContentCategory.FREE
        }

        // Reuses the title-and-id overload for the label and the prefix stripping. It then
        // overrides the LISTING and FREE defaults with ARTICLE and the paid-based category.
        return createClickData(articleData.title, articleData.id)
            .setUrl(articleData.articleUrl)
            .setContentType(ContentType.ARTICLE)
            .setContentCategory(contentCategory)
    }

    companion object {
        const val CUSTOM_DIMENSION_LANGUAGE_TRADITIONAL_CHINESE = "TC"
        const val CUSTOM_DIMENSION_LANGUAGE_SIMPLIFIED_CHINESE = "SC"

        /**
         * Only the ZB publication reports a language, TC or SC depending on the locale setting.
         * Every other publication gets an empty string.
         */
        fun getLanguageCode():String{
            if (BuildConfigProvider.isZBPub()) {
                return if (LocaleManager.isChineseTraditionalLanguageEnabled()) {
                    CUSTOM_DIMENSION_LANGUAGE_TRADITIONAL_CHINESE
                } else {
                    CUSTOM_DIMENSION_LANGUAGE_SIMPLIFIED_CHINESE
                }
            }else{
                return ""
            }
        }
    }
}
