package sg.com.selsadex.appbt.analytic

import com.comscore.Analytics

/**
 * Tells the audience measurement (Comscore) when the app plays audio, such as an article read
 * aloud, so the time listened counts while the app is in the background.
 */
class SphAnalyticTracker {

    fun startAudioPlayback() {
        Analytics.notifyUxActive()
    }

    fun stopAudioPlayback() {
        Analytics.notifyUxInactive()
    }
}
