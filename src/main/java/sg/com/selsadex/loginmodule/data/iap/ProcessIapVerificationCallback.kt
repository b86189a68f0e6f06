package sg.com.selsadex.loginmodule.data.iap

import sg.com.selsadex.network.model.login.VerifyPurchaseResponse

/**
 * Result of verifying an in-app purchase with the server.
 */
interface ProcessIapVerificationCallback {
    fun verifyPurchaseSuccess(response: VerifyPurchaseResponse)
    fun verifyPurchaseError(error: Throwable)
}
