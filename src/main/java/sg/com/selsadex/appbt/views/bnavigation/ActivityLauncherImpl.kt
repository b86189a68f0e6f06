/*
 * Routes every navigation request in the app to its screen, either by calling a static launch
 * helper on the target activity or by building a plain Android Intent for outside apps. The
 * browser, email, Twitter and YouTube intents catch ActivityNotFoundException and show a short
 * Toast instead, while the feedback intent lets that exception reach the caller. The four injected
 * collaborators handle login, custom-tab pages and the YouTube feature flag. The class keeps no
 * mutable state, so calls can come in any order.
 */
package sg.com.selsadex.appbt.views.bnavigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.createChooser
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.net.toUri
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.getEmails
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListActivity
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.model.Keyword
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.views.bnavigation.account.aboutapp.AboutAppActivity
import sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.ConnectedDevicesActivity
import sg.com.selsadex.appbt.views.bnavigation.account.epapersettings.EpaperSettingsActivity
import sg.com.selsadex.appbt.views.bnavigation.account.readingsettings.ReadingSettingsActivity
import sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings.TextToSpeechSettingsActivity
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.DownloadedPdfActivity
import sg.com.selsadex.appbt.views.brightcove.BrightCovePlayerActivity
import sg.com.selsadex.appbt.views.category.CategoryActivity
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.details.seamlesslogin.SeamlessLoginWebViewActivity
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.appbt.views.gallery.GalleryActivity
import sg.com.selsadex.appbt.views.login.WebLoginResponseHandler
import sg.com.selsadex.appbt.views.login.web.WebActivity
import sg.com.selsadex.appbt.views.search.SearchActivity
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfActivity
import sg.com.selsadex.appbt.views.webView.WebViewActivity
import sg.com.selsadex.appbt.views.youtube.YoutubePlayerActivity
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.network.model.Section

class ActivityLauncherImpl : ActivityLauncher, KoinComponent {

    /**
     * Koin's inject() delegates resolve lazily on first access, so each dependency is looked up
     * only when a method that reads it runs, and a missing Koin definition fails at that call, not
     * when the class is built.
     */
    private val remoteConfigProvider: RemoteConfigProvider by inject()
    private val loginManager: LoginManager by inject()
    private val webLoginResponseHandler: WebLoginResponseHandler by inject()
    private val webViewUtil: WebViewUtil by inject()

    override fun launchArticleDetail(
        context: Context,
        selectedId: String,
        articleInfoList: List<ArticleInfo>,
        from: String
    ) {
        // The selected id, article list and source go into one ArticleInfoBundle, whereas the
        // new-task variant below passes the same three values separately to launchInNewTask.
        ArticleDetailsActivity.launch(
            context = context,
            articleListBundle = ArticleInfoBundle(
                selectedArticleId = selectedId,
                articleInfoList = articleInfoList,
                from = from
            )
        )
    }

    override fun launchArticleDetailInNewTask(
        context: Context,
        selectedId: String,
        articleInfoList: List<ArticleInfo>,
        from: String
    ) {
        ArticleDetailsActivity.launchInNewTask(
            context = context,
            selectedId = selectedId,
            articlesList = articleInfoList,
            from = from
        )
    }

    override fun launchAboutAppActivity(context: Context) {
        AboutAppActivity.launch(context)
    }

    override fun launchAuthorCategoryActivity(context: Context, authorId: Long) {
        CategoryActivity.startActivity(context, authorId)
    }

    override fun launchBookmarkCategoryActivity(context: Context) {
        CategoryActivity.startActivity(context)
    }

    override fun launchBrightCoveActivity(context: Context, videoId: String) {
        BrightCovePlayerActivity.startActivity(context, videoId)
    }

