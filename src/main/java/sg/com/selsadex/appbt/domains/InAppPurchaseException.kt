package sg.com.selsadex.appbt.domains

/**
 * An in-app purchase problem; without a message the generic subscription-problem dialog is shown.
 */
class InAppPurchaseException(message: String? = null) : Exception(message)
