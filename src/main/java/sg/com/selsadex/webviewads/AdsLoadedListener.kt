package sg.com.selsadex.webviewads

/**
 * Told when one ad has finished loading (or failed), so the next one can start.
 */
interface AdsLoadedListener {
    fun onAdsLoadedFinished()
}
