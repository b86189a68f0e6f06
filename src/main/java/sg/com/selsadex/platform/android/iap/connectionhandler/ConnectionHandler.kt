package sg.com.selsadex.platform.android.iap.connectionhandler

import com.android.billingclient.api.BillingClient

/** Keeps the billing client connected and hands it out only while it is ready. */
interface ConnectionHandler {
    fun withBillingClient(billingClient: BillingClient): ConnectionHandler

    fun start()

    fun end()

    fun getReadyBillingClient(): BillingClient?
}
