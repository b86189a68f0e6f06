/*
 * Server verification progress: idle, processing, verified, or failed with an optional message.
 */
package sg.com.selsadex.appbt.inapppurchase.verify

sealed class VerifyPurchaseState {
    object Default : VerifyPurchaseState()
    object Processing : VerifyPurchaseState()
    object Success : VerifyPurchaseState()
    data class Failed(val error: String?) : VerifyPurchaseState()
}
