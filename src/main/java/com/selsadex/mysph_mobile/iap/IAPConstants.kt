/*
 * Holds the fixed strings that make up the IAP and auth channel contracts: the channel names, the
 * IAP method names, the argument keys, the keys of product and result maps, and the purchase
 * status values. Code on both ends of a channel has to use identical strings, so renaming any
 * value here changes the contract.
 */
package com.selsadex.mysph_mobile.iap

/**
 * Shared constants for IAP method/event channel contracts.
 */
internal object IAPConstants {
    /**
     * Channels come in pairs, a method channel and an event channel, with one pair for IAP and one
     * pair for auth.
     */
    const val IAP_CHANNEL_NAME = "mysph_mobile/iap"
    const val IAP_EVENT_CHANNEL_NAME = "mysph_mobile/purchase_events"
    const val AUTH_CHANNEL_NAME = "mysph_mobile/auth"
    const val AUTH_EVENT_CHANNEL_NAME = "mysph_mobile/auth_events"

    // IAP Method names
    const val METHOD_GET_PRODUCTS = "getProducts"
    const val METHOD_PURCHASE = "purchase"
    const val METHOD_RESTORE = "restore"
    const val METHOD_GET_ACTIVE_PURCHASE_PRODUCT_IDS = "getActivePurchaseProductIds"
    const val METHOD_ENABLE_IAP_LINKING = "enableIAPLinking"

    // IAP field map arguments
    const val ARG_PRODUCT_IDENTIFIERS = "productIdentifiers"
    /**
     * This holds the same string as KEY_PRODUCT_IDENTIFIER, so this argument and that product map
     * key share one name.
     */
    const val ARG_PRODUCT_IDENTIFIER = "productIdentifier"

    // Product map keys
    const val KEY_PRODUCT_IDENTIFIER = "productIdentifier"
    const val KEY_TITLE = "title"
    const val KEY_DESCRIPTION = "description"
    const val KEY_PRICE = "price"
    const val KEY_PRICE_RAW = "priceRaw"
    const val KEY_CURRENCY_CODE = "currencyCode"
    const val KEY_CURRENCY_SYMBOL = "currencySymbol"
    const val KEY_REGULAR_PRICE = "regularPrice"
    const val KEY_REGULAR_PRICE_RAW = "regularPriceRaw"
    const val KEY_REGULAR_PRICE_PERIOD = "regularPricePeriod"
    const val KEY_INTRO_PRICE = "introPrice"
    const val KEY_INTRO_PRICE_RAW = "introPriceRaw"
    const val KEY_INTRO_PERIOD_UNIT = "introPeriodUnit"
    const val KEY_INTRO_PRICE_PERIOD = "introPricePeriod"
    const val KEY_IS_ELIGIBLE_FOR_INTRO_PRICE = "isEligibleForIntroPrice"

    // Purchase/error result keys
    const val KEY_STATUS = "status"
    const val KEY_ERROR = "error"
    const val KEY_ERROR_CODE = "errorCode"
    const val KEY_ERROR_MESSAGE = "errorMessage"
    const val KEY_SUBSCRIPTION_TOKEN = "subscriptionToken"

    // Purchase status values
    const val STATUS_SUCCESS = "success"
    const val STATUS_CANCELED = "canceled"
    const val STATUS_FAILED = "failed"
    const val STATUS_PENDING = "pending"
}
