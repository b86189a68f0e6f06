package sg.com.selsadex.platform.android.iap.connectionhandler

import com.android.billingclient.api.BillingClient

/** The billing client's connection state, for logs. */
enum class BillingClientConnectionState(val value: Int) {
    DISCONNECTED(BillingClient.ConnectionState.DISCONNECTED),
    CONNECTING(BillingClient.ConnectionState.CONNECTING),
    CONNECTED(BillingClient.ConnectionState.CONNECTED),
    CLOSED(BillingClient.ConnectionState.CLOSED);

    companion object {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: DISCONNECTED
    }
}
