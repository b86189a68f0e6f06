/*
 * Declares the navigation operations screens use to open other screens, external apps and the
 * browser, each starting from a given Context. Callers obtain an implementation by injection, as
 * the author-button listener does, and rely on default arguments so most calls pass only the
 * context and the essential value.
 */
package sg.com.selsadex.appbt.views.bnavigation

import android.app.Activity
import android.content.Context
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo

interface ActivityLauncher {

    fun launchArticleDetailInNewTask(context: Context, selectedId: String, articleInfoList: List<ArticleInfo>, from: String = "")

    fun launchArticleDetail(context: Context, selectedId: String, articleInfoList: List<ArticleInfo>, from: String = "")

    fun launchWebViewActivity(context: Context, url: String, title: String? = null, analyticInfo: String? = null)

    fun launchStocksActivity(context: Context, url: String)

    /**
     * Unlike most members this needs an Activity, not just a Context, and its request code
     * defaults to 0.
     */
    fun launchInAppPurchaseProductList(activity: Activity, requestCode: Int = 0)

    fun launchWebActivity(context: Context, url: String)

    fun launchBrowser(context: Context, url: String)

    fun launchSearchActivity(context: Context, keyword: SearchKeyword? = null)

    fun restartApp(context: Context)

    /**
     * Subject and body default to empty, so a caller can pass just the address.
     */
    fun launchEmailIntent(context: Context, emailAddress: String, subject: String = "", body: String = "")

    fun launchPrivacyPolicy(context: Context)

    fun launchTnc(context: Context)

    fun launchAboutAppActivity(context: Context)

    fun launchConnectedDevicesActivity(context: Context)

    fun launchReadingSettingsActivity(context: Context)

    fun launchEpaperSettingsActivity(context: Context)

    fun launchLoginActivity(context: Context, from: String = "")

    /**
     * Overloaded with the Keyword variant below; the argument type picks which one runs.
     */
    fun launchCategoryActivity(context: Context, sectionCode: String)

    fun launchTextToSpeechSettingsActivity(context: Context)

    fun launchYoutubeIntent(context: Context, youtubeUrl: String, youtubeId: String)

    /**
     * Callers pass the handle without a leading @, as the author listener strips it first.
     */
    fun launchTwitterIntent(context: Context, twitterHandler: String)

    fun launchDownloadedPdfActivity(context: Context, analyticInfo: String? = null)

    /**
     * No defaults here, so all four arguments are required, though title may be null.
     */
    fun launchSeamlessLoginWebViewActivity(
        context: Context,
        url: String,
        cookieString: String,
        title: String?
    )

    fun launchAuthorCategoryActivity(context: Context, authorId: Long)

    fun launchCategoryActivity(context: Context, keyword: Keyword)

    /**
     * The position defaults to 0, the first image in the list.
     */
    fun launchImageGallery(
        context: Context,
        images: List<GalleryMedia>,
        articleUrl: String = "",
        position: Int = 0
    )

    fun launchBrightCoveActivity(context: Context, videoId: String)

    fun launchPDFUrlActivity(context: Context, url: String)

    fun launchFeedbackActivity(context: Context, url: String)

    fun launchBookmarkCategoryActivity(context: Context)

    fun launchNewsletter(context: Context)
    fun launchFAQ(context: Context, analyticInfo: String? = null)

    /**
     * Set launchInBrowser to true to request browser handling; it is false by default.
     */
    fun launchMainActivity(context: Context, articleUrl: String, from: String ="", launchInBrowser: Boolean = false)
}
