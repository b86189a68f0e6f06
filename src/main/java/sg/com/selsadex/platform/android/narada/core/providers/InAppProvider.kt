package sg.com.selsadex.platform.android.narada.core.providers

import android.content.Context
import com.moengage.core.exceptions.SdkNotInitializedException

/**
 * Most of these operations declare SdkNotInitializedException, so callers must expect it until the
 * underlying SDK is ready. onConfigurationChanged and setInAppMessagingEnabled declare no such
 * exception.
 */
interface InAppProvider {

    /**
     * Display an in-app message
     */
    @Throws(SdkNotInitializedException::class)
    fun showInApp(context: Context)

    /**
     * Display a Nudge
     */
    @Throws(SdkNotInitializedException::class)
    fun showNudge(context: Context)

    /**
     * Restore the engine when the configuration is changed
     */
    fun onConfigurationChanged()

    /**
     * Enables or disables the in-app messaging feature.
     *
     * @param enabled A boolean value to enable (true) or disable (false) the in-app messaging feature.
     */
    fun setInAppMessagingEnabled(enabled: Boolean)

    /*
    Reset the in-app context
     */
    @Throws(SdkNotInitializedException::class)
    fun resetInAppContext()

    /*
    Set the in-app context
     */
    @Throws(SdkNotInitializedException::class)
    fun setInAppContext(contexts: Set<String>)
}
