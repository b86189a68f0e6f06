/*
 * Maps the purchase library's Purchase model onto the platform channel types and parses JSON text
 * into a map. The companion functions keep no state, and the JSON parser builds a fresh Moshi on
 * each call.
 */
package com.selsadex.flutter.flutter_sph_mobile.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import sg.com.selsadex.platform.android.iap.core.Purchase
import unnamed.PlatformPurchaseStatus
import unnamed.PlatformTransactionDetails
import unnamed.VerificationData

class Utils {
    companion object {

        fun jsonStringToMap(json: String): Map<String, Any?>? {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
            val adapter = moshi.adapter<Map<String, Any?>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java
                )
            )
            // Returns null when the text is the JSON literal null. Malformed text makes fromJson
            // throw instead of returning null.
            return adapter.fromJson(json)
        }

        /**
         * The when has no else branch, so it must cover every state to compile.
         */
        fun toPlatformPurchaseState(state: Purchase.PurchaseState): PlatformPurchaseStatus =
            when (state) {
                Purchase.PurchaseState.Pending -> PlatformPurchaseStatus.PENDING
                Purchase.PurchaseState.Purchased -> PlatformPurchaseStatus.PURCHASED
                Purchase.PurchaseState.Unknown -> PlatformPurchaseStatus.UNKNOWN
            }

        /**
         * The purchase time is passed as its decimal string, so 12345 becomes "12345". The
         * purchase token is carried as the verification data's transaction token.
         */
        fun toPlatformTransactionDetails(purchase: Purchase): PlatformTransactionDetails =
            PlatformTransactionDetails(
                toPlatformPurchaseState(purchase.purchaseState),
                purchase.orderId,
                purchase.productId,
                VerificationData(transactionToken = purchase.purchaseToken),
                purchase.purchaseTime.toString(),
            )
    }
}
