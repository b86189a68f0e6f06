/*
 * Contract for the splash screen UI. Inflating binds the events listener, and the other calls
 * handle the ARCore check, zip extraction and error display.
 */
package sg.com.selsadex.istanaar.splash

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import sg.com.selsadex.istanaar.listeners.ArOnboardingEventsListener

interface ArSplashView {

    fun inflate(baseActivity: AppCompatActivity, listener: ArOnboardingEventsListener): View?

    fun confirmArCore()

    fun extractZipFile(source: String)

    fun showErrorMessage(arError: ArError)
}
