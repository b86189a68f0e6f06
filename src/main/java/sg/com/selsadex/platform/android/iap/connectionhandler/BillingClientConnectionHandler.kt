/*
 * Keeps a Play Billing BillingClient connected and hands it out only while it is ready. start()
 * begins a connection when the client is not ready. The state listener resets the retry strategy
 * on success and asks it to call start() again after a setup failure or a disconnect. end()
 * cancels pending retries before closing the connection. withBillingClient must be called first,
 * because without a client start() does nothing and getReadyBillingClient() returns null.
 */
package sg.com.selsadex.platform.android.iap.connectionhandler

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingClientConnectionHandler(
    private val logger: AndroidLogger,
    private val logTag: String,
    private val retryStrategy: RetryStrategy
) : ConnectionHandler {

    /**
     * Stays null until withBillingClient is called; every use goes through a safe call.
     */
    private var billingClient: BillingClient? = null

    private val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                logger.withTag(logTag).debug("Billing client connected!")
                retryStrategy.reset()
            } else {
                logger.withTag(logTag).error("Billing client failed to connect: $billingResult")
                // The bound reference reruns start() on this handler, which skips reconnecting if
                // the client has become ready meanwhile.
                retryStrategy.scheduleRetry(::start)
            }
        }

        override fun onBillingServiceDisconnected() {
            logger.withTag(logTag).debug("Billing client disconnected!")
            retryStrategy.scheduleRetry(::start)
        }
    }

    override fun end() {
        logger.withTag(logTag).debug("Ending BillingClient connection...")
        // Cancelling first stops a retry that is still waiting its delay from starting the
        // connection again after endConnection.
        retryStrategy.cancel()
        billingClient?.endConnection()
    }

    override fun withBillingClient(billingClient: BillingClient): ConnectionHandler {
        this.billingClient = billingClient
        return this
    }

    override fun getReadyBillingClient(): BillingClient? {
        if (!isReady) {
            logger.withTag(logTag).error("BillingClient is not ready. ConnectionState = $connectionState.")
            return null
        }
        return billingClient
    }

    private val connectionState: BillingClientConnectionState
        get() = BillingClientConnectionState.fromValue(billingClient?.connectionState ?: 0)

    private val isReady: Boolean
        get() = billingClient?.isReady ?: false

    override fun start() {
        // The guard keeps start() from calling startConnection on a client that is already ready.
        if (!isReady) {
            logger.withTag(logTag).debug("Starting BillingClient connection...")
            billingClient?.startConnection(billingClientStateListener)
        }
    }
}
