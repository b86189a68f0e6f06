package sg.com.selsadex.loginmodule.callbacks

/**
 * Outcome of a purchase verification for the app.
 */
interface VerifyPurchaseCallback {
    fun verifyPurchaseSuccess()
    fun verifyPurchaseError(message: String?)
}
