// Stand-in for Firebase In-App Messaging's facade com.google.firebase.inappmessaging.FirebaseInAppMessaging
// (not served by the Maven registry): keeps the listeners the app registers and the suppression switch,
// and hands a displayed, clicked, dismissed or failed message to them. It fetches no campaigns.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseInAppMessaging private constructor() {
    val impressionListeners = CopyOnWriteArrayList<FirebaseInAppMessagingImpressionListener>()
    val clickListeners = CopyOnWriteArrayList<FirebaseInAppMessagingClickListener>()
    /**
     * Nothing in this stub calls the dismiss or display-error listeners, which the SDK calls when
     * its display dismisses a message or fails to show it.
     */
    val dismissListeners = CopyOnWriteArrayList<FirebaseInAppMessagingDismissListener>()
    val displayErrorListeners = CopyOnWriteArrayList<FirebaseInAppMessagingDisplayErrorListener>()

    @get:JvmName("areMessagesSuppressed")
    var messagesSuppressed: Boolean = false
        private set

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    fun addImpressionListener(listener: FirebaseInAppMessagingImpressionListener) { impressionListeners += listener }
    fun addClickListener(listener: FirebaseInAppMessagingClickListener) { clickListeners += listener }
    fun addDismissListener(listener: FirebaseInAppMessagingDismissListener) { dismissListeners += listener }
    fun addDisplayErrorListener(listener: FirebaseInAppMessagingDisplayErrorListener) { displayErrorListeners += listener }
    fun removeImpressionListener(listener: FirebaseInAppMessagingImpressionListener) { impressionListeners -= listener }
    fun removeClickListener(listener: FirebaseInAppMessagingClickListener) { clickListeners -= listener }
    fun removeDismissListener(listener: FirebaseInAppMessagingDismissListener) { dismissListeners -= listener }
    fun removeDisplayErrorListener(listener: FirebaseInAppMessagingDisplayErrorListener) { displayErrorListeners -= listener }

    /** A message was shown (unless messages are suppressed): the impression listeners hear of it. */
    fun display(message: InAppMessage): Boolean {
        // The public SDK class has no display or click method; messages there come from fetched
        // campaigns, shown by its display component.
        if (messagesSuppressed) return false
        impressionListeners.forEach { it.impressionDetected(message) }
        return true
    }

    fun click(message: InAppMessage, action: Action) = clickListeners.forEach { it.messageClicked(message, action) }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}

fun interface FirebaseInAppMessagingImpressionListener {
    fun impressionDetected(inAppMessage: InAppMessage)
}

fun interface FirebaseInAppMessagingClickListener {
    fun messageClicked(inAppMessage: InAppMessage, action: Action)
}

fun interface FirebaseInAppMessagingDismissListener {
    fun messageDismissed(inAppMessage: InAppMessage)
}

fun interface FirebaseInAppMessagingDisplayErrorListener {
    fun displayErrorEncountered(inAppMessage: InAppMessage, errorReason: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason)
}

interface FirebaseInAppMessagingDisplayCallbacks {
    enum class InAppMessagingErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }
}
