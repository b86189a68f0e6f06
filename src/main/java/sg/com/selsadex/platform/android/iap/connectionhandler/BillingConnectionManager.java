/*
 * Wraps a billing client handle that is set after construction, starts and ends its connection,
 * and hands the client out only when it reports ready. Connection callbacks go to one shared
 * listener that only logs through the injected logger and tag; the static getLogger and getTag
 * accessors let that listener reach them. Call setBillingClient before start: while the client is
 * null, start and end skip it and getReadyBillingClient returns null.
 */
package sg.com.selsadex.platform.android.iap.connectionhandler;

import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger;

import unnamed.BillingClientHandle;
import unnamed.BillingStateListener;
import unnamed.ConnectionHandler;

public final class BillingConnectionManager implements ConnectionHandler {

    public final AndroidLogger logger;
    public final String tag;
    public BillingClientHandle billingClient;

    public final BillingStateListener connectionListener = new BillingStateListener() {

        @Override
        public void onSetupFinished(com.android.billingclient.api.a billingResult) {
            // When c() on the result is zero, a successful connection is logged at debug level;
            // any other value logs the whole result as an error. No retry happens here.
            if (billingResult.c() == 0) {
                BillingConnectionManager.getLogger(BillingConnectionManager.this).withTag(BillingConnectionManager.getTag(BillingConnectionManager.this)).debug("Billing client connected!");
            } else {
                BillingConnectionManager.getLogger(BillingConnectionManager.this).withTag(BillingConnectionManager.getTag(BillingConnectionManager.this)).error("Billing client failed to connect: " + billingResult);
            }
        }

        @Override
        public void onDisconnected() {
            BillingConnectionManager.getLogger(BillingConnectionManager.this).withTag(BillingConnectionManager.getTag(BillingConnectionManager.this)).debug("Billing client disconnected!");
        }
    };

    public BillingConnectionManager(AndroidLogger logger, String tag) {
        // The getClass calls throw NullPointerException on a null logger or tag before any field
        // is set.
        logger.getClass();
        tag.getClass();
        this.logger = logger;
        this.tag = tag;
    }

    @Override
    public ConnectionHandler setBillingClient(BillingClientHandle billingClient) {
        billingClient.getClass();
        this.billingClient = billingClient;
        // Returns this so the call can be chained, for example into start.
        return this;
    }

    @Override
    public BillingClientHandle getReadyBillingClient() {
        if (isReady()) {
            return this.billingClient;
        }
        // Logs the current connection state as an error and returns null, so callers must handle a
        // null client.
        this.logger.withTag(this.tag).error("BillingClient is not ready. ConnectionState = " + getConnectionState() + ".");
        return null;
    }

    public final BillingClientConnectionState getConnectionState() {
        BillingClientConnectionState.Companion companion = BillingClientConnectionState.Companion;
        BillingClientHandle client = this.billingClient;
        // With no client set, code 0 is passed to fromCode.
        return companion.fromCode(client != null ? client.getConnectionState() : 0);
    }

    public final boolean isReady() {
        BillingClientHandle client = this.billingClient;
        return client != null && client.isReady();
    }

    @Override
    public void start() {
        // Skips the request when the client already reports ready. With no client set, the debug
        // line is still logged but no connection is started.
        if (!isReady()) {
            this.logger.withTag(this.tag).debug("Starting BillingClient connection...");
            BillingClientHandle client = this.billingClient;
            if (client != null) {
                client.startConnection(this.connectionListener);
            }
        }
    }

    @Override
    public void end() {
        this.logger.withTag(this.tag).debug("Ending BillingClient connection...");
        BillingClientHandle client = this.billingClient;
        if (client != null) {
            client.endConnection();
        }
    }

    public static final String getTag(BillingConnectionManager billingConnectionManager) {
        return billingConnectionManager.tag;
    }

    public static final AndroidLogger getLogger(BillingConnectionManager billingConnectionManager) {
        return billingConnectionManager.logger;
    }
}
