package sg.com.selsadex.appbt.views.login

import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.external.data.login.LoginType

/**
 * Builds the login module's request data for the app's own calls.
 */
object LoginUtils {

    /**
     * The device login parameters plus the purchase; the key names are the ones that
     * ApiRequestData.generateVerifyRequest and ProcessingIapVerificationState read.
     */
    fun makeVerifyPurchaseParams(purchaseToken: String, productId: String, productName: String): ApiRequestData {
        val credentials = Utils.getLoginParams()
        credentials["purchaseToken"] = purchaseToken
        credentials["subscriptionId"] = productId
        credentials["subscriptionName"] = productName
        credentials["packageName"] = Utils.applicationContext.packageName
        return ApiRequestData(loginType = LoginType.INAPPPURCHASE.name, loginCredentials = credentials)
    }
}
