/*
 * Decorates an analytics tracker so that a repeated in-app-purchase screen view is sent only once.
 * Every member except sendEvent forwards straight to the delegate. sendEvent passes through
 * non-ScreenView events and screen views without an "iap::" name, and otherwise compares the name
 * with a single remembered string. install must be called with the Application, because the gate
 * learns of activity destruction only through the lifecycle callbacks it registers.
 */
package com.selsadex.flutter.flutter_sph_mobile.iap

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle

import java.util.concurrent.atomic.AtomicReference

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent


/**
 * Wraps [Panoptes] and drops a `ScreenView` event whose `iap::` screen name equals the one
 * sent last. The remembered name is reset when `LinkPromptActivity` is destroyed.
 */
internal class IapLinkerScreenViewGate(
    private val delegate: Panoptes
) : Panoptes, Application.ActivityLifecycleCallbacks {

    /**
     * Name of the last iap:: screen view forwarded; while it is null, the next iap:: screen view
     * is always sent. AtomicReference keeps reads and writes visible across threads.
     */
    private val lastEmittedIapScreenName = AtomicReference<String?>(null)

    /**
     * Without this call onActivityDestroyed never runs, so the remembered name is never cleared,
     * and a later flow whose first screen has the same name is dropped.
     */
    fun install(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Compares the exact runtime class name, so only that activity clears the gate and a subclass
     * does not. Clearing lets the next prompt session send its first iap:: screen view again.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity.javaClass.name == LINK_PROMPT_ACTIVITY) {
            lastEmittedIapScreenName.set(null)
        }
    }

    override val config: PanoptesConfig get() = delegate.config

    override val logger: AndroidLogger get() = delegate.logger

    override suspend fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType
    ) = delegate.handleAction(action, analyticsServiceType)

    override fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType,
        actionHandler: (Unit) -> Unit,
        onError: (Throwable) -> Unit
    ) = delegate.handleAction(action, analyticsServiceType, actionHandler, onError)

    override fun installInLifecycle(lifecycle: Lifecycle) = delegate.installInLifecycle(lifecycle)

    override fun registerUserInteractions(application: Application) =
        delegate.registerUserInteractions(application)

    override fun sendEvent(event: Event, payload: Map<String, Any>) {
        // Only ScreenView events are gated; every other event goes through unchanged.
        if (event != PanoptesEvent.ScreenView) {
            delegate.sendEvent(event, payload)
            return
        }
        // A screen view without a string iap:: name is forwarded and leaves the remembered name
        // untouched.
        val iapScreenName = iapScreenName(payload) ?: run {
            delegate.sendEvent(event, payload)
            return
        }
        val previous = lastEmittedIapScreenName.get()
        // Example: the names iap::a, iap::a, iap::b, iap::a send the first, third and fourth
        // events, because only back-to-back duplicates are dropped. The name is stored before
        // forwarding.
        if (iapScreenName == previous) return
        lastEmittedIapScreenName.set(iapScreenName)
        delegate.sendEvent(event, payload)
    }

    override fun setConfig(config: PanoptesConfig): Panoptes = delegate.setConfig(config)

    override fun updateConfig(block: PanoptesConfig.() -> Unit): Panoptes = delegate.updateConfig(block)

    private fun iapScreenName(payload: Map<String, Any>): String? {
        // screen_name wins over screenName when both are present. A non-string value under
        // screen_name yields null even if screenName holds a string, and the prefix check is
        // case-sensitive.
        val raw = (payload["screen_name"] ?: payload["screenName"]) as? String ?: return null
        return raw.takeIf { it.startsWith(IAP_SCREEN_PREFIX) }
    }

    private companion object {
        const val LINK_PROMPT_ACTIVITY =
            "sg.com.selsadex.platform.android.iaplinker.ui.activity.LinkPromptActivity"
        const val IAP_SCREEN_PREFIX = "iap::"
    }
}
