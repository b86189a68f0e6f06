/*
 * Defines the contract the onboarding fragment drives. inflate builds the layout, and the two
 * setters receive the fragment and its factory-made OnViewListener before inflation. changeState
 * switches the screen shown, and dispose is called when the fragment's view is destroyed. State
 * lists the screens as singleton objects, so states compare by identity and a when over them can
 * cover every case.
 */
package sg.com.selsadex.appbt.views.bnavigation.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import sg.com.selsadex.appbt.views.onboarding.listeners.OnNextListener
import sg.com.selsadex.appbt.views.onboarding.listeners.OnViewListener

interface OnBoardingFragmentView {
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun setOnNextListener(listener: OnNextListener)
    fun setListener(listener: OnViewListener)
    fun changeState(state: State)
    fun dispose()
    fun clear()
    fun nextTutorial()

    @StabilityInferred(parameters = 0)
    sealed class State {
        @StabilityInferred(parameters = 0)
        object WELCOME: State()
        @StabilityInferred(parameters = 0)
        object NOTIFICATION: State()
        @StabilityInferred(parameters = 0)
        object Migration_Success: State()
        @StabilityInferred(parameters = 0)
        object Migration_Failure: State()
        @StabilityInferred(parameters = 0)
        object LOGIN: State()
        // OnBoardingFragmentObserver never sets WELCOME_LEARN_MALAY through SUBSCRIBE_PERMIUM, so
        // those screens come only from other calls to changeState.
        @StabilityInferred(parameters = 0)
        object WELCOME_LEARN_MALAY: State()
        @StabilityInferred(parameters = 0)
        object FIND_HALAL_SPOT: State()
        @StabilityInferred(parameters = 0)
        object VIDEO_AND_PODCAST: State()
        @StabilityInferred(parameters = 0)
        object SUBSCRIBE_PERMIUM: State()
        @StabilityInferred(parameters = 0)
        object LOADING: State()
    }
}
