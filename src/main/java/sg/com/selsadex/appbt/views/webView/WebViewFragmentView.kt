package sg.com.selsadex.appbt.views.webView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.base.BaseView
import sg.com.selsadex.appbt.views.webView.listeners.WebViewFragmentViewListener

/**
 * A web page shown in a fragment (WebViewFragmentViewImpl): setup and inflate first; the page is
 * loaded on WebViewState.Prepare.
 */
interface WebViewFragmentView : BaseView, WebViewStateObserver {
    fun setup(fragment: BaseFragment)
    fun setOnWebViewFragmentViewListener(listener: WebViewFragmentViewListener)
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun hideAppBar()
    fun setTitle(title: String)
    fun setupStockName(name: String)
    fun showBackButton(showBackButton: Boolean)
    fun clear()
}
