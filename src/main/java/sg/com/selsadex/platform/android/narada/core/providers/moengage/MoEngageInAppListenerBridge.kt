/*
 * Connects app-supplied InAppListener objects to MoEngage in-app callbacks. addListener wraps each
 * listener in an InAppLifeCycleListener, stores the pair in a concurrent map and registers the
 * wrapper with MoEInAppHelper. It also installs a click action listener that fans each click out
 * to every listener currently in the map. removeListener takes the wrapper out of the map and
 * unregisters it. Because the click handler reads the map only when a click happens, removed
 * listeners stop receiving clicks. The optional AnalyticsListener hears about shown, dismissed and
 * clicked events before the app listener does.
 */
package sg.com.selsadex.platform.android.narada.core.providers.moengage

import com.moengage.core.exceptions.SdkNotInitializedException
import com.moengage.inapp.MoEInAppHelper
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.ClickData
import com.moengage.inapp.model.InAppData
import java.util.concurrent.ConcurrentHashMap
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener

/**
 * Bridges [InAppListener] to MoEngage's listener system via [MoEInAppHelper].
 */
internal class MoEngageInAppListenerBridge(
    private val logger: AndroidLogger,
    private val analyticsListener: AnalyticsListener? = null,
) {
    /**
     * Keyed by the app listener so removeListener can unregister the exact wrapper object that was
     * registered.
     */
    private val listeners = ConcurrentHashMap<InAppListener, InAppLifeCycleListener>()

    /**
     * Looked up through MoEInAppHelper.getInstance on every access rather than cached.
     */
    private val helper get() = MoEInAppHelper.getInstance()

    @Throws(SdkNotInitializedException::class)
    fun addListener(listener: InAppListener) {
        val lifeCycleListener =
            object : InAppLifeCycleListener {
                // Each callback converts the MoEngage campaign data separately for the analytics
                // listener and the app listener.
                override fun onShown(inAppData: InAppData) {
                    analyticsListener?.onInAppDisplayed(inAppData.campaignData.toCampaignData())
                    listener.onImpression(inAppData.campaignData.toCampaignData())
                }

                override fun onDismiss(inAppData: InAppData) {
                    analyticsListener?.onInAppDismissed(inAppData.campaignData.toCampaignData())
                    listener.onDismiss(inAppData.campaignData.toCampaignData())
                }
            }
        listeners[listener] = lifeCycleListener
        helper.addInAppLifeCycleListener(lifeCycleListener)
        // Set again on every addListener call; one handler serves all listeners because it
        // iterates the map keys at click time.
        helper.setClickActionListener { data: ClickData ->
            val campaignData = data.campaignData.toCampaignData()
            val action = data.toInAppClickAction()
            analyticsListener?.onInAppClicked(campaignData)
            listeners.keys.forEach { it.onClick(campaignData, action) }
            false
        }
        logger.withTag(TAG).debug("Registered MoEngage in-app listeners")
    }

    @Throws(SdkNotInitializedException::class)
    fun removeListener(listener: InAppListener) {
        val lifeCycleListener = listeners.remove(listener)
        // For a listener that was never added, nothing is unregistered and nothing is logged.
        if (lifeCycleListener != null) {
            helper.removeInAppLifeCycleListener(lifeCycleListener)
            logger.withTag(TAG).debug("Removed MoEngage in-app listeners")
        }
    }

    private companion object {
        private const val TAG = "Narada.MoEngageInAppListenerBridge"
    }
}
