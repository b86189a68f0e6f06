/*
 * Logs the result of Prebid SDK setup through Timber under this class's simple name: an error when
 * setup fails, a debug line on success.
 */
package sg.com.selsadex.moduleads.listener

import org.prebid.mobile.api.exceptions.InitError
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

import timber.log.Timber

class PrebidInitListener : SdkInitializationListener {
    private val tag = PrebidInitListener::class.java.simpleName

    override fun onSdkFailedToInit(error: InitError?) {
        // A null error, or one without a message, logs a fixed fallback text.
        Timber.tag(tag).e(error?.error ?: "Init failed")
    }

    override fun onSdkInit() {
        Timber.tag(tag).d("Init successfully")
    }
}
