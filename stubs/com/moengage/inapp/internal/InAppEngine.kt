// Stand-in for the MoEngage in-app engine (vendor SDK, not served): InAppInstanceProvider, InAppCache,
// InAppController, ConfigurationChangeHandler and the module helpers the in-app helper calls. No
// campaigns come from a server here, so there is never a campaign to show.
package com.moengage.inapp.internal

import android.app.Activity
import android.content.Context
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.core.internal.utils.coreRepository
import com.moengage.core.model.MoERequestFailure
import com.moengage.core.task.MoETask
import com.moengage.inapp.config.InAppWebViewConfiguration
import com.moengage.inapp.internal.model.testinapp.TestInAppEventTrackingData
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.MoEInAppRequestFailureReason
import com.moengage.inapp.model.SelfHandledCampaignData
import com.moengage.inapp.model.SelfHandledCampaignsData
import com.moengage.inapp.model.enums.InAppPosition
import com.moengage.inapp.result.ShowInAppResult
import com.moengage.inapp.result.ShowNudgeResult

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class InAppCache {
    val lifeCycleListeners: MutableList<InAppLifeCycleListener> = CopyOnWriteArrayList()
    val testInAppEvents: MutableList<TestInAppEventTrackingData> = CopyOnWriteArrayList()
    val shownCampaignIds: MutableList<String> = CopyOnWriteArrayList()
    val clickedCampaigns: MutableList<Pair<CampaignData, Int>> = CopyOnWriteArrayList()
    val dismissedCampaigns: MutableList<CampaignData> = CopyOnWriteArrayList()

    @Volatile var clickActionListener: OnClickActionListener? = null
        private set
    @Volatile var selfHandledListener: SelfHandledAvailableListener? = null
        private set
    @Volatile var webViewCustomizer: Any? = null
        private set
    @Volatile var webViewConfiguration: InAppWebViewConfiguration? = null
        private set
    @Volatile var inAppContext: Set<String> = emptySet()

    fun setClickActionListener(listener: OnClickActionListener?) { clickActionListener = listener }
    fun setSelfHandledListener(listener: SelfHandledAvailableListener?) { selfHandledListener = listener }
    fun setInAppWebViewCustomizer(customizer: Any?) { webViewCustomizer = customizer }
    fun setInAppWebViewConfiguration(configuration: InAppWebViewConfiguration) { webViewConfiguration = configuration }
}

class InAppController(private val sdkInstance: SdkInstance) {
    private val cache get() = InAppInstanceProvider.getCacheForInstance(sdkInstance)

    fun updateInAppContext(contexts: Set<String>) { cache.inAppContext = contexts }

    /**
     * Returns success without recording anything, whereas the real call marks the self-handled
     * campaign as shown.
     */
    fun selfHandledShown(context: Context, data: SelfHandledCampaignData): Result<Unit> = Result.success(Unit)

    fun getSelfHandledInApp(context: Context, callback: SelfHandledCallback) {
        when (callback) {
            is SelfHandledCallback.Listener -> CoreUtils.postOnMainThread { callback.listener.onSelfHandledAvailable(null) }
            is SelfHandledCallback.Callbacks -> CoreUtils.postOnMainThread { callback.onFailure.onFailure(noCampaign()) }
        }
    }

    internal fun getSelfHandledInApps(context: Context, callback: SelfHandledCampaignsCallback) {
        when (callback) {
            is SelfHandledCampaignsCallback.Listener ->
                CoreUtils.postOnMainThread { callback.listener.onCampaignsAvailable(SelfHandledCampaignsData(com.moengage.core.internal.utils.accountMetaForInstance(sdkInstance), emptyList())) }
            is SelfHandledCampaignsCallback.Callbacks -> CoreUtils.postOnMainThread { callback.onFailure.onFailure(noCampaign()) }
        }
    }

    /**
     * Every request is rejected with CampaignNotFound, whatever the context or cache holds,
     * whereas the real controller looks for an eligible campaign and shows it.
     */
    fun showInAppIfPossible(context: Context, task: MoETask<ShowInAppResult>) {
        task.reject(MoERequestFailure(MoEInAppRequestFailureReason.CampaignNotFound, "No eligible in-app campaign"))
    }

    fun showNudgeIfPossible(context: Context, position: InAppPosition, task: MoETask<ShowNudgeResult>) {
        task.reject(MoERequestFailure(MoEInAppRequestFailureReason.CampaignNotFound, "No eligible nudge for $position"))
    }

    private fun noCampaign() = IllegalStateException("No self-handled campaign available")
}

object InAppInstanceProvider {
    private val caches = ConcurrentHashMap<String, InAppCache>()
    private val controllers = ConcurrentHashMap<String, InAppController>()

    fun getCacheForInstance(sdkInstance: SdkInstance): InAppCache =
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() }

    fun getControllerForInstance(sdkInstance: SdkInstance): InAppController =
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }
}

class ConfigurationChangeHandler private constructor() {
    @Volatile var lastActivity: Activity? = null
        private set

    fun onConfigurationChanged(notify: Boolean, activity: Activity? = null) {
        if (activity != null) lastActivity = activity
    }

    companion object {
        private val handler by lazy { ConfigurationChangeHandler() }
        @JvmStatic fun getInstance(): ConfigurationChangeHandler = handler
    }
}

/** The in-app module is on unless the stored SDK status disabled it. */
fun isModuleEnabled(context: Context, sdkInstance: SdkInstance): Boolean =
    sdkInstance.coreRepository(context).sdkStatus.isEnabled

fun SdkInstance.getCurrentState(): String =
    InAppInstanceProvider.getCacheForInstance(this).inAppContext.joinToString(",")

/**
 * The click is only appended to this instance's cache; no click event is tracked or sent, unlike
 * the real SDK.
 */
fun trackInAppClicked(context: Context, sdkInstance: SdkInstance, campaignData: CampaignData, widgetId: Int): Result<Unit> {
    InAppInstanceProvider.getCacheForInstance(sdkInstance).clickedCampaigns.add(campaignData to widgetId)
    return Result.success(Unit)
}

fun trackInAppDismissed(context: Context, sdkInstance: SdkInstance, campaignData: CampaignData): Result<Unit> {
    InAppInstanceProvider.getCacheForInstance(sdkInstance).dismissedCampaigns.add(campaignData)
    return Result.success(Unit)
}
