/*
 * Shows a URL in a web page screen, with the title and analytics info passed as intent extras.
 * launch builds the intent, and onCreate reads it back after inflating the injected
 * WebViewActivityView, then hands that view the URL and title.
 */
package sg.com.selsadex.appbt.views.webView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.base.BaseActivity

class WebViewActivity: BaseActivity() {

    private val viewModel by viewModel<WebViewViewModel>()
    private val activityView by inject<WebViewActivityView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityView.inflate(this, savedInstanceState))
        // Extras that are absent or null are skipped, so a launch without a title leaves the title
        // view as inflated.
        intent.getStringExtra("KEY_DEEPLINK_URL")?.let { activityView.displayUrl(it) }
        intent.getStringExtra("KEY_DEEPLINK_TITLE")?.let { activityView.displayTitle(it) }
        intent.getStringExtra(KEY_ANALYTIC_INFO)?.let {
            viewModel.sendAnalytic(it)
        }
        // The view's back button is wired to the activity's own back handling.
        activityView.onBackPressed {
            onBackPressed()
        }
    }

    companion object {
        const val KEY_ANALYTIC_INFO = "KEY_ANALYTIC_INFO"
        /**
         * title and analyticInfo default to null, and a null extra reads back as null, so onCreate
         * skips it.
         */
        fun launch(context: Context, url: String, title: String? = null, analyticInfo: String? = null) {
            Intent(context, WebViewActivity::class.java).apply {
                putExtra("KEY_DEEPLINK_URL", url)
                putExtra("KEY_DEEPLINK_TITLE", title)
                putExtra(KEY_ANALYTIC_INFO, analyticInfo)
                context.startActivity(this)
            }
        }
    }
}
