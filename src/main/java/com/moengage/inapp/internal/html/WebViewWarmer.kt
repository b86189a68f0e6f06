/*
 * Warms the WebView provider by loading a blank page in a throwaway WebView on the main thread. It
 * destroys that WebView when the page finishes, fails in the main frame, or loses its render
 * process. Two volatile flags hold the state: isWarming while a load is pending and isWarmed after
 * a success. Blocks passed to runWhenWarmComplete while a warm-up is in progress are queued under
 * callbacksLock. When the warm-up ends, whether it succeeded or not, they are posted to the main
 * thread.
 */
package com.moengage.inapp.internal.html

import android.content.Context
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.canUseWebView
import com.moengage.core.internal.utils.postOnMainThread
import com.moengage.inapp.internal.getInAppCache
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks

@Instrumented
internal object WebViewWarmer {
    private const val WARM_UP_URL = "about:blank"

    internal val tag = "InApp_11.2.1_WebViewWarmer"

    /**
     * These flags are volatile because scheduleWarmIfRequired and runWhenWarmComplete read them
     * without taking any lock.
     */
    @Volatile
    private var isWarmed = false

    @Volatile
    private var isWarming = false

    /**
     * This list is read and changed only inside synchronized(callbacksLock).
     */
    private val warmCompleteCallbacks = mutableListOf<() -> Unit>()
    private val callbacksLock = Any()

    fun scheduleWarmIfRequired(appContext: Context, sdkInstance: SdkInstance) {
        // isWarming is not set here, so two calls made before the posted warm runs both post one.
        // The checks at the start of warm make the second post do nothing.
        if (isWarmed || isWarming || !appContext.canUseWebView()) {
            return
        }

        sdkInstance.logger.log { "$tag scheduleWarmIfRequired() : scheduling WebView warm-up" }
        postOnMainThread {
            // The application context is used so the throwaway WebView is not tied to a caller's
            // Activity.
            warm(appContext.applicationContext, sdkInstance)
        }
    }

    fun runWhenWarmComplete(block: () -> Unit) {
        // If no warm-up is in progress, including when none has ever started, the block does not
        // wait. It is posted to the main thread right away.
        if (isWarmed || !isWarming) {
            postOnMainThread(block)
            return
        }

        synchronized(callbacksLock) {
            // The flags are checked again under the lock because completeWarmUp may clear
            // isWarming between the unlocked check and this point. notifyWarmComplete drains the
            // list under the same lock. So a block is either added before the drain or posted
            // directly, and it is never lost.
            if (isWarmed || !isWarming) {
                postOnMainThread(block)
            } else {
                warmCompleteCallbacks.add(block)
            }
        }
    }

    @MainThread
    @VisibleForTesting
    internal fun warm(
        appContext: Context,
        sdkInstance: SdkInstance
    ) {
        if (isWarmed) {
            sdkInstance.logger.log {
                "$tag warm() : WebView provider already warmed, skipping."
            }
            return
        }
        if (isWarming) {
            sdkInstance.logger.log {
                "$tag warm() : WebView warm-up already in progress, skipping."
            }
            return
        }
        // isWarming is set before the WebView is created, so any other call made while the load is
        // pending returns at the isWarming check.
        isWarming = true

        // This variable is declared outside the try so the catch block can destroy a WebView
        // created before the failure.
        var warmUpWebView: WebView? = null
        try {
            sdkInstance.logger.log { "$tag warm() : warming WebView provider." }
            val params = getInAppCache(sdkInstance)
            val webViewConfig = params.getInAppWebviewConfiguration()

            val webView = WebView(appContext).also {
                warmUpWebView = it
            }
            webView.settings.javaScriptEnabled = webViewConfig.javaScriptEnabled
            webView.webViewClient = createWarmUpWebViewClient(webView, sdkInstance)
            WebViewInstrumentationCallbacks.loadUrlCalled(webView)
            webView.loadUrl(WARM_UP_URL)
        } catch (e: Throwable) {
            // log level 1: error
            sdkInstance.logger.log(1, e) {
                "$tag warm() : "
            }
            // On failure, isWarming is cleared and queued blocks are released, but isWarmed stays
            // false. A later scheduleWarmIfRequired can then try again.
            completeWarmUp(warmUpWebView, sdkInstance, success = false)
        }
    }

    private fun createWarmUpWebViewClient(webView: WebView, sdkInstance: SdkInstance): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                WebViewInstrumentationCallbacks.onPageFinishedCalled(this, view, url)
                // completeWarmUp is given the WebView captured at creation, not the view
                // parameter.
                completeWarmUp(webView, sdkInstance, success = true)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Errors on sub-resources are ignored. Only a failed main-frame load ends the
                // warm-up.
                if (!request.isForMainFrame) return
                sdkInstance.logger.log(1) {
                    "$tag warm() : error during warm-up, code=${error.errorCode}"
                }
                completeWarmUp(webView, sdkInstance, success = false)
            }

            @RequiresApi(Build.VERSION_CODES.O)
            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail
            ): Boolean {
                sdkInstance.logger.log(1) {
                    "$tag warm() : render process gone during warm-up."
                }
                completeWarmUp(webView, sdkInstance, success = false)
                // Returning true tells the system the app handled the render process loss, so the
                // app process keeps running.
                return true
            }
        }
    }

    private fun completeWarmUp(
        webView: WebView?,
        sdkInstance: SdkInstance,
        success: Boolean
    ) {
        // This guard makes completion run once per warm-up. If an error callback is followed by
        // onPageFinished, the second call returns here.
        if (!isWarming) return
        isWarming = false
        webView?.let { warmUpWebView ->
            try {
                warmUpWebView.destroy()
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag warm() : " }
            }
        }
        if (success) {
            isWarmed = true
            sdkInstance.logger.log { "$tag warm() : WebView provider warmed." }
        }
        notifyWarmComplete()
    }

    private fun notifyWarmComplete() {
        val callbacks: List<() -> Unit>
        synchronized(callbacksLock) {
            // The list is copied and cleared under the lock, and the blocks are posted after the
            // lock is released. No block runs, or is even posted, while the lock is held.
            callbacks = warmCompleteCallbacks.toList()
            warmCompleteCallbacks.clear()
        }
        callbacks.forEach { postOnMainThread(it) }
    }

    @VisibleForTesting
    internal fun resetWarmStateForTests() {
        isWarmed = false
        isWarming = false
        synchronized(callbacksLock) {
            warmCompleteCallbacks.clear()
        }
    }
}
