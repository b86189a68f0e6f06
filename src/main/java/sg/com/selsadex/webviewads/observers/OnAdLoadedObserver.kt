/*
 * Stores each reported ad height under the ad's element id, passes it to the page's inflateAdSpace
 * script to size that slot, then makes the container view visible.
 */
package sg.com.selsadex.webviewads.observers

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.Observer
import sg.com.selsadex.webviewads.model.ArticleDetailAdItem

class OnAdLoadedObserver(
    private val webView: WebView,
    private val view: ViewGroup,
    private val adItem: ArticleDetailAdItem,
    private val heightMap: MutableMap<String, Int>
) : Observer<Int> {
    override fun onChanged(value: Int) {
        val height: Int? = value
        height?.let {
            // A repeated element id overwrites the height stored earlier.
            heightMap[adItem.elementId] = it
            webView.evaluateJavascript("javascript:inflateAdSpace(\"${adItem.elementId}\", $it);", null)
            view.visibility = View.VISIBLE
        }
    }
}