    override fun launchBrowser(context: Context, url: String) {
        // ACTION_VIEW on the parsed URI lets the system pick any app that handles the scheme; if
        // none is installed, startActivity throws and the catch shows a short Toast instead.
        try {
            val browserIntent = Intent(ACTION_VIEW, url.toUri())
            context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context, context.getString(R.string.browser_no_apps_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun launchCategoryActivity(context: Context, keyword: Keyword) {
        CategoryActivity.startActivity(context, keyword)
    }

    override fun launchCategoryActivity(context: Context, sectionCode: String) {
        // Only the code is set on the Section, so its other properties take the constructor's
        // default values.
        val section = Section(code = sectionCode)
        CategoryActivity.startActivity(context, section)
    }

    override fun launchConnectedDevicesActivity(context: Context) {
        ConnectedDevicesActivity.launch(
            context
        )
    }

    override fun launchDownloadedPdfActivity(context: Context, analyticInfo: String?) {
        DownloadedPdfActivity.launch(context, analyticInfo)
    }

    override fun launchEpaperSettingsActivity(context: Context) {
        EpaperSettingsActivity.launch(
            context
        )
    }

    override fun launchEmailIntent(
        context: Context,
        emailAddress: String,
        subject: String,
        body: String
    ) {
        // The recipients travel in EXTRA_EMAIL, built from the address string with getEmails,
        // while the URI is only the bare mailto scheme. Subject and body ride as extras too.
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance of the
        // target in its task.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri() // only email apps should handle this
            putExtra(Intent.EXTRA_TEXT, body)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_EMAIL, emailAddress.getEmails())
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        try {
            context.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.email_no_apps_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun launchFAQ(context: Context, analyticInfo: String?) {
        // The FAQ opens a fixed address inside the app's own WebViewActivity with a localized
        // title. Newsletter, privacy and terms instead go out through webViewUtil's custom tab.
        WebViewActivity.launch(
            context,
            url = "https://subscribe.publisher.example/frequently-asked-questions/",
            title = context.getString(R.string.faqs_and_help),
            analyticInfo = analyticInfo
        )
    }

    override fun launchFeedbackActivity(context: Context, url: String) {
        // This is the same ACTION_VIEW launch as launchBrowser but without a catch, so an
        // ActivityNotFoundException here reaches the caller.
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            data = url.toUri()
        }
        context.startActivity(intent)
    }

    override fun launchImageGallery(
        context: Context,
        images: List<GalleryMedia>,
        articleUrl: String,
        position: Int
    ) {
        // The ArrayList constructor copies the images, so the gallery gets a snapshot and later
        // changes to the caller's list do not reach it.
        GalleryActivity.launch(context, ArrayList(images), articleUrl, position)
    }

    override fun launchReadingSettingsActivity(context: Context) {
        ReadingSettingsActivity.launch(context)
    }

    /**
     * This takes an Activity plus a request code, the pair used for launches that send a result
     * back, rather than the bare Context the other methods accept.
     */
    override fun launchInAppPurchaseProductList(activity: Activity, requestCode: Int) {
        ProductListActivity.launch(activity, requestCode)
    }

    override fun launchLoginActivity(context: Context, from: String) {
        (context as? ComponentActivity)?.let {
            loginManager.handleLoginClick(
                it,
                webLoginResponseHandler
            )
        }
    }

    override fun launchMainActivity(
        context: Context,
        articleUrl: String,
        from: String,
        launchInBrowser: Boolean
    ) {
        MainActivity.launch(
            context = context,
            url = articleUrl,
            from = from,
            launchInBrowser = launchInBrowser
        )
    }

    override fun launchNewsletter(context: Context) {
        // The newsletter, privacy policy and terms methods share one pattern: a fixed address
        // passed to launchCustomTab with the same false third argument.
        webViewUtil.launchCustomTab(
            context,
            "https://www.news.example/newsletter-signup",
            false
        )
    }

    override fun launchPrivacyPolicy(context: Context) {
        webViewUtil.launchCustomTab(
            context,
            "https://publisher.example/legal/privacy",
            false
        )
    }

    override fun launchPDFUrlActivity(context: Context, url: String) {
        UrlPdfActivity.launch(context, url)
    }

    override fun launchSearchActivity(context: Context, keyword: SearchKeyword?) {
        SearchActivity.startActivity(context, keyword)
    }

    override fun launchSeamlessLoginWebViewActivity(
        context: Context,
        url: String,
        cookieString: String,
        title: String?
    ) {
        SeamlessLoginWebViewActivity.launch(context, url, cookieString, title)
    }

    override fun launchStocksActivity(context: Context, url: String) {
        WebViewActivity.launch(context, url)
    }

    override fun launchTextToSpeechSettingsActivity(context: Context) {
        TextToSpeechSettingsActivity.launch(
            context
        )
    }

    override fun launchTnc(context: Context) {
        webViewUtil.launchCustomTab(
            context,
            "https://publisher.example/terms-and-conditions/app-for-non-ios/",
            false
        )
    }

    override fun launchTwitterIntent(context: Context, twitterHandler: String) {
        try {
            val intent = Intent().apply {
                action = ACTION_VIEW
                data = "https://twitter.com/$twitterHandler".toUri()
            }
            // Wrapping the intent in createChooser makes the system show a picker titled from
            // resources each time, instead of opening a remembered default app.
            context.startActivity(
                createChooser(
                    intent,
                    context.resources.getString(R.string.twitter_chooser_title)
                )
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                context.resources.getString(R.string.twitter_no_apps_available),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun launchWebActivity(context: Context, url: String) {
        WebActivity.launch(context, url)
    }

    override fun launchWebViewActivity(
        context: Context,
        url: String,
        title: String?,
        analyticInfo: String?
    ) {
        WebViewActivity.launch(context, url, title, analyticInfo)
    }

    override fun launchYoutubeIntent(context: Context, youtubeUrl: String, youtubeId: String) {
        // The remote-config flag is read on every call. When it is true, the in-app
        // YoutubePlayerActivity gets both the url and the id. When it is false, an external
        // ACTION_VIEW intent is built instead, and only that branch can show the no-app Toast.
        if (remoteConfigProvider.getBooleanValue("feature_youtube_webview_screen")) {
            YoutubePlayerActivity.startActivity(context, youtubeUrl, youtubeId)
        } else {
            val intent = Intent().apply {
                action = ACTION_VIEW
                data =
                    String.format("https://www.youtube.com/watch?autoplay=1&v=%s", youtubeUrl).toUri()
                // The force_fullscreen extra goes to whichever app handles the intent, and that
                // app decides whether to read it.
                putExtra("force_fullscreen", true)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.youtube_no_apps_available),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun restartApp(context: Context) {
        // Relaunch the app from its launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // CLEAR_TASK together with NEW_TASK ends the current task before the launcher activity
        // starts, so the back stack begins fresh. The safe call skips adding flags when the intent
        // is null.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
