package sg.com.selsadex.loginmodule.data.iap

/**
 * Represents schema data of in-app purchase-related operations.
 *
 * @param[purchaseToken] token obtained from a successful purchased product.
 * @param[purchaseName] name of the product.
 * @param[purchaseId] id of the product.
 */
data class InAppPurchaseData(
    var purchaseToken: String,
    var purchaseName: String,
    var purchaseId: String
)
