/*
 * Turns Firebase In-App Messaging impression, click, dismiss and display-error callbacks into
 * calls on a Narada InAppListener, and also sends impression, click and dismiss to an optional
 * AnalyticsListener. addListener builds four callback lambdas for each (Activity, listener) pair,
 * keeps them in a concurrent map and registers them with the FIAM instance. removeListener and
 * removeAllListeners fetch those same lambda objects from the map so they can be unregistered. The
 * Activity is used only as part of the map key and for a class name in log lines. The companion
 * helpers handle each event in a fixed order: convert the message, notify analytics, notify the
 * listener, then log.
 */
package sg.com.selsadex.platform.android.narada.core.providers.firebase

import android.app.Activity

import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

import java.util.concurrent.ConcurrentHashMap

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.narada.inapp.CampaignData
import sg.com.selsadex.platform.android.narada.listeners.AnalyticsListener
import sg.com.selsadex.platform.android.narada.listeners.InAppListener

/**
 * Bridges Firebase In-App Messaging callbacks to the Narada [InAppListener] interface.
 *
 * Keeps a per-(Activity, InAppListener) FIAM listener registry covering the full
 * lifecycle of FIAM events (impression, click, dismiss, error). Duplicate
 * registrations for the same pair are skipped.
 */
internal class FirebaseInAppListenerBridge(
    private val logger: AndroidLogger,
    private val analyticsListener: AnalyticsListener? = null,
) {
    /**
     * Holds the exact lambda instances given to FIAM for each registration; unregistering relies
     * on passing back these same objects, so a bundle must stay here for as long as its lambdas
     * are registered.
     */
    private val adapters = ConcurrentHashMap<RegistrationKey, FiamAdapters>()

    /**
     * Looked up again on every access rather than cached, so each add and remove goes through
     * FirebaseInAppMessaging.getInstance().
     */
    private val fiam: FirebaseInAppMessaging
        get() = FirebaseInAppMessaging.getInstance()

    /**
     * As a data class it compares activity and listener with equals, so a fresh key built in
     * removeListener finds the entry that addListener stored for equal arguments.
     */
    data class RegistrationKey(
        val activity: Activity,
        val listener: InAppListener,
    )

    data class FiamAdapters(
        val impression: FirebaseInAppMessagingImpressionListener,
        val click: FirebaseInAppMessagingClickListener,
        val dismiss: FirebaseInAppMessagingDismissListener,
        val displayError: FirebaseInAppMessagingDisplayErrorListener,
    )

    fun addListener(
        activity: Activity,
        listener: InAppListener,
    ) {
        val key = RegistrationKey(activity, listener)
        // A second add for an equal pair stops here, so FIAM never gets a second set of lambdas
        // for it and a single removeListener call fully undoes the registration.
        if (adapters.containsKey(key)) {
            logger.withTag(TAG).debug("Skipping duplicate FIAM in-app listener registration")
            return
        }

        // Captured once, so the lambdas hold only this class-name string for logging rather than
        // using the activity itself.
        val activityName = activity.javaClass.simpleName

        val impressionAdapter =
            FirebaseInAppMessagingImpressionListener { message ->
                reportImpression(listener, activityName, message)
            }

        val clickAdapter =
            FirebaseInAppMessagingClickListener { message, action ->
                reportClick(listener, activityName, message, action)
            }

        val dismissAdapter =
            FirebaseInAppMessagingDismissListener { message ->
                reportDismiss(listener, activityName, message)
            }

        val displayErrorAdapter =
            FirebaseInAppMessagingDisplayErrorListener { message, reason ->
                reportDisplayError(listener, activityName, message, reason)
            }

        val adapterBundle =
            FiamAdapters(
                impression = impressionAdapter,
                click = clickAdapter,
                dismiss = dismissAdapter,
                displayError = displayErrorAdapter,
            )
        adapters[key] = adapterBundle

        fiam.addImpressionListener(impressionAdapter)
        fiam.addClickListener(clickAdapter)
        fiam.addDismissListener(dismissAdapter)
        fiam.addDisplayErrorListener(displayErrorAdapter)

        logger.withTag(TAG).debug("Registered FIAM in-app listener for $activityName")
    }

    fun removeListener(
        activity: Activity,
        listener: InAppListener,
    ) {
        val key = RegistrationKey(activity, listener)
        // remove returns null when the pair was never added or was already removed, and the call
        // then does nothing and logs nothing.
        adapters.remove(key)?.let { bundle ->
            fiam.removeImpressionListener(bundle.impression)
            fiam.removeClickListener(bundle.click)
            fiam.removeDismissListener(bundle.dismiss)
            fiam.removeDisplayErrorListener(bundle.displayError)
            logger.withTag(TAG).debug(
                "Removed FIAM in-app listener for ${activity.javaClass.simpleName}",
            )
        }
    }

    /**
     * Removes all FIAM in-app listeners previously registered against [listener]
     * regardless of which Activity they were registered with.
     */
    fun removeAllListeners(listener: InAppListener) {
        // Matches listeners by reference identity, unlike the equals-based lookup in
        // removeListener; the keys are copied into a list before any removal. For example, one
        // listener added for two Activities gives two matching keys, two bundles unregistered and
        // a logged count of 2.
        val matched = adapters.keys.filter { it.listener === listener }
        matched.forEach { key ->
            adapters.remove(key)?.let { bundle ->
                fiam.removeImpressionListener(bundle.impression)
                fiam.removeClickListener(bundle.click)
                fiam.removeDismissListener(bundle.dismiss)
                fiam.removeDisplayErrorListener(bundle.displayError)
            }
        }
        if (matched.isNotEmpty()) {
            logger.withTag(TAG).debug(
                """
                    Removed ${matched.size} FIAM in-app listener(s) for ${listener::class.java.simpleName}
                """.trimIndent(),
            )
        }
    }

    private companion object {
        private const val TAG = "Narada.FirebaseInAppListenerBridge"

        /**
         * Written as an extension on the bridge so the companion can reach the instance's logger
         * and analyticsListener; analytics is notified before the listener, so if the listener
         * throws, the log line is skipped.
         */
        private fun FirebaseInAppListenerBridge.reportImpression(
            listener: InAppListener,
            activityName: String,
            message: InAppMessage,
        ) {
            val campaignData = message.toCampaignData()
            analyticsListener?.onInAppDisplayed(campaignData)
            listener.onImpression(campaignData)
            logger.withTag(TAG).debug("InApp Impression, campaign: $campaignData, activity: $activityName")
        }

        private fun FirebaseInAppListenerBridge.reportClick(
            listener: InAppListener,
            activityName: String,
            message: InAppMessage,
            action: Action,
        ) {
            val campaignData = message.toCampaignData()

            analyticsListener?.onInAppClicked(campaignData)
            // A click action with a null actionUrl reaches the listener as Dismiss.
            listener.onClick(campaignData, action.toInAppClickAction())
            logger.withTag(TAG).debug("InApp Click, campaign: $campaignData, activity: $activityName")
        }

        private fun FirebaseInAppListenerBridge.reportDismiss(
            listener: InAppListener,
            activityName: String,
            message: InAppMessage,
        ) {
            val campaignData = message.toCampaignData()
            analyticsListener?.onInAppDismissed(campaignData)
            listener.onDismiss(campaignData)
            logger.withTag(TAG).debug("InApp Dismiss, campaign: $campaignData, activity: $activityName")
        }

        private fun FirebaseInAppListenerBridge.reportDisplayError(
            listener: InAppListener,
            activityName: String,
            message: InAppMessage,
            reason: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason,
        ) {
            val campaignData = message.toCampaignData()
            // Unlike the other three events, display errors go only to the listener and not to
            // analyticsListener; the reason is passed in its toString form.
            listener.onDisplayError(campaignData, reason.toString())
            logger.withTag(TAG).debug("InApp DisplayError, campaign: $campaignData, activity: $activityName")
        }
    }
}
