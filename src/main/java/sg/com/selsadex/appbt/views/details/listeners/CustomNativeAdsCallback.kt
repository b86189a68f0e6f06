package sg.com.selsadex.appbt.views.details.listeners

import sg.com.selsadex.webviewads.NativeAdsCallback

/** The app's [NativeAdsCallback], with the sizing of an ad slot in the article page. */
interface CustomNativeAdsCallback : NativeAdsCallback {
    companion object {
        /** The scale that fits an ad [adWidth] wide, with its side margins, in [containerWidth]; never above 1. */
        fun calculateScale(adHeight: Int, adWidth: Int, marginStart: Int, marginEnd: Int, containerWidth: Int): Float =
            if (adWidth <= 0 || adHeight <= 0) 1f
            else minOf(1f, (containerWidth - marginStart - marginEnd).toFloat() / adWidth)

        /** The slot's height in page pixels: the scaled ad plus the space above and below it, all given in device pixels. */
        fun calculateHeight(adHeight: Int, topSpace: Int, bottomSpace: Int, scale: Float, density: Float): Int =
            ((adHeight * scale + topSpace + bottomSpace) / density).toInt()
    }
}
