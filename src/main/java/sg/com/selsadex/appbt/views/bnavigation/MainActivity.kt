package sg.com.selsadex.appbt.views.bnavigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import sg.com.selsadex.appbt.R

/**
 * The launcher: bottom navigation over the app's screens. The intent's data is the deep link to open,
 * with the extras [KEY_FROM] (analytics source) and [KEY_LAUNCH_IN_BROWSER].
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    companion object {
        const val KEY_FROM = "from"
        const val KEY_LAUNCH_IN_BROWSER = "launchinbrowser"

        /** The intent that opens the launcher on [url] (none: the launcher's start), tagged with [from]. */
        fun getIntent(context: Context, url: String = "", from: String): Intent =
            Intent(context, MainActivity::class.java).apply {
                if (url.isNotEmpty()) data = Uri.parse(url)
                putExtra(KEY_FROM, from)
            }

        fun launch(context: Context, url: String, from: String, launchInBrowser: Boolean) {
            context.startActivity(getIntent(context, url, from).apply {
                putExtra(KEY_LAUNCH_IN_BROWSER, launchInBrowser)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /** Back to the running launcher, closing the screens above it. */
        fun launchToPage(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
