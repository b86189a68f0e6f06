package com.selsadex.rewardsmodule.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import com.selsadex.rewardsmodule.databinding.RewardsViewCampaignBinding
import com.selsadex.rewardsmodule.model.CampaignPage
import com.selsadex.rewardsmodule.observer.CampaignObserver

/**
 * Shows a campaign in a WebView inflated into a container and driven by a [CampaignViewModel].
 */
class CampaignView(private val viewModel: CampaignViewModel, var customUserAgent: String = "") {

	companion object {
		/**
		 * Page JavaScript reaches the wrap object under this global name.
		 */
		const val JavascriptInterfaceName = "Android"
	}

	fun setupView(lifecycleOwner: LifecycleOwner, container: ViewGroup, webViewJavascriptInterface: WebViewJavascriptInterface, campaignPage: CampaignPage) {
		// Attaching to the container makes the inflated layout its child.
		RewardsViewCampaignBinding.inflate(LayoutInflater.from(container.context), container, true).apply {
			val webViewJavaInst = RewardsWebViewJavascriptWrap(viewModel, campaignPage, webViewJavascriptInterface)

			val webView: WebView = webView
			webView.addJavascriptInterface(webViewJavaInst, JavascriptInterfaceName)

			webView.settings.javaScriptEnabled = true
			// Append the custom agent to the default User-Agent
			val orgAgent = webView.settings.userAgentString
			// An empty customUserAgent still leaves a trailing space.
			webView.settings.userAgentString = "$orgAgent $customUserAgent"

			webView.webViewClient = CampaignWebViewClient(viewModel)

			// Keep text zoom at 100%, independent of the device font size
			webView.settings.textZoom = 100

			// The observer keeps the container and WebView and stops with lifecycleOwner's
			// lifecycle.
			viewModel.viewState.observe(lifecycleOwner, CampaignObserver(container, webView))
		}
	}

	fun loadCampaign(campaignPage: CampaignPage) {
		viewModel.loadCampaign(campaignPage)
	}
}
