package sg.com.selsadex.platform.android.panoptes.extensions.analytics

/**
 * Unknown or empty strings map to ANONYMOUS, and matching ignores case, so toType never fails.
 */
internal enum class VisitorCategory(val value: String) {
    ANONYMOUS("anonymous"),
    SUBSCRIBER("subscriber"),
    REGISTERED("registered"),
    IAP("inapppurchase"),
    IAP_SUBSCRIBER("iapsubscriber");


    companion object {
        /**
         *  Function to convert visitor category from String to Type [VisitorCategory]
         */
        fun toType(value: String) = VisitorCategory.entries.firstOrNull { it.value.equals(value, true) } ?: ANONYMOUS
    }
}
