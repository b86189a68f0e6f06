/*
 * Defines the web screen's view operations and extends WebViewStateObserver, so the same object
 * also receives web view state changes.
 */
package sg.com.selsadex.appbt.views.webView

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

interface WebViewActivityView: WebViewStateObserver {

    fun inflate(activity: FragmentActivity, savedInstanceState: Bundle?): View?
    fun displayUrl(url: String)
    fun displayTitle(title: String)
    fun onBackPressed(func: () -> Unit)
}
