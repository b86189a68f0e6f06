package sg.com.selsadex.platform.android.iap.core

import android.os.Parcel
import android.os.Parcelable

/**
 * A store purchase as the library hands it on, copied from the billing client's purchase.
 * Parcelable so the link prompt screen gets the verified purchases in its launch intent.
 */
data class Purchase(
    val orderId: String?,
    val packageName: String,
    val productId: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val purchaseState: PurchaseState,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val isSandbox: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(packageName)
        dest.writeString(productId)
        dest.writeString(purchaseToken)
        dest.writeLong(purchaseTime)
        dest.writeString(purchaseState.name)
        dest.writeBooleanArray(booleanArrayOf(isAcknowledged, isAutoRenewing, isSandbox))
    }

    /** Subscriptions are bought one product at a time, so the product is the subscription. */
    val subscriptionId: String get() = productId

    enum class PurchaseState { Pending, Purchased, Unknown }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Purchase> {
            override fun createFromParcel(parcel: Parcel): Purchase {
                val orderId = parcel.readString()
                val packageName = parcel.readString().orEmpty()
                val productId = parcel.readString().orEmpty()
                val purchaseToken = parcel.readString().orEmpty()
                val purchaseTime = parcel.readLong()
                val state = PurchaseState.valueOf(parcel.readString() ?: PurchaseState.Unknown.name)
                val flags = BooleanArray(3).also { parcel.readBooleanArray(it) }
                return Purchase(orderId, packageName, productId, purchaseToken, purchaseTime, state, flags[0], flags[1], flags[2])
            }

            override fun newArray(size: Int): Array<Purchase?> = arrayOfNulls(size)
        }

        fun from(purchase: com.android.billingclient.api.Purchase): Purchase = Purchase(
            orderId = purchase.orderId,
            packageName = purchase.packageName,
            productId = purchase.products.firstOrNull().orEmpty(),
            purchaseToken = purchase.purchaseToken,
            purchaseTime = purchase.purchaseTime,
            purchaseState = when (purchase.purchaseState) {
                com.android.billingclient.api.Purchase.PurchaseState.PURCHASED -> PurchaseState.Purchased
                com.android.billingclient.api.Purchase.PurchaseState.PENDING -> PurchaseState.Pending
                else -> PurchaseState.Unknown
            },
            isAcknowledged = purchase.isAcknowledged,
            isAutoRenewing = purchase.isAutoRenewing,
            // Test purchases of licence testers carry no order id.
            isSandbox = purchase.orderId.isNullOrEmpty(),
        )
    }
}
