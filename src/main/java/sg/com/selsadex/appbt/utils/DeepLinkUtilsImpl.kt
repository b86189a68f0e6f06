package sg.com.selsadex.appbt.utils

import sg.com.selsadex.appbt.utils.deeplink.DeepLinkType

/**
 * This implementation helps to override the deep link type order and changes
 */
class DeepLinkUtilsImpl : BaseDeepLinkUtils() {
    /**
     * Returns the base list with ArWebViewType moved ahead of every inherited type.
     */
    override fun getDeepLinkTypes(): ArrayList<DeepLinkType> {
        val dlTypes = super.getDeepLinkTypes()
        if (dlTypes.firstOrNull() !is ArWebViewType) dlTypes.add(
            0,
            ArWebViewType()
        ) //Adding ArWebView deeplink type at the first of deep link type so that deep link utils will hit first to find correct deeplink type
        return dlTypes
    }
}
