package sg.com.selsadex.moduleads.interfaces

/**
 * Result of one ad load: the loaded [T], or the ad server's error code.
 */
interface BaseListener<T> {
    fun onAdFailedToLoad(errorCode: Int) {}

    fun onAdLoaded(result: T) {}
}
