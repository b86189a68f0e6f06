package unnamed

import com.android.billingclient.api.BillingClient

/** Hands out the connected billing client, or null while none is ready. */
fun interface BillingClientProvider {
    fun get(): BillingClient?
}
