/*
 * Lists the error codes for IAP operations, one code string per entry, and each code string is
 * spelled exactly like its entry's name.
 */
package com.selsadex.mysph_mobile.iap

/**
 * Error codes for IAP operations.
 */
internal enum class IAPErrorCode(val code: String) {
    INVALID_ARGUMENTS("INVALID_ARGUMENTS"),
    ACTIVITY_UNAVAILABLE("ACTIVITY_UNAVAILABLE"),
    FETCH_ERROR("FETCH_ERROR"),
    PRODUCT_NOT_FOUND("PRODUCT_NOT_FOUND"),
    NO_SUBSCRIPTION_TOKEN("NO_SUBSCRIPTION_TOKEN"),
    PURCHASE_ERROR("PURCHASE_ERROR"),
    RESTORE_ERROR("RESTORE_ERROR")
}
